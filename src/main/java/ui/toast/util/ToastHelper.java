package ui.toast.util;

/** Another name for {@link ui.toast.helper.ToastHelper}. */
public class ToastHelper extends ui.toast.helper.ToastHelper {
}
