package ui.toast.helper;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * Styled toasts (Toasty): plain, error and success. Each call returns the Toast for the caller to
 * show. The ToastHelper classes of the other toast packages are this one under other names.
 */
public class ToastHelper {

    public static Toast make(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeText(Context context, CharSequence message) {
        return Toasty.normal(context, message);
    }

    public static Toast error(Context context, CharSequence message) {
        return Toasty.error(context, message);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toasty.error(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toasty.success(context, message);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toasty.success(context, message, duration);
    }

    public static Toast showError(Context context, CharSequence message) {
        return error(context, message);
    }

    public static Toast showSuccess(Context context, CharSequence message) {
        return success(context, message);
    }
}
