package com.drasato.mlc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.mlc.R;

/**
 * The fan-type picker shown in a feed post's popup: a row of the five fan icons. Tapping one
 * tells the PopupItemListener the fan type ("fan", "achievement", "persona", "sports" or "style").
 * The same view is also reached as handler/callbacks/listener/view/views.ApiResponseHandler.
 */
public class ApiResponseHandler extends LinearLayout {

    /**
     * Gets the picked fan type. Implementers override the one callback they use; the view calls
     * onFanTypeChosen, which by default passes the type on to onPopupItemSelected and from there
     * to onItemSelected.
     */
    public interface PopupItemListener {
        default void onFanTypeChosen(String fanType) {
            onPopupItemSelected(fanType);
        }

        default void onPopupItemSelected(String fanType) {
            onItemSelected(fanType);
        }

        default void onItemSelected(String fanType) {
        }
    }

    private static final String[] FAN_TYPES = {"fan", "achievement", "persona", "sports", "style"};
    private static final int[] FAN_ICONS = {R.drawable.ic_fan, R.drawable.ic_achievement, R.drawable.ic_persona, R.drawable.ic_sports, R.drawable.ic_style};

    private PopupItemListener listener;

    public ApiResponseHandler(Context context, PopupItemListener listener) {
        this(context, (AttributeSet) null);
        this.listener = listener;
    }

    public ApiResponseHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (44 * density);
        int pad = (int) (6 * density);
        for (int i = 0; i < FAN_TYPES.length; i++) {
            final String fanType = FAN_TYPES[i];
            ImageView icon = new ImageView(context);
            icon.setImageResource(FAN_ICONS[i]);
            icon.setPadding(pad, pad, pad, pad);
            icon.setContentDescription(fanType);
            icon.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onFanTypeChosen(fanType);
                }
            });
            addView(icon, new LayoutParams(size, size));
        }
    }

    public void setPopupItemListener(PopupItemListener listener) {
        this.listener = listener;
    }
}
