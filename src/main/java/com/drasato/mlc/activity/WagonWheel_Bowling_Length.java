/*
 * Lets the user pick a bowling length by tapping a pitch image whose length bands are drawn in
 * distinct colours. When the finger lifts, the touched pixel is read from a copy of the image's
 * drawing cache and its red, green and blue values are compared against five colour ranges. A
 * match sets the static lengthType and the animated label text, then vibrates briefly and shows a
 * toast. WagonWheelActivity reads lengthType and the label after OK is pressed, so the fragment's
 * result lives in static state shared by all instances.
 */
package com.drasato.mlc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hanks.htextview.scale.ScaleTextView;
import com.drasato.mlc.R;

import es.dmoral.toasty.Toasty;

public class WagonWheel_Bowling_Length extends Fragment {

    /**
     * Holds the touched pixel and its channels only between reads inside onPitchTouch.
     */
    int pixelValue;

    int redValue;

    int greenValue;

    int blueValue;

    /**
     * 0 means the touch matched no colour band or the length step was skipped, 1 to 5 are the
     * lengths below, and -1 means no touch has happened yet.
     */
    public static int lengthType = -1;

    /**
     * Vibration length in milliseconds for each tap.
     */
    int vibrateDuration = 50;

    Vibrator vibrator;

    /**
     * Shows the chosen length name, or the placeholder when nothing matched; the activity reads
     * this text to decide whether a length was chosen.
     */
    @BindView(R.id.selected)
    ScaleTextView selected;

    ImageView pitchImage;

    View rootView;

    public static WagonWheel_Bowling_Length instance;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wagonwheel_bowlinglength2, container, false);
        ButterKnife.bind(this, rootView);

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        pitchImage = (ImageView) rootView.findViewById(R.id.bk);

        // Every touch goes to onPitchTouch, which consumes each event.
        pitchImage.setOnTouchListener((v, event) -> onPitchTouch(v, event));

        return rootView;
    }

    // Picks the bowling length from the colour of the touched pixel of the pitch image.
    private boolean onPitchTouch(View v, MotionEvent event) {
        // Only the lift is handled, so a drag picks the colour where the finger leaves the image.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {

                // The drawing cache renders the view as it is displayed, so event coordinates map
                // straight to its pixels, and copying it lets the cache be turned off right after.
                pitchImage.setDrawingCacheEnabled(true);

                Bitmap hotspots = Bitmap.createBitmap(pitchImage.getDrawingCache());

                if (hotspots != null && event != null && getActivity() != null) {

                    pitchImage.setDrawingCacheEnabled(false);

                    // A touch lifted outside the image gives coordinates beyond the bitmap, so
                    // getPixel throws, the catch below ignores it and the previous choice stays.
                    pixelValue = hotspots.getPixel((int) event.getX(), (int) event.getY());

                    redValue = Color.red(pixelValue);
                    greenValue = Color.green(pixelValue);
                    blueValue = Color.blue(pixelValue);
                    Color.alpha(pixelValue);

                    // The ranges exclude both ends; for example red 95, green 155 and blue 185
                    // fall in this first band and give lengthType 1.
                    if (redValue > 90 && redValue < 100 && blueValue > 180 && blueValue < 195 && greenValue > 150 && greenValue < 160) {

                        lengthType = 1;
                        selected.setText("Full Toss Ball");
                        selected.animateText("Full Toss Ball");

                        vibrator.vibrate(vibrateDuration);

                    } else if (redValue > 250 && redValue < 260 && blueValue > 5 && blueValue < 15 && greenValue > 230 && greenValue < 240) {

                        lengthType = 2;
                        selected.setText("Yorker Ball");

                        selected.animateText("Yorker Ball");

                        vibrator.vibrate(vibrateDuration);

                    } else if (redValue > 245 && redValue < 255 && blueValue > 40 && blueValue < 50 && greenValue > 170 && greenValue < 175) {

                        lengthType = 3;
                        selected.setText("Full Length Ball");

                        selected.animateText("Full Length Ball");

                        vibrator.vibrate(vibrateDuration);

                    } else if (redValue == 170 && blueValue == 63 && greenValue == 217) {

                        // This band needs one exact colour, red 170, green 217 and blue 63, unlike
                        // the ranges of the other bands.
                        lengthType = 4;
                        selected.setText("Good Length Ball");

                        selected.animateText("Good Length Ball");

                        vibrator.vibrate(vibrateDuration);

                    } else if (redValue > 230 && redValue < 240 && blueValue > 70 && blueValue < 75 && greenValue > 115 && greenValue < 125) {

                        lengthType = 5;
                        selected.setText("Short Length Ball");

                        selected.animateText("Short Length Ball");

                        vibrator.vibrate(vibrateDuration);

                    } else {

                        // Any other colour resets lengthType to 0 and shows the placeholder text,
                        // which the activity treats as no selection.
                        lengthType = 0;

                        selected.setText("Noting Selected");

                        selected.animateText("Noting Selected");

                        vibrator.vibrate(vibrateDuration);
                    }

                    // The label is echoed as a toast after every handled tap, whether or not a
                    // band matched.
                    if (selected.getText() != null) {
                        Toasty.normal(getActivity(), selected.getText().toString()).show();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Returning true consumes the whole gesture, so the up event is delivered here.
        return true;
    }

    /**
     * Returns the shared instance when one is set, and otherwise a new fragment on each call.
     */
    public static WagonWheel_Bowling_Length getInstance() {

        if (instance != null)
            return instance;

        return new WagonWheel_Bowling_Length();
    }
}
