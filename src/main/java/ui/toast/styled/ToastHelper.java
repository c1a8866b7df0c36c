package ui.toast.styled;

/** Another name for {@link ui.toast.helper.ToastHelper}. */
public class ToastHelper extends ui.toast.helper.ToastHelper {
}
