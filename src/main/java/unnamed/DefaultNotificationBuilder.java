/*
 * Builds a notification by passing each field of the params object straight to
 * NotificationFactory; the callback argument is not used.
 */
package unnamed;

import android.app.Notification;

class DefaultNotificationBuilder extends NotificationBuilder {

    @Override
    public Notification buildNotification(NotificationParams params, NotificationCallback callback) {
        return NotificationFactory.createNotification(params.context, params.notification, params.contentTitle,
                params.contentText, params.contentInfo, params.tickerView, params.number,
                params.contentIntent, params.fullScreenIntent, params.largeIcon);
    }
}
