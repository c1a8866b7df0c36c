package com.drasato.mlc.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drasato.mlc.application.AppApplication;

public class UiUtils {

    /**
     * To avoid unexpected crashes in UI thread
     * @param imageView
     * @param drawableResource
     */
    public static void setImageResourceSafely(ImageView imageView,int drawableResource){
        // Catching Throwable also covers errors such as running out of memory on large drawables.
        // On failure the current image stays as it is.
        try{
            imageView.setImageResource(drawableResource);
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    public static void toggleKeyboard(Activity activity, EditText searchEditText){
        try{
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This toggles, so the keyboard is hidden if it is already showing.
            inputMgr.toggleSoftInputFromWindow(searchEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    static Toast lastToast;
    /**
     * Cancelling the last toast makes rapid calls replace each other instead of queueing. The
     * application context means no Activity is needed.
     */
    public static void showToast(String lastMove) {
        if(lastToast!=null){
            lastToast.cancel();
        }
        lastToast = Toast.makeText(AppApplication.getInstance(),lastMove,Toast.LENGTH_SHORT);
        lastToast.show();
    }

    /**
     * Shows the message as a short toast, replacing the last one (see showToast).
     */
    public static void showMessage(String message) {
        showToast(message);
    }

    /**
     * Like showToast, but a failure to show the toast (e.g. off the main thread) is only logged.
     */
    public static void showSafeToast(String message) {
        try {
            showToast(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
