/*
 * Base fragment of shared helpers for screens: plain, error, success and warning toasts, blocking
 * alerts, one tracked progress dialog, runtime permission checks for camera, contacts and storage,
 * and pop-up date pickers that write a formatted date into a text field. isNetworkAvailable,
 * prepareNoInternetDialog and showNoInternetDialog form one chain: an offline check fills a cached
 * AlertDialog.Builder and posts its showing to the main looper. The builder and the activity
 * reference live from attach to detach. Because onCreate retains the instance, other fields carry
 * over across configuration changes, while onDetach still clears those two each time.
 */
package com.drasato.mlc.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.drasato.mlc.api.ContextListener;
import com.drasato.mlc.utils.ProgressDialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BaseFragment extends Fragment {
    /**
     * Last plain toast from showToast, kept so the next call can cancel it before showing another.
     */
    Toast toast;
    View rootView;
    /**
     * Nothing here assigns this; hideLoader hides it only when it is non-null.
     */
    LinearLayout contentLayout;
    ProgressBar progressBar;
    /**
     * Offline-dialog builder, created lazily by prepareNoInternetDialog and set to null in
     * onDetach, so the next attachment builds a fresh one from its own context.
     */
    private AlertDialog.Builder builder;
    /**
     * The single progress dialog this fragment tracks; showing a new one first hides or cancels
     * the one held here.
     */
    private ProgressDialog mProgressDialog;
    private ContextListener noInternetConnectionFound;

    private Activity mActivity;

    /**
     * Reached only through the main-looper post in prepareNoInternetDialog. The context must be an
     * Activity, or the cast throws ClassCastException. A finishing activity gets no dialog, so
     * nothing is shown on a window that is going away; nor does a fragment detached since the post.
     */
    private void showNoInternetDialog(Context context) {
        if (builder == null) {
            return;
        }
        AlertDialog dialog = builder.create();
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * A null context does nothing. The builder is created once per attachment, from the first
     * non-null context, and reused until detach. The message, the non-cancelable flag and the button are reapplied on
     * every call, and every call queues one more dialog from the same builder.
     */
    private void prepareNoInternetDialog(Context context) {
        if (context != null) {
            if (builder == null) {
                builder = new AlertDialog.Builder(context);
            }
            builder.setMessage("Check your internet connection and try again.");
            builder.setCancelable(false);

            builder.setPositiveButton("Ok", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });

            // Posting to the main looper lets isNetworkAvailable be called from any thread. The
            // dialog is created and shown later on the UI thread, possibly after onDetach has
            // cleared the builder, which showNoInternetDialog checks before using it.
            new Handler(Looper.getMainLooper()).post(() -> showNoInternetDialog(context));
        }
    }

    /**
     * A null or empty date shows no picker at all. Otherwise date must hold at least three
     * dash-separated parts, and on confirm the picked day is written into view as a two-digit day,
     * an English short month and a four-digit year.
     */
    public void showAutoCompleteDatePickerAt(String date, AutoCompleteTextView view) {
        if (date != null) {
            if (!date.equalsIgnoreCase("")) {
                String splitStr[] = date.split("-");

                DatePickerPopWin.Builder picker = new DatePickerPopWin.Builder(getContext(), new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String s) {
                        Calendar calendar = Calendar.getInstance();
                        // A picked year equal to the current year is shifted back eight years, so
                        // a pick in year Y is written as Y - 8. Other years are kept as picked.
                        // The month arrives 1-based and Calendar wants 0-based, hence month - 1.
                        if (year == calendar.get(Calendar.YEAR)) {
                            calendar.set(year - 8, month - 1, day);
                        } else {
                            calendar.set(year, month - 1, day);
                        }

                        // Locale.ENGLISH keeps the month abbreviation English whatever the device
                        // language; for example day 5 of month 3 becomes "05 Mar" followed by the
                        // year.
                        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        String dateOfBirth = df.format(calendar.getTime());
                        view.setText(dateOfBirth);
                    }
                });

                picker.textConfirm("CONFIRM");
                picker.textCancel("CANCEL");
                picker.btnTextSize(16);
                picker.viewTextSize(25);
                picker.colorCancel(Color.parseColor("#999999"));
                picker.colorConfirm(Color.parseColor("#009900"));

                // Only the first three pieces are rejoined with dashes, so any fourth piece is
                // dropped; fewer than three pieces throws ArrayIndexOutOfBoundsException.
                picker.dateChose(splitStr[0] + "-" + splitStr[1] + "-" + splitStr[2]);
                // Earliest year the picker wheel lists.
                picker.minYear(2011);

                DatePickerPopWin f = picker.build();
                f.showPopWin(getActivity());
            }
        }
    }

    /**
     * Same picker, preset rules and year shift as showAutoCompleteDatePickerAt, writing into a
     * plain TextView instead.
     */
    public void showTextViewDatePickerAt(String date, TextView view) {
        if (date != null) {
            if (!date.equalsIgnoreCase("")) {
                String splitStr[] = date.split("-");

                DatePickerPopWin.Builder picker = new DatePickerPopWin.Builder(getContext(), new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String s) {
                        Calendar calendar = Calendar.getInstance();
                        if (year == calendar.get(Calendar.YEAR)) {
                            calendar.set(year - 8, month - 1, day);
                        } else {
                            calendar.set(year, month - 1, day);
                        }

                        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        String dateOfBirth = df.format(calendar.getTime());
                        view.setText(dateOfBirth);
                    }
                });

                picker.textConfirm("CONFIRM");
                picker.textCancel("CANCEL");
                picker.btnTextSize(16);
                picker.viewTextSize(25);
                picker.colorCancel(Color.parseColor("#999999"));
                picker.colorConfirm(Color.parseColor("#009900"));

                picker.dateChose(splitStr[0] + "-" + splitStr[1] + "-" + splitStr[2]);
                picker.minYear(2011);

                DatePickerPopWin f = picker.build();
                f.showPopWin(getActivity());
            }
        }
    }

    /**
     * Dismisses only a dialog that is showing; the field keeps its reference either way.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Like hideProgressDialog, but cancel() also fires any cancel listener attached to the dialog
     * before it is dismissed.
     */
    public void cancelProgressDialog(Context context) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Hides the content layout and the progress bar, each only when it has been assigned.
     */
    public void hideLoader() {
        try {
            if (contentLayout != null)
                contentLayout.setVisibility(View.GONE);
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context returns false without any dialog. A non-null context that is offline also
     * queues the no-internet dialog, so each failed check adds another one.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network and an active network that is not yet connected both count as
            // offline.
            connected = activeNetwork != null && activeNetwork.isConnected();
            if (!connected) {
                prepareNoInternetDialog(context);
            }
        }
        return connected;
    }

    /**
     * The previous toast is cancelled first, so rapid calls replace each other instead of queuing.
     * A null or empty message still cancels the old toast but shows nothing; a missing or
     * finishing activity does neither.
     */
    public void showToast(String message) {
        if (getActivity() == null) {
            return;
        }
        if (!getActivity().isFinishing()) {
            if (toast != null) {
                toast.cancel();
            }
            if (message != null && message.length() > 0) {
                toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Alias of showToast.
     */
    public void showToastMessage(String message) {
        showToast(message);
    }

    /**
     * Error-styled toast from the Toasty library with its icon shown, skipped for a missing or
     * finishing activity and for a null or empty message. No reference is kept, so unlike
     * showToast a later call cannot cancel it.
     */
    public void showErrorToast(String message) {
        if (getActivity() == null) {
            return;
        }
        if (!getActivity().isFinishing() && message != null && message.length() > 0) {
            es.dmoral.toasty.Toasty.error(getActivity(), message, Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * The server's message for a failed request, shown as an error toast with the same guards.
     */
    public void showMessage(String message) {
        showErrorToast(message);
    }

    /**
     * Alias of showErrorToast.
     */
    public void showError(String message) {
        showErrorToast(message);
    }

    /**
     * Alias of showErrorToast.
     */
    public void showErrorMessage(String message) {
        showErrorToast(message);
    }

    /**
     * A message dialog that only its OK button closes.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(false);
        // The empty listener is enough, because a positive button closes its dialog by itself.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Success-styled counterpart of showErrorToast, with the same guards.
     */
    public void showSuccessToast(String message) {
        if (getActivity() == null) {
            return;
        }
        if (!getActivity().isFinishing() && message != null && message.length() > 0) {
            es.dmoral.toasty.Toasty.success(getActivity(), message, Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Warning-styled counterpart of showErrorToast, with the same guards.
     */
    public void showWarningToast(String message) {
        if (getActivity() == null) {
            return;
        }
        if (!getActivity().isFinishing() && message != null && message.length() > 0) {
            es.dmoral.toasty.Toasty.warning(getActivity(), message, Toast.LENGTH_SHORT, true).show();
        }
    }

    public void showProgressDialog() {
        // Hiding first keeps an earlier dialog from staying on screen once the field points at the
        // new one.
        hideProgressDialog();
        mProgressDialog = ProgressDialogUtils.showProgressDialog(getContext());
    }

    public void showProgressDialogWithMessage(Context context, String message) {
        // Cancels rather than dismisses the previous dialog, then shows one with message in the
        // given context.
        cancelProgressDialog(context);
        mProgressDialog = ProgressDialogUtils.showProgressDialogWithMessage(context, message);
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Held until onDetach sets it back to null.
        mActivity = activity;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The instance is kept across configuration changes but is still detached and reattached,
        // so onDetach runs each time and clears builder.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return super.onCreateView(inflater, container, bundle);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
        mActivity = null;
        // A cleared builder makes the next prepareNoInternetDialog build from the new context and
        // makes any still-queued showNoInternetDialog post return early.
        builder = null;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*******************************************
     * Check for camera permission
     *******************************************/

    public boolean checkCameraPermission(Context context) {

        //--------- Check for android Marshmallow and above because this only they have built in permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API level M on, this returns true only when both camera and write-storage are
            // granted. Otherwise it returns false at once and either requests both, when neither
            // rationale flag is set (a first ask, or the user chose not to be asked again), or
            // shows an explanation whose yes button requests them. The outcome reaches this
            // fragment with request code 123.
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            int permissionCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            int permissionStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            if (permissionCamera != android.content.pm.PackageManager.PERMISSION_GRANTED
                    || permissionStorage != android.content.pm.PackageManager.PERMISSION_GRANTED) {

                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // NEVER ASKED OR ASKED

                    // AND DON'T SHOW AGAIN
                    requestPermissions(perms,
                            123);//PERMISSION-PAGE FOR APP-IS SHOWED TO THE USER
                } else { //----- PERMISSION IS CANCELLED
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("Please Provide Camera Persmission");

                    // The dialog is cancelable, so dismissing it requests nothing and the false
                    // already returned stands.
                    builder.setPositiveButton(android.R.string.yes, (dialog, which) -> retryCameraPermission(perms, dialog, which));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                return false;
            } else {
                return true;
            }
        } else {
            // Below API level M permissions are granted at install, so nothing is checked.
            return true;
        }
    }

    //------Permission for camera retry Method
    private void retryCameraPermission(final String[] perms, DialogInterface dialog, int which) {
        // Same permissions and request code 123 as the direct request.
        requestPermissions(perms, 123);
    }

    /*****************************************************************
     * Contact Permission
     ****************************************************************/
    public boolean checkContactsPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike the camera and storage checks, the rationale case comes first here: with the
            // flag set an explanation dialog is shown whose yes button requests READ_CONTACTS;
            // otherwise it is requested directly with code 110. Either way false is returned until
            // it is granted.
            int per = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
            if (per != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Funngage");
                    builder.setMessage("Please Provide Contact Persmission");
                    builder.setPositiveButton(android.R.string.yes, (dialog, which) -> retryContactsPermission(dialog, which));
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 110);
                }
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    private void retryContactsPermission(DialogInterface dialog, int which) {
        // Re-request with the same code 110 as the direct request.
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 110);
    }

    /*****************************************************************
     * PERMISSION FOR STORAGE
     ***************************************************************/

    public boolean checkStoragePermission(Context context) {
        //--------- Check for android Marshmallow and above because this only they have built in permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Same flow as checkCameraPermission for read and write external storage, with request
            // code 200.
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            int permissionCheckREAD = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheckWRITE = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheckREAD != android.content.pm.PackageManager.PERMISSION_GRANTED
                    || permissionCheckWRITE != android.content.pm.PackageManager.PERMISSION_GRANTED) {

                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // NEVER ASKED OR ASKED

                    // AND DON'T SHOW AGAIN
                    requestPermissions(perms,
                            200);//PERMISSION-PAGE FOR APP-IS SHOWED TO THE USER

                } else { //----- PERMISSION IS CANCELLED
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Funngage");
                    builder.setMessage("Please Provide Storage Persmission");

                    builder.setPositiveButton(android.R.string.yes, (dialog, which) -> retryStoragePermission(perms, dialog, which));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                return false;
            }
        }
        // Covers both a full grant from API level M on and any earlier version.
        return true;
    }

    // Retry Dialog for Storage Permission Rejected
    private void retryStoragePermission(String[] perms, DialogInterface dialog, int which) {
        requestPermissions(perms, 200);
    }

    /*****************************************************************
     * ALL INPUT DATE PICKER RELATED CODE
     ****************************************************************/
    public void showAutoCompleteDatePicker(AutoCompleteTextView view) {

        // Picker with no preset date; same year shift, output format and earliest year as the
        // preset variants.
        DatePickerPopWin.Builder picker = new DatePickerPopWin.Builder(getContext(), new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String s) {
                Calendar calendar = Calendar.getInstance();
                if (year == calendar.get(Calendar.YEAR)) {
                    calendar.set(year - 8, month - 1, day);
                } else {
                    calendar.set(year, month - 1, day);
                }

                SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                String dateOfBirth = df.format(calendar.getTime());
                view.setText(dateOfBirth);
            }
        });

        picker.textConfirm("CONFIRM");
        picker.textCancel("CANCEL");
        picker.btnTextSize(16);
        picker.viewTextSize(25);
        picker.colorCancel(Color.parseColor("#999999"));
        picker.colorConfirm(Color.parseColor("#009900"));

        picker.minYear(2011);

        DatePickerPopWin f = picker.build();
        f.showPopWin(getActivity());
    }

    public void showTextViewDatePicker(TextView view) {

        // TextView counterpart of showAutoCompleteDatePicker.
        DatePickerPopWin.Builder picker = new DatePickerPopWin.Builder(getContext(), new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String s) {
                Calendar calendar = Calendar.getInstance();
                if (year == calendar.get(Calendar.YEAR)) {
                    calendar.set(year - 8, month - 1, day);
                } else {
                    calendar.set(year, month - 1, day);
                }

                SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                String dateOfBirth = df.format(calendar.getTime());
                view.setText(dateOfBirth);
            }
        });

        picker.textConfirm("CONFIRM");
        picker.textCancel("CANCEL");
        picker.btnTextSize(16);
        picker.viewTextSize(25);
        picker.colorCancel(Color.parseColor("#999999"));
        picker.colorConfirm(Color.parseColor("#009900"));

        picker.minYear(2011);

        DatePickerPopWin f = picker.build();
        f.showPopWin(getActivity());
    }

    /*****************************************************************
     * END INPUT DATE PICKER RELATED
     ****************************************************************/

}
