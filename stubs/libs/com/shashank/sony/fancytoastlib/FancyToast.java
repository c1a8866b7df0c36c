// Stand-in for com.shashank.sony.fancytoastlib.FancyToast (not served by any registry): the app only
// declares a field of this type, so the stand-in is a plain Toast.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast extends Toast {
    public FancyToast(Context context) {
        super(context);
    }
}
