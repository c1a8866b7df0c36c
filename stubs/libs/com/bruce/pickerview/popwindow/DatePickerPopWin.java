// Stand-in for com.bruce.pickerview.popwindow.DatePickerPopWin (PickView, not served by any registry):
// instead of the wheel popup it shows a platform DatePickerDialog, starting at the chosen date and
// limited to minYear..maxYear, and reports the picked date (month 1-based, text "yyyy-MM-dd").
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerPopWin {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final Builder builder;

    private DatePickerPopWin(Builder builder) {
        this.builder = builder;
    }

    public void showPopWin(Activity activity) {
        int[] date = parseDate(builder.dateChose);
        DatePickerDialog dialog = new DatePickerDialog(activity, null, date[0], date[1] - 1, date[2]);
        Calendar min = Calendar.getInstance();
        min.set(builder.minYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(builder.maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.textConfirm, (d, which) -> {
            int year = dialog.getDatePicker().getYear();
            int month = dialog.getDatePicker().getMonth() + 1;
            int day = dialog.getDatePicker().getDayOfMonth();
            if (builder.listener != null) {
                builder.listener.onDatePickCompleted(year, month, day,
                        String.format(Locale.US, "%d-%02d-%02d", year, month, day));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.textCancel, (d, which) -> d.dismiss());
        dialog.setOnShowListener(d -> {
            styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.colorConfirm);
            styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.colorCancel);
        });
        dialog.show();
    }

    private void styleButton(Button button, int color) {
        if (button == null) return;
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.btnTextSize);
    }

    /** {year, month (1-based), day} of a "yyyy-MM-dd" text, or today when it does not parse. */
    private static int[] parseDate(String text) {
        Calendar today = Calendar.getInstance();
        int[] result = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        if (text == null) return result;
        String[] parts = text.trim().split("-");
        if (parts.length != 3) return result;
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim())};
        } catch (NumberFormatException e) {
            return result;
        }
    }

    public static class Builder {
        /**
         * The context is kept but never read in this stub: the dialog is built on the Activity
         * passed to showPopWin, whereas the library's popup builds its view from this context.
         */
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = 0xFF999999;
        private int colorConfirm = 0xFF303F9F;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        /** In sp. */
        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /** Size of the wheel text in the real popup; the platform picker keeps its own. */
        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        /** The date shown first, as "yyyy-MM-dd". */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
