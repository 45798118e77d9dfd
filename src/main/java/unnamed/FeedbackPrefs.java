/*
 * Keeps the feedback contact way and a count of unread feedback updates in the FEEDBACK_DATA
 * preferences, and announces on the default EventBus when that count is cleared.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import com.renvozo.template.event.FeedbackReadedEvent;

public class FeedbackPrefs {
    public static void setContactWay(String contactWay) {
        PreferenceUtils.putString("FEEDBACK_DATA", "CONTACT_WAY", contactWay);
    }

    public static String getContactWay() {
        // Returns null when no contact way has been stored yet.
        return PreferenceUtils.getString("FEEDBACK_DATA", "CONTACT_WAY", null);
    }

    public static boolean hasNewFeedbackUpdate() {
        if (PreferenceUtils.getIntWithDefault("FEEDBACK_DATA", "NEW_FEEDBACK_UPDATE", 0) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized so two increments cannot both read the same old count: from 2, two true calls
     * give 4. Passing false clears the count and then notifies subscribers.
     */
    public static synchronized void setNewFeedbackUpdate(boolean param) {
        if (param) {
            PreferenceUtils.putInt("FEEDBACK_DATA", "NEW_FEEDBACK_UPDATE", PreferenceUtils.getIntWithDefault("FEEDBACK_DATA", "NEW_FEEDBACK_UPDATE", 0) + 1);
        } else {
            PreferenceUtils.putInt("FEEDBACK_DATA", "NEW_FEEDBACK_UPDATE", 0);
            EventBus.getDefault().post(new FeedbackReadedEvent());
        }
    }

}
