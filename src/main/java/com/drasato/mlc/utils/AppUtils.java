package com.drasato.mlc.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.HashTagPagesActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.api.CompletionListener;
import com.drasato.mlc.api.LoadingListener;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.feed.model.PostFeed;
import com.drasato.mlc.cricket.model.TeamListResponse;
import com.drasato.mlc.helper.TypefaceSpan;
import com.drasato.mlc.services.GPSTracker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.NavigableMap;
import java.util.TreeMap;

import me.zhanghai.android.customtabshelper.CustomTabsHelperFragment;
import org.chromium.customtabsclient.CustomTabsActivityHelper;

/**
 * Static helpers for permission requests, clickable feed text, sharing intents and date
 * formatting. The shared state held here is static, so it is common to every caller.
 */
public class AppUtils {
    public static int colorIndex;
    public static GPSTracker gpsTracker;
    private static TextToSpeech textToSpeechssss;
    static ProgressDialog progressDialog;
    private static CustomTabsIntent mCustomTabsIntent;
    private static CustomTabsHelperFragment mCustomTabsHelperFragment;
    private static ShareCallback otherShareCallback;
    /**
     * Used when a custom tab cannot be shown. It falls back to a plain ACTION_VIEW intent, and
     * shows a toast if no app can open the URI.
     */
    private static final CustomTabsActivityHelper.CustomTabsFallback mCustomTabsFallback = (activity, uri) -> {
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show();
        // Fall back to a view intent
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "No activity found to view this url", Toast.LENGTH_SHORT).show();
        }
    };

    private static MediaPlayer mediaPlayer;

    public static boolean requestCameraPermission(Activity context) {
        String[] REQUEST_CAMERA = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // checkSelfPermission returns 0 for granted and -1 for denied. The sum equals
        // PERMISSION_GRANTED (0) only when both permissions are granted: 0 + -1 = -1 still
        // triggers the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // The system request is made directly unless either permission needs a rationale. In
            // that case the dialog explains first, and its positive button makes the same request.
            if ((!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) && (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(context, REQUEST_CAMERA, 123);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle("Permission necessary");
                builder.setMessage("Please Provide Camera Persmission");
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    ActivityCompat.requestPermissions(context, REQUEST_CAMERA, 123);
                });
                {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } else {
            // The method returns true only below Android M or when both permissions are already
            // held. Otherwise it returns false, and the outcome arrives in
            // onRequestPermissionsResult with request code 123.
            return true;
        }
        return false;
    }


    public static void highlightAfterIs(Context context, TextView txt, String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // Only the text between the first " is " and the next one gets highlighted. "A is B is C"
        // highlights "B". The input must contain " is ", or index 1 does not exist.
        String afteris = spannableStringBuilder.toString().split(" is ")[1];
        Typeface tf;
        tf = getHeavyTypeface(context);
        // The range starts at the first occurrence of the highlighted text. Example: "A is B"
        // gives start 5 and end 6, so "B" gets the heavy typeface and the dark grey colour.
        spannableStringBuilder.setSpan(new TypefaceSpan("", tf), spannableStringBuilder.toString().indexOf(afteris), spannableStringBuilder.toString().indexOf(afteris) + afteris.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_Gray)), spannableStringBuilder.toString().indexOf(afteris), spannableStringBuilder.toString().indexOf(afteris) + afteris.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(spannableStringBuilder);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static boolean requestStoragePermission(Activity context) {
        String[] REQUEST_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Same summed check as requestCameraPermission. Both READ and WRITE storage must be
        // granted for the sum to be 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if ((!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE)) && (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(context, REQUEST_CAMERA, 200);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle("Playhub");
                builder.setMessage("Please Provide Storage Persmission");
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    ActivityCompat.requestPermissions(context, REQUEST_CAMERA, 200);
                });
                {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } else {
            // Returns true only when both storage permissions are held or the device is below M. A
            // pending request reports back with request code 200.
            return true;
        }
        return false;
    }

    public static void sendFeedbackEmail(Context context, String[] emailRecipients) {
        try {
            Intent emailWebView = new Intent(Intent.ACTION_SEND);
            emailWebView.putExtra(Intent.EXTRA_EMAIL, emailRecipients);
            emailWebView.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            emailWebView.putExtra(Intent.EXTRA_TEXT, "");
            emailWebView.setType("text/html");
            // setPackage limits the send to the Gmail app.
            emailWebView.setPackage("com.google.android.gm");
            context.startActivity(Intent.createChooser(emailWebView, "Send mail"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    public static void setAutoLinkHandler(Context context, String linkify_result, AutoLinkTextView auto_text_view) {
        auto_text_view.setAutoLinkOnClickListener((matchedText, matchedString) -> {
            switch (matchedText.toString()) {
                case "Url": {
                    // Matched URLs are trimmed before opening, because surrounding whitespace
                    // would break parsing.
                    openUrlInCustomTab(matchedString.trim(), context);
                    break;
                }
                case "Hashtag": {
                    Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedString);
                    // CLEAR_TOP removes any activities above an existing HashTagPagesActivity, so
                    // that screen is reused with the new tag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    break;
                }
                case "Email": {
                    // ACTION_SENDTO with a bare "mailto:" limits the handlers to email apps. The
                    // recipient is the fixed support address; the matched text is not passed on.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    try {
                        context.startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "Phone": {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + matchedString));
                    context.startActivity(intent);
                    break;
                }
            }
        });
    }


    /**
     * The context must be an AppCompatActivity because of the cast below. A null or empty title
     * returns without showing anything, and the listener is never called.
     */
    public static void showConfirmDialog(Context context, String title, LoadingListener loadingListener) {
        if (!((title != null) && (!title.isEmpty())))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled, so it closes only through yes or no. Each choice tells
        // the listener true or false before dismissing.
        builder.setCancelable(false);

        View view = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.confirm_batsman_strike, null);

        builder.setView(view);

        AppCompatTextView no_btn = view.findViewById(R.id.no_btn);
        AppCompatTextView title_text = view.findViewById(R.id.title_text);
        AppCompatTextView yes_btn = view.findViewById(R.id.yes_btn);

        title_text.setText(title + " ");
        final AlertDialog dialog = builder.create();
        dialog.show();

        no_btn.setOnClickListener(view1 -> {
            loadingListener.onLoadingChanged(false);
            dialog.dismiss();
        });

        yes_btn.setOnClickListener(view12 -> {
            loadingListener.onLoadingChanged(true);
            dialog.dismiss();
        });
    }

    public interface ShareCallback {
        void onResult(Integer postId);
    }

    public static void shareImage(Context context, Uri imageUri, String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Click to view :- " + url);
        // The receiving app needs this read grant to open a content URI in EXTRA_STREAM. Any
        // failure to start the chooser is ignored.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
        }
    }

    public static float pxToDp(int px, Context context) {
        // densityDpi is divided by 160. Example: a 480 dpi screen gives density 3, so 90 px
        // becomes 30 dp.
        float density = (context.getResources().getDisplayMetrics().densityDpi) / (float) DisplayMetrics.DENSITY_DEFAULT;
        return px / density;
    }

    // Makes the names in a "... shared ...'s post" line clickable
    public static void linkifyPostText(TextView txt, String str, Context context, PostFeed.Post post) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // Underlines are turned off in updateDrawState, so these links look like plain bold text.
        // The LinkMovementMethod set at the end is what routes taps to them.
        ClickableSpan comment = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, NewCommentActivity.class);
                try {
                    if (post != null && post.getPostId() != null) {
                        intent.putExtra("postId", (post.getPostId()));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan admin = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (post != null)
                    if ((post.getPostType() == 1) && (post.getIsPagePost().equalsIgnoreCase("true"))) {
                        // The activity is started from the application instance rather than an
                        // Activity. Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                                .putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        if (post != null && post.getUser() != null)
                            if (post.getUser().getId() != null)
                                AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                        .putExtra("USERID", post.getUser().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan other = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The post ID is passed through Integer.valueOf before it reaches the shared
                // callback. The feed variants below pass getPostId() as it is.
                if (post.getPostId() != null)
                    otherShareCallback.onResult(Integer.valueOf(post.getPostId()));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Expects text like "A and 1 other shared B's post". Splitting on "shared " gives split[0]
        // = "A and 1 other " and split[1] = "B's post". The text after "shared " must contain "'s
        // ", or nameSplit[1] does not exist.
        if (spannable.toString().contains("shared ")) {
            String split[] = spannable.toString().split("shared ");
            if ((split[1].contains(" post"))) {
                String nameSplit[] = split[1].split("'s ");
                String firstpageAdmin = nameSplit[0];
                String secondadminPage = nameSplit[1];

                // Spans are placed at the first occurrence of each piece in the whole string. With
                // the example, the comment span covers "post" and the admin span covers "B". If a
                // piece also appears earlier in the text, the span lands on that earlier copy.
                spannable.setSpan(comment, spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(admin, spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // " other " needs a space after "other", so "1 other shared" matches and "3 others
            // shared" does not. Splitting "A and 1 other " on "and " gives "1 other ", and that
            // piece becomes the clickable "other" span.
            if ((split[0] != null) && (split[0].contains(" other "))) {
                String secondSplit[] = split[0].split("and ");
                String othersCount = secondSplit[1];
                spannable.setSpan(other, spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        // Without this movement method, ClickableSpan taps are not delivered.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(spannable);
    }

    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1000L, "k+");
        suffixes.put(1_000_000L, "M+");
        suffixes.put(1_000_000_000L, "G+");
        suffixes.put(1_000_000_000_000L, "T+");
        suffixes.put(1_000_000_000_000_000L, "P+");
        suffixes.put(1_000_000_000_000_000_000L, "E+");
    }

    public static String formatDate(String str) {
        if (!((str != null && (!str.equalsIgnoreCase("")))))
            return "";

        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        // The input format uses the default locale and has only numeric fields.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;

        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing. It also parses from the start of the string and ignores any trailing text.
            date = inputDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null, empty or unparsable input always yields an empty string, never null.
        if (date == null)
            return "";

        return outputDateFormat.format(date);
    }

    private static DampedSineInterpolator interpolator;

    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * A tension of 4 overshoots further than the default of 2.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    private static ArrayList<TeamListResponse.Option> customFilters = new ArrayList<>();

    public static void linkifyFeedText(TextView txt, String str, Context context, FeedResponse.Post post) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        ClickableSpan comment = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, NewCommentActivity.class);
                try {
                    if (post != null && post.getPostId() != null) {
                        intent.putExtra("postId", (post.getPostId()));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan admin = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (post != null) {
                    if ((post.getPostType() == 1) && (post.getIsPagePost().equalsIgnoreCase("true"))) {
                        AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                                .putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        if (post != null && post.getUser() != null) {
                            if (post.getUser().getId() != null) {
                                AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                        .putExtra("USERID", post.getUser().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan other = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (post.getPostId() != null) {
                    otherShareCallback.onResult(post.getPostId());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Same parsing as linkifyPostText. Example: "A and 1 other shared B's post" puts the admin
        // span on "B", the comment span on "post" and the other span on "1 other ". Each span goes
        // on the first occurrence of its piece in the string.
        if (spannable.toString().contains("shared ")) {
            String[] split = spannable.toString().split("shared ");
            if ((split[1].contains(" post"))) {
                String[] nameSplit = split[1].split("'s ");
                String firstpageAdmin = nameSplit[0];
                String secondadminPage = nameSplit[1];

                spannable.setSpan(comment, spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(admin, spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            if ((split[0] != null) && (split[0].contains(" other "))) {
                String[] secondSplit = split[0].split("and ");
                spannable.setSpan(other, spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(spannable);
    }

    public static String formatIsoDate(String str) {
        if (!((str != null && (!str.equalsIgnoreCase("")))))
            return "";

        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Input is "yyyy-MM-dd" and output is "dd MMM yyyy", for example month 03 becomes "Mar".
        // Null, empty or unparsable input returns an empty string.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;

        try {
            date = inputDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return outputDateFormat.format(date);
        } else {
            return "";
        }
    }

    public static void linkifyTextWithRefresh(TextView txt, String str, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        ClickableSpan comment = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener runs before the navigation, and it runs even when no post ID is
                // attached.
                completionListener.onCompleted();
                Intent intent = new Intent(context, NewCommentActivity.class);
                try {
                    if (post != null && post.getPostId() != null) {
                        intent.putExtra("postId", (post.getPostId()));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan admin = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                completionListener.onCompleted();
                if (post != null)
                    if ((post.getPostType() == 1) && (post.getIsPagePost().equalsIgnoreCase("true"))) {
                        AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                                .putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        if (post != null && post.getUser() != null)
                            if (post.getUser().getId() != null)
                                AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                        .putExtra("USERID", post.getUser().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan other = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                completionListener.onCompleted();
                if (post.getPostId() != null)
                    otherShareCallback.onResult(post.getPostId());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Same parsing as linkifyFeedText, but the highlight colour here is mdtp_white instead of
        // z_black_90_alpha.
        if (spannable.toString().contains("shared ")) {
            String split[] = spannable.toString().split("shared ");
            if ((split[1].contains(" post"))) {
                String nameSplit[] = split[1].split("'s ");
                String firstpageAdmin = nameSplit[0];
                String secondadminPage = nameSplit[1];

                spannable.setSpan(comment, spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(secondadminPage),
                        spannable.toString().indexOf(secondadminPage) + secondadminPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(admin, spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(firstpageAdmin),
                        spannable.toString().indexOf(firstpageAdmin) + firstpageAdmin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            if ((split[0] != null) && (split[0].contains(" other "))) {
                String secondSplit[] = split[0].split("and ");
                spannable.setSpan(other, spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(secondSplit[1]),
                        spannable.toString().indexOf(secondSplit[1]) + secondSplit[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(spannable);
    }

}
