/*
 * Builds toasts with a custom background, white text and padding, from either a string or a string
 * resource. Both factories create the standard toast, restyle its view and return it without
 * showing it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    public static Toast makeToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        styleToast(context, toast);
        return toast;
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);
        styleToast(context, toast);
        return toast;
    }

    private static void styleToast(Context context, Toast toast) {
        final View view = toast.getView();
        view.setBackgroundResource(2130838219);
        // Handles two layouts: a container whose first child is a TextView, and a view that is
        // itself a TextView. Any other view gets only the background.
        if (view instanceof ViewGroup) {
            final View child = ((ViewGroup) view).getChildAt(0);
            if (child != null && child instanceof TextView) {
                // Side padding is 10dp in pixels and the top and bottom get half of that; if 10dp
                // converts to 25px, the sides get 25 and the top and bottom get 12 after integer
                // division.
                int padding = ScreenUtils.dpToPx(10.0F);
                child.setPadding(padding, padding / 2, padding, padding / 2);
                ((TextView) child).setTextColor(context.getResources().getColor(android.R.color.white));
            }
        } else if (view instanceof TextView) {
            int padding = ScreenUtils.dpToPx(10.0F);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            ((TextView) view).setTextColor(context.getResources().getColor(android.R.color.white));
        }
    }
}
