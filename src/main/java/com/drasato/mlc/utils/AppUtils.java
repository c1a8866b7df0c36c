/*
 * Static helpers shared by the app's screens. They request runtime permissions and turn feed
 * captions such as "A and 2 other shared B's post with C" into bold, tappable names that open
 * comment, profile or page screens. They also fold long captions behind "See More", format counts,
 * dates and times, build and blur bitmaps, read device contacts, share images, open links in a
 * custom tab and route scoreboard menu choices. The caption helpers split the text on fixed
 * English phrases and look up each piece with indexOf to place a ClickableSpan, a bold StyleSpan
 * and a ForegroundColorSpan, then set LinkMovementMethod so taps reach the spans. State shared by
 * every caller sits in static fields: the progress dialog, the location tracker, the custom-tab
 * objects, the shade index, the filter list and the share callback, which only the instance
 * setters fill. Location flows from waitForLocation, which polls the tracker once a second, into
 * reverseGeocodeLocation, which posts a LocationData event.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.reaction.FanPopup;
import com.drasato.mlc.reaction.ReactionPopupBuilder;
import com.drasato.mlc.reaction.ReactionPopupConfig;
import java.util.Map;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.LocationData;
import com.drasato.mlc.network.model.post.share.SharedFeedPost;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import com.drasato.mlc.DialogActivity.FriendTagListDialogFragment;
import com.drasato.mlc.model.contact.UserDetails;
import java.io.IOException;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import android.os.Handler;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentTransaction;
import java.util.StringTokenizer;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONObject;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.VibrationEffect;
import android.os.Vibrator;
import com.drasato.mlc.data.model.posts.item.Post;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.videostories.newlib.TikTokActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.regex.Pattern;

/**
 * Static helpers for permission requests, clickable feed text, sharing intents and date
 * formatting. The shared state held here is static, so it is common to every caller.
 *
 * Static helpers for share-text links, dialogs, bitmaps, sharing and location. Their state lives
 * in static fields shared by all callers.
 *
 * Static helpers for reading device contacts, showing a blocking progress dialog, cycling shade
 * colours and styling feed post headers.
 *
 * Static helpers shared across screens: styling of feed captions into tappable names, and polling
 * for a location fix.
 *
 * Stateless helpers apart from the two static fields; all methods are static.
 *
 * Static helpers for link-styled names, typefaces, vibration, network checks, dialogs and the
 * collapsible "See Less" text. The class holds no state, so each call works only from its
 * arguments.
 *
 * Static helpers for linked text, like animations, blurring, custom tabs and the scoreboard menu.
 * Fields such as the filter list and the tab state are static and shared across all callers.
 */
public class AppUtils {
    // Shade last handed out by nextShadeColor(), cycling through 1..6
    public static int colorIndex;
    /**
     * Tracker that waitForLocation builds; each polling round replaces it with a new instance.
     * reverseGeocodeLocation stops it once an address is posted or the lookup throws. The field is
     * public, so other code can read the latest coordinates from it.
     */
    public static GPSTracker gpsTracker;
    private static TextToSpeech textToSpeechssss;
    /**
     * The one progress dialog this class tracks. showProgressDialog(context, message) closes the
     * previous one before storing a new one here, and dismissProgressDialog clears it on the UI
     * thread. The lint suppression is needed because a static field holding a dialog keeps that
     * dialog's activity reachable until the field is cleared.
     */
    @SuppressLint("StaticFieldLeak")
    static ProgressDialog progressDialog;
    /**
     * Custom-tab intent built by the latest openUrlInCustomTab call; each call overwrites it.
     */
    private static CustomTabsIntent mCustomTabsIntent;
    /**
     * Helper fragment attached to the activity of the latest openUrlInCustomTab call. Its
     * connection callback pre-fetches that call's link, and the next call replaces it.
     */
    private static CustomTabsHelperFragment mCustomTabsHelperFragment;
    /**
     * Receives the post id when the "N other" or sharer name in a shared-post caption is tapped.
     * Only setOtherShareCallback or setShareCallback, called on an AppUtils instance, can set it,
     * and it must be set before those spans can be tapped. One callback serves the whole app, so
     * the last one set wins.
     */
    private static ShareCallback otherShareCallback;
    /**
     * CustomTabsHelperFragment.open uses this when no custom-tab provider can show the link. It
     * shows a toast, then tries a plain ACTION_VIEW intent. If no app handles that either, it
     * catches ActivityNotFoundException and shows a second toast instead of letting the exception
     * escape.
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

    /**
     * Returns true only when nothing needs to be asked: below API 23, where runtime permissions do
     * not exist, or when CAMERA and WRITE_EXTERNAL_STORAGE are both granted. Otherwise it returns
     * false at once and the outcome arrives later in the activity's onRequestPermissionsResult
     * under request code 123, so the camera action has to be resumed from there.
     */
    public static boolean requestCameraPermission(Activity context) {
        String[] REQUEST_CAMERA = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. One denial gives -1 and two give -2, and either result enters the request path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // When neither permission needs a rationale (a first request, or the user opted out of
            // further prompts) the system prompt is requested straight away. If either one needs a
            // rationale, an explanation dialog comes first, and its positive button makes the same
            // request.
            if ((!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) && (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(context, REQUEST_CAMERA, 123);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle("Permission necessary");
                builder.setMessage("Please Provide Camera Persmission");
                // The dialog is cancelable; dismissing it without the button makes no request, so
                // the caller gets only the false return and no permission result.
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    ActivityCompat.requestPermissions(context, REQUEST_CAMERA, 123);
                });
                {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Shows str with the text after the first " is " in the heavy typeface and dark gray. For
     * "Your score is 42", afteris is "42" and both spans cover it. With "A is B is C" only "B",
     * the piece between the first and second " is ", is styled. The text must contain " is ", or
     * the [1] read throws ArrayIndexOutOfBoundsException.
     */
    public static void highlightAfterIs(Context context, TextView txt, String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        String afteris = spannableStringBuilder.toString().split(" is ")[1];
        Typeface tf;
        tf = getHeavyTypeface(context);
        spannableStringBuilder.setSpan(new TypefaceSpan("", tf), spannableStringBuilder.toString().indexOf(afteris), spannableStringBuilder.toString().indexOf(afteris) + afteris.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_Gray)), spannableStringBuilder.toString().indexOf(afteris), spannableStringBuilder.toString().indexOf(afteris) + afteris.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(spannableStringBuilder);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same flow as requestCameraPermission for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
     * with request code 200. It returns true below API 23 or when both are granted, and false
     * while the request or the explanation dialog is pending; the result then comes through
     * onRequestPermissionsResult.
     */
    public static boolean requestStoragePermission(Activity context) {
        String[] REQUEST_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The sum of the two checks is 0 only when both return PERMISSION_GRANTED (0); any denial
        // makes it negative.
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
            return true;
        }
        return false;
    }

    /**
     * Opens a chooser for an ACTION_SEND message with the given recipients, the subject "Feedback"
     * and an empty body. setPackage narrows the targets to one mail app's package, and the chooser
     * wraps that intent. An ActivityNotFoundException from startActivity becomes a toast; other
     * exceptions propagate.
     */
    public static void sendFeedbackEmail(Context context, String[] emailRecipients) {
        try {
            Intent emailWebView = new Intent(Intent.ACTION_SEND);
            emailWebView.putExtra(Intent.EXTRA_EMAIL, emailRecipients);
            emailWebView.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            emailWebView.putExtra(Intent.EXTRA_TEXT, "");
            emailWebView.setType("text/html");
            emailWebView.setPackage("com.google.android.gm");
            context.startActivity(Intent.createChooser(emailWebView, "Send mail"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Installs the tap handler on an AutoLinkTextView. The mode is matched through its toString()
     * value, so the four case labels must equal the names the view's mode type prints; a mode with
     * any other name is ignored.
     */
    public static void setAutoLinkHandler(Context context, String linkify_result, AutoLinkTextView auto_text_view) {
        auto_text_view.setAutoLinkOnClickListener((matchedText, matchedString) -> {
            switch (matchedText.toString()) {
                case "Url": {
                    // Links go through openUrlInCustomTab, which needs context to be a
                    // FragmentActivity. trim removes surrounding whitespace before the scheme
                    // checks run.
                    openUrlInCustomTab(matchedString.trim(), context);
                    break;
                }
                case "Hashtag": {
                    Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedString);
                    // The hashtag screen receives the tapped tag under the extra key "hastagword".
                    // CLEAR_TOP brings an existing copy of that screen forward by closing the
                    // screens above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    break;
                }
                case "Email": {
                    // A tapped e-mail address opens a blank composer addressed to a fixed support
                    // recipient, not to the tapped address. The mailto: data limits the targets to
                    // mail apps, and a missing mail app turns into a toast.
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
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in and places no call,
                    // so no call permission is needed.
                    intent.setData(Uri.parse("tel:" + matchedString));
                    context.startActivity(intent);
                    break;
                }
            }
        });
    }


    /**
     * Shows a yes/no dialog built from R.layout.confirm_batsman_strike and reports the answer
     * through loadingListener: true for yes, false for no. A null or empty title shows nothing and
     * never calls the listener. The dialog cannot be closed by back or an outside tap, so one of
     * the two buttons ends it and exactly one answer is delivered.
     */
    public static void showConfirmDialog(Context context, String title, LoadingListener loadingListener) {
        if (!((title != null) && (!title.isEmpty())))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);

        // context must be an AppCompatActivity, or this cast throws ClassCastException.
        View view = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.confirm_batsman_strike, null);

        builder.setView(view);

        AppCompatTextView no_btn = view.findViewById(R.id.no_btn);
        AppCompatTextView title_text = view.findViewById(R.id.title_text);
        AppCompatTextView yes_btn = view.findViewById(R.id.yes_btn);

        title_text.setText(title + " ");
        // The button listeners are attached after show(). Clicks are delivered later on the same
        // main thread, so none is missed.
        final AlertDialog dialog = builder.create();
        dialog.show();

        no_btn.setOnClickListener(v -> {
            loadingListener.onLoadingChanged(false);
            dialog.dismiss();
        });

        yes_btn.setOnClickListener(v -> {
            loadingListener.onLoadingChanged(true);
            dialog.dismiss();
        });
    }

    /**
     * Receives the id of the post whose "others" or sharer name was tapped in a shared-post
     * caption.
     */
    public interface ShareCallback {
        void onResult(Integer postId);
    }

    public static void shareImage(Context context, Uri imageUri, String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Click to view :- " + url);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
        }
    }

    /**
     * Converts pixels to density-independent pixels by dividing by densityDpi / 160
     * (DENSITY_DEFAULT). On a 480 dpi screen the factor is 3.0, so 300 px gives 100.0 dp; on a 160
     * dpi screen the value comes back unchanged.
     */
    public static float pxToDp(int px, Context context) {
        float density = (context.getResources().getDisplayMetrics().densityDpi) / (float) DisplayMetrics.DENSITY_DEFAULT;
        return px / density;
    }

    // Makes the names in a "... shared ...'s post" line clickable
    public static void linkifyPostText(TextView txt, String str, Context context, PostFeed.Post post) {
        // Three spans are built for the PostFeed model. comment opens the post's comments, admin
        // opens the author's page or profile, and other hands the post id to otherShareCallback.
        // Each removes the default underline, and the bold and colour come from separate spans
        // added later. Text without "shared " gets no spans but is still set on the view.
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // Opens NewCommentActivity for this post. With a null post or id it still opens, only
        // without the "postId" extra. An exception while starting is caught and dropped.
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
                // Keeps ClickableSpan's default link styling except the underline, which it turns
                // off.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan admin = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Page posts (post type "1" with isPagePost 1) open the page screen; every other
                // post opens the author's profile when a user id is present. AppApplication starts
                // the activity, and an Application context has no task of its own, so
                // FLAG_ACTIVITY_NEW_TASK is required.
                if (post != null)
                    if (("1".equals(post.getPostType())) && (Integer.valueOf(1).equals(post.getIsPagePost()))) {
                        AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                                .putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        if (post != null && post.getUser() != null)
                            if (post.getUser().getUserId() != null)
                                AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                        .putExtra("USERID", post.getUser().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
                // The post id is converted with Integer.valueOf before it is handed on.
                // otherShareCallback must already be set through an AppUtils instance.
                if (post.getPostId() != null)
                    otherShareCallback.onResult(Integer.valueOf(post.getPostId()));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // For "Ann and 2 other shared Bob's post", split gives "Ann and 2 other " and "Bob's
        // post". The second part splits on "'s " into "Bob", which gets the admin span, and
        // "post", which gets the comment span. The first part holds " other ", so its piece after
        // "and ", "2 other ", gets the others span.
        if (spannable.toString().contains("shared ")) {
            String split[] = spannable.toString().split("shared ");
            // split[1] is the text after the first "shared ". When it holds " post" it must also
            // hold "'s ", or nameSplit[1] is out of range.
            if ((split[1].contains(" post"))) {
                String nameSplit[] = split[1].split("'s ");
                String firstpageAdmin = nameSplit[0];
                String secondadminPage = nameSplit[1];

                // Each range runs from indexOf(piece) to indexOf(piece) + length, the piece's
                // first occurrence in the whole text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
                // at either edge out of the span.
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
            // split[0] cannot be null because String.split yields no null elements. The " other "
            // test picks the "X and N other" form. split("and ") cuts at every "and ", so [1] is
            // the piece between the first and second one, and the text needs an "and " here or [1]
            // is out of range.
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
        // The movement method makes the TextView dispatch taps to the ClickableSpans; without it
        // the spans are drawn but do nothing.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(spannable);
    }
    /**
     * Thresholds for formatCount, keyed by the value where each suffix starts. floorEntry picks
     * the largest key not above the number, so 2,500,000 uses 1,000,000 and "M+".
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1000L, "k+");
        suffixes.put(1_000_000L, "M+");
        suffixes.put(1_000_000_000L, "G+");
        suffixes.put(1_000_000_000_000L, "T+");
        suffixes.put(1_000_000_000_000_000L, "P+");
        suffixes.put(1_000_000_000_000_000_000L, "E+");
    }

    /**
     * Turns "dd-MM-yyyy" text into "dd MMM yyyy" with English month names. Null, empty or
     * unparsable text returns "", and a parse failure prints its stack trace. The input format
     * uses the default locale and the lenient default, so out-of-range fields roll over instead of
     * failing, and text after the year is ignored.
     */
    public static String formatDate(String str) {
        if (!((str != null && (!str.equalsIgnoreCase("")))))
            return "";

        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;

        try {
            date = inputDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return "";

        return outputDateFormat.format(date);
    }

    private static DampedSineInterpolator interpolator;

    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * One list shared by getBattingFilters, getBowlingFilters and getFieldingFilters. Each call
     * empties and refills it, so a list returned earlier changes contents when another of these
     * getters is called.
     */
    private static ArrayList<TeamListResponse.Option> customFilters = new ArrayList<>();

    /**
     * Same caption parsing as linkifyPostText, for the FeedResponse post model. The author's name
     * opens the page or the profile from getUser().getId(), the word after "'s " opens the
     * comments, and "N other" passes the post id straight to otherShareCallback without
     * conversion.
     */
    public static void linkifyFeedText(TextView txt, String str, Context context, FeedResponse.Post post) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        ClickableSpan comment = new ClickableSpan() {
            // A tap opens the comment screen with "postId" when the post and its id exist,
            // otherwise without the extra; start failures are caught and dropped.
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

        // Page posts (post type "1" with isPagePost 1) open the page screen with the page id;
        // otherwise the author's profile opens when getUser().getId() is set.
        // FLAG_ACTIVITY_NEW_TASK is needed because the Application context starts the activity.
        ClickableSpan admin = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (post != null) {
                    if (("1".equals(post.getPostType())) && (Integer.valueOf(1).equals(post.getIsPagePost()))) {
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

        // Hands the post id to the shared otherShareCallback, which must have been set before this
        // span is tapped.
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
        // Spans are placed only when the caption holds "shared ". The preconditions match
        // linkifyPostText: split[1] needs "'s " when it holds " post", and split[0] needs "and "
        // when it holds " other ".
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

    /**
     * Same as formatDate but reads "yyyy-MM-dd"; formatServerDate and formatDisplayDate call it.
     * Null, empty or unparsable text gives "". Output month names are English whatever the device
     * locale, while the input is parsed leniently in the default locale.
     */
    public static String formatIsoDate(String str) {
        if (!((str != null && (!str.equalsIgnoreCase("")))))
            return "";

        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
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

    /**
     * Variant of linkifyFeedText for light text on a dark layout. Names are coloured mdtp_white
     * instead of z_black_90_alpha, and every span calls completionListener.onCompleted() before
     * navigating, so the caller hears of each tap even when it then opens nothing.
     */
    public static void linkifyTextWithRefresh(TextView txt, String str, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // Notifies the listener first, then opens the comment screen for the post, with "postId"
        // only when the id is present.
        ClickableSpan comment = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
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

        // Notifies the listener, then opens the page screen for page posts (post type "1",
        // isPagePost 1) or the author's profile from getUser().getId().
        ClickableSpan admin = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                completionListener.onCompleted();
                if (post != null)
                    if (("1".equals(post.getPostType())) && (Integer.valueOf(1).equals(post.getIsPagePost()))) {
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

        // Notifies the listener, then passes the post id to otherShareCallback when it is present.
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
        // Same splitting as linkifyFeedText: "'s " separates the author from the post text after
        // "shared ", and the piece after the first "and " in front of it holds the "N other"
        // count.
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

    /**
     * Returns the bitmap that a BitmapDrawable already holds, without drawing. Any other drawable
     * is drawn into a new ARGB_8888 bitmap of its intrinsic size. Drawables with no intrinsic
     * size, such as a ColorDrawable, which reports -1, get a 1x1 bitmap holding what they draw
     * there.
     */
    public static Bitmap toBitmap(Drawable icon) {
        if (icon instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // A width or height of 0 or less cannot back a Bitmap, so the 1x1 size is used instead.
        if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * Makes the name after "shared post with " bold, coloured and tappable. For "Ann shared post
     * with Joe" the spans cover "Joe". Without that phrase sender stays "", indexOf("") is 0, and
     * the spans are zero-length, so nothing is tappable. A tap opens the shared-with user's
     * profile only when that user is neither the post's author nor the signed-in user.
     */
    public static void linkSharedPostAuthor(TextView textView, String name, final Context context, PostFeed.Post post) {

        SpannableStringBuilder spanSender = new SpannableStringBuilder(name);
        String sender = "";
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post!=null && post.getSharedWith()!=null && post.getSharedWith().getId()!=null) {
                    if(post.getUser().getUserId()!= null) {
                        if (!post.getUser().getUserId().equals(post.getSharedWith().getId())) {
                            if (!UserSession.getUserId(context).equals(post.getSharedWith().getId())) {
                                AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedWith().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        StyleSpan iss = new StyleSpan(Typeface.BOLD);
        if(spanSender.toString().contains("shared post with ")) {
            // split keeps the text between the first and second occurrence of the phrase; any text
            // after a second occurrence is not styled.
            sender = spanSender.toString().split("shared post with ")[1];
        }
        spanSender.setSpan(clickableSpan, spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(iss, spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanSender);

    }

    /**
     * Builds a reaction fan with five fixed icons and installs it as the anchor's touch listener,
     * replacing any listener already there. titles is read by the index the title provider
     * receives, so it must be long enough for every icon index the popup asks about. The popup is
     * returned so the caller can configure it further.
     */
    public static FanPopup attachReactionPopup(final Context context, String[] titles, View anchor) {
        ReactionPopupBuilder builder = new ReactionPopupBuilder(context);
        int[] drawables = {R.drawable.ic_fan, R.drawable.ic_achievement, R.drawable.ic_persona, R.drawable.ic_sports, R.drawable.ic_style};
        builder.setIcons(drawables);
        builder.setTitleProvider(index -> titles[index]);
        ReactionPopupConfig config = builder.build();
        FanPopup reactionPopup = new FanPopup(context, config);
        anchor.setOnTouchListener(reactionPopup);
        return reactionPopup;
    }

    /**
     * FeedResponse twin of linkSharedPostAuthor. It uses the same "shared post with " parsing and
     * the same two checks, not the author and not the signed-in user, before opening the
     * shared-with profile.
     */
    public static void linkSharedPostAuthorFeed(TextView textView, String name, final Context context, FeedResponse.Post post) {

        SpannableStringBuilder spanSender = new SpannableStringBuilder(name);
        String sender = "";
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // All three ids must be present, and the shared-with id must differ from both the
                // poster's id and the session user's id, before the profile opens.
                if (post != null && post.getSharedWith() != null && post.getSharedWith().getId() != null) {
                    if(post.getUser().getUserId()!= null) {
                        if (!post.getUser().getUserId().equals(post.getSharedWith().getId())) {
                            if (!UserSession.getUserId(context).equals(post.getSharedWith().getId())) {
                                AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedWith().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        StyleSpan iss = new StyleSpan(Typeface.BOLD);
        if(spanSender.toString().contains("shared post with ")) {
            sender = spanSender.toString().split("shared post with ")[1];
        }
        spanSender.setSpan(clickableSpan, spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(iss, spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanSender);

    }

    /**
     * Shortens a count to at most one decimal place followed by a suffix from suffixes. 999 gives
     * "999". For 1234, floorEntry gives 1000 and "k+", truncated is 1234 / 100 = 12, and 1.2 is
     * not 1, so the result is "1.2k+". 15000 gives truncated 150, not below 100, so "15k+". 1000
     * gives 10, and 1.0 equals 1, so "1k+". Digits are cut, not rounded: 1999 gives "1.9k+".
     */
    public static String formatCount(long value) {
        // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE){
            return formatCount(Long.MIN_VALUE + 1);
        }
        // Negative values format their magnitude behind a minus sign: -1500 gives "-1.5k+".
        if (value < 0){
            return "-" + formatCount(-value);
        }
        if (value < 1000){
            return Long.toString(value); //deal with easy case
        }

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // divideBy / 10 keeps one extra digit. For 1,500,000 the divisor is 100,000 and truncated
        // is 15, ten times the 1.5 mantissa.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the mantissa is below 10 (truncated < 100) and its tenths
        // digit is not 0, so 2,000,000 prints as "2M+" and 2,300,000 as "2.3M+".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Styles captions of the form "X and <sharer> shared <author>'s post[ with <name>]" for the
     * PostFeed model. The sharer's name reaches the share callback, the author's name opens the
     * page or profile, and the words after "'s " open the comments. With a shared-with user, that
     * user's name is styled but its span does nothing on tap. The caption must contain "and " and
     * " shared ", and post must not be null, or this throws before any text is set.
     */
    public static void linkReactionSummary(TextView textView, String name, final Context context,PostFeed.Post post)
    {
        SpannableStringBuilder spanSender = new SpannableStringBuilder(name);
        String sharedby ="";
        String postMsg ="";
        String shared ="";
        // Opens the comment screen, with "postId" only when the post and id exist; failures to
        // start are caught and dropped.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, NewCommentActivity.class);
                try {
                    if(post!=null && post.getPostId()!=null) {
                        intent.putExtra("postId", post.getPostId());
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        // Page posts (post type "1", isPagePost 1) open the page screen; otherwise the author's
        // profile opens when getUser().getUserId() is set.
        ClickableSpan clickablesSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post!=null && "1".equals(post.getPostType()) && Integer.valueOf(1).equals(post.getIsPagePost())) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if (post!=null && post.getUser()!=null && post.getUser().getUserId()!=null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getUser().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        // Gives the shared-with name the bold link styling without the underline; its onClick is
        // empty, so tapping it does nothing.
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        // Passes the post id to otherShareCallback, which must be set beforehand.
        ClickableSpan shareSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post.getPostId()!=null) {
                    otherShareCallback.onResult(post.getPostId());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        // For "You and Ben shared Amy's post with Joe": andarr[1] is "Ben shared Amy's post with
        // Joe", shared1 is "Ben" and shared3 is "Amy's post with Joe". With sharedWith set, the
        // first split gives shared "Amy" and sharedby "Joe". The second test also matches, and its
        // "'s " split gives shared "Amy" and postMsg "post with Joe".
        String[] andarr = spanSender.toString().split("and ");
        String andname= andarr[1];
        String[] andname1 = andname.split(" shared ");
        String shared1 = andname1[0];
        String shared3 = andname1[1];
        // Without sharedWith, "Amy's post" yields shared "Amy" and postMsg "post", and sharedby
        // stays "", so no user span is placed.
        if(post.getSharedWith()!=null) {
            String[] shared2;
            if (shared3 != null && shared3.contains("'s post with ")) {
                shared2 = shared3.split("'s post with ");
                if (shared2[0] != null) {
                    shared = shared2[0];
                }
                if (shared2[1] != null) {
                    sharedby = shared2[1];
                }
            }
            // This test also matches text that passed the one above, so postMsg becomes everything
            // after the first "'s ", shared-with name included. That name then lies inside the
            // comment span as well as under userSpan.
            if (shared3 != null && shared3.contains("'s post")) {
                shared2 = shared3.split("'s ");
                if (shared2[0] != null) {
                    shared = shared2[0];
                }
                if (shared2[1] != null) {
                    postMsg = shared2[1];
                }
            }
            StyleSpan iss = new StyleSpan(Typeface.BOLD);
            spanSender.setSpan(userSpan, spanSender.toString().indexOf(sharedby), spanSender.toString().indexOf(sharedby) + sharedby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanSender.setSpan(iss, spanSender.toString().indexOf(sharedby), spanSender.toString().indexOf(sharedby) + sharedby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(sharedby), spanSender.toString().indexOf(sharedby) + sharedby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (shared3.contains("'s post")) {
            String[] shared2;
            shared2 = shared3.split("'s ");
            if (shared2[0] != null) {
                shared = shared2[0];
            }
            if (shared2[1] != null) {
                postMsg = shared2[1];
            }
        }


        // Spans go on in the order post text, author, sharer. A piece that is still "", such as
        // postMsg when no "'s post" occurs, gets zero-length spans at index 0.
        spanSender.setSpan(clickableSpan, spanSender.toString().indexOf(postMsg), spanSender.toString().indexOf(postMsg) + postMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new StyleSpan(Typeface.BOLD), spanSender.toString().indexOf(postMsg), spanSender.toString().indexOf(postMsg) + postMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(postMsg), spanSender.toString().indexOf(postMsg) + postMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanSender.setSpan(clickablesSpan, spanSender.toString().indexOf(shared), spanSender.toString().indexOf(shared) + shared.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new StyleSpan(Typeface.BOLD), spanSender.toString().indexOf(shared), spanSender.toString().indexOf(shared) + shared.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(shared), spanSender.toString().indexOf(shared) + shared.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanSender.setSpan(shareSpan, spanSender.toString().indexOf(shared1), spanSender.toString().indexOf(shared1) + shared1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new StyleSpan(Typeface.BOLD), spanSender.toString().indexOf(shared1), spanSender.toString().indexOf(shared1) + shared1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(shared1), spanSender.toString().indexOf(shared1) + shared1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanSender);
    }

    /**
     * From API 24 this calls the two-argument fromHtml with flags 0, the value of
     * FROM_HTML_MODE_LEGACY. Older releases have only the one-argument form, which parses the same
     * way.
     */
    public static Spanned fromHtmlCompat(String str)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(str, 0);
        else
            return Html.fromHtml(str);
    }

    /**
     * FeedResponse version of linkReactionSummary. Here the shared-with name gets clickabletSpan,
     * which opens that user's profile when they differ from the poster. The branch without
     * sharedWith splits on "'s" with no space, so postMsg keeps a leading space: "Amy's post"
     * gives " post".
     */
    public static void linkReactionSummaryFeed(TextView textView, String name, final Context context, FeedResponse.Post post)
    {
        SpannableStringBuilder spanSender = new SpannableStringBuilder(name);
        String sharedby ="";
        String postMsg ="";
        String shared ="";
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, NewCommentActivity.class);
                try {
                    if(post!=null && post.getPostId()!=null) {
                        intent.putExtra("postId", post.getPostId());
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        ClickableSpan clickablesSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post!=null && "1".equals(post.getPostType()) && Integer.valueOf(1).equals(post.getIsPagePost())) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if (post!=null && post.getUser()!=null && post.getUser().getId()!=null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getUser().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        // Opens the shared-with user's profile unless that user is the post's own author; unlike
        // the author-link helpers it does not compare with the signed-in user.
        ClickableSpan clickabletSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post!=null && post.getSharedWith()!=null && post.getSharedWith().getId()!=null) {
                    if (!post.getUser().getUserId().equals(post.getSharedWith().getId())) {
                        AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedWith().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        ClickableSpan shareSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post!=null && post.getPostId()!=null) {
                    otherShareCallback.onResult(post.getPostId());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        // Same extraction as linkReactionSummary: for "You and Ben shared Amy's post with Joe",
        // shared1 is "Ben", shared is "Amy", sharedby is "Joe" and postMsg is "post with Joe".
        String[] andarr = spanSender.toString().split("and ");
        String andname= andarr[1];
        String[] andname1 = andname.split(" shared ");
        String shared1 = andname1[0];
        String shared3 = andname1[1];
        if(post.getSharedWith()!=null) {
            String[] shared2;
            if (shared3 != null && shared3.contains("'s post with ")) {
                shared2 = shared3.split("'s post with ");
                if (shared2[0] != null) {
                    shared = shared2[0];
                }
                if (shared2[1] != null) {
                    sharedby = shared2[1];
                }
            }
            if (shared3 != null && shared3.contains("'s post")) {
                shared2 = shared3.split("'s ");
                if (shared2[0] != null) {
                    shared = shared2[0];
                }
                if (shared2[1] != null) {
                    postMsg = shared2[1];
                }
            }
            StyleSpan iss = new StyleSpan(Typeface.BOLD);
            spanSender.setSpan(clickabletSpan, spanSender.toString().indexOf(sharedby), spanSender.toString().indexOf(sharedby) + sharedby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanSender.setSpan(iss, spanSender.toString().indexOf(sharedby), spanSender.toString().indexOf(sharedby) + sharedby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(sharedby), spanSender.toString().indexOf(sharedby) + sharedby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (shared3.contains("'s post")) {
            String[] shared2;
            // With no space after "'s", the second piece starts with a space, and the comment span
            // then covers that space too.
            shared2 = shared3.split("'s");
            if (shared2[0] != null) {
                shared = shared2[0];
            }
            if (shared2[1] != null) {
                postMsg = shared2[1];
            }
        }


        // Spans go on in the order post text, author, sharer; an empty piece gets zero-length
        // spans at index 0.
        spanSender.setSpan(clickableSpan, spanSender.toString().indexOf(postMsg), spanSender.toString().indexOf(postMsg) + postMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new StyleSpan(Typeface.BOLD), spanSender.toString().indexOf(postMsg), spanSender.toString().indexOf(postMsg) + postMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(postMsg), spanSender.toString().indexOf(postMsg) + postMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanSender.setSpan(clickablesSpan, spanSender.toString().indexOf(shared), spanSender.toString().indexOf(shared) + shared.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new StyleSpan(Typeface.BOLD), spanSender.toString().indexOf(shared), spanSender.toString().indexOf(shared) + shared.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(shared), spanSender.toString().indexOf(shared) + shared.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanSender.setSpan(shareSpan, spanSender.toString().indexOf(shared1), spanSender.toString().indexOf(shared1) + shared1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new StyleSpan(Typeface.BOLD), spanSender.toString().indexOf(shared1), spanSender.toString().indexOf(shared1) + shared1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(shared1), spanSender.toString().indexOf(shared1) + shared1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanSender);
    }

    /**
     * Turns the banner drawable into a Bitmap through toBitmap. A bitmap resource comes back as
     * its own bitmap; a vector or shape is drawn fresh at its intrinsic size.
     */
    public static Bitmap loadPowerQuizBanner(Context context) {
        Drawable d = ContextCompat.getDrawable(context, R.drawable.powerquizbanner);
        return toBitmap(d);
    }

    // Text has the form "... and <sharer> shared <author>'s post[ with <name>]"
    public static void linkifyAndSharedText(TextView shareTextView, String text, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        // Four spans, each calling completionListener.onCompleted() first. click_span opens the
        // comments and click_span1 opens the author's page or profile. click_span3 opens the
        // shared-with profile when it differs from the poster, and click_span2 sends the post id
        // to otherShareCallback. All names are coloured mdtp_white.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Opens the comment screen for the post, adding "postId" only when the post and its id
        // exist; start failures are caught and dropped.
        ClickableSpan click_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                Intent pagenav = new Intent(context, NewCommentActivity.class);
                try {
                    if (post != null) {
                        if (post.getPostId() != null)
                            pagenav.putExtra("postId", post.getPostId());
                    }
                    context.startActivity(pagenav);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Page posts (post type "1", isPagePost 1) open the page screen; otherwise the author's
        // profile opens from getUser().getId().
        ClickableSpan click_span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                if (post != null && "1".equals(post.getPostType()) && Integer.valueOf(1).equals(post.getIsPagePost())) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).
                            putExtra("pageId", post.getPage().getId()).
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getUser() != null && post.getUser().getId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getUser().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };
        // Opens the shared-with profile only when every id is present and the shared-with user is
        // not the poster.
        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                if (post != null && post.getSharedWith() != null && post.getSharedWith().getId() != null && !post.getUser().getUserId().equals(post.getSharedWith().getId())) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedWith().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };
        // Passes the post id to the shared callback when the post and id exist.
        ClickableSpan click_span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                if (post != null && post.getPostId() != null) {
                    otherShareCallback.onResult(post.getPostId());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // For "You and Ben shared Amy's post with Joe", andParts[1] is "Ben shared Amy's post with
        // Joe", sharedby is "Ben" and nameWoShared is "Amy's post with Joe". split cuts at every
        // "and ", so only the piece between the first and second "and " is kept. The text must
        // contain "and " and " shared ", or the [1] reads run out of range.
        String[] andParts = spannable.toString().split("and ");
        String nameWoAnd = andParts[1];
        String[] sharedParts = nameWoAnd.split(" shared ");
        String sharedby = sharedParts[0];
        String nameWoShared = sharedParts[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        // post must not be null, since getSharedWith() is read here without a check.
        FeedResponse.Post.Sharer sharer = post.getSharedWith();
        if (sharer != null) {
            String sharedWithNames = "";

            // With a sharer, "Amy's post with Joe" first gives postAuthorNames "Amy" and
            // sharedWithNames "Joe". The next test matches too, and its "'s " split sets
            // sharedPostParts to "post with Joe". Without "'s post with ", sharedWithNames stays
            // "" and its spans sit at index 0 with no length.
            if (nameWoShared != null && nameWoShared.contains("'s post with ")) {

                String authorParts[] = nameWoShared.split("'s post with ");
                postAuthorNames = authorParts[0] != null ? authorParts[0] : "";
                sharedWithNames = authorParts[1] != null ? authorParts[1] : "";

            }
            if (nameWoShared != null && nameWoShared.contains("'s post")) {


                String[] authorParts = nameWoShared.split("'s ");
                postAuthorNames = authorParts[0] != null ? authorParts[0] : postAuthorNames;
                sharedPostParts = authorParts[1] != null ? authorParts[1] : sharedPostParts;

            }

            spannable.setSpan(click_span3, spannable.toString().indexOf(sharedWithNames), spannable.toString().indexOf(sharedWithNames) + sharedWithNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedWithNames), spannable.toString().indexOf(sharedWithNames) +

                    sharedWithNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedWithNames), spannable.toString().indexOf(sharedWithNames) +
                    sharedWithNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {

            // Without a sharer the split is on "'s" with no space, so "Amy's post" gives "Amy" and
            // " post" with a leading space.
            if (nameWoShared.contains("'s post")) {


                String[] authorParts = nameWoShared.split("'s");
                postAuthorNames = authorParts[0] != null ? authorParts[0] : postAuthorNames;
                sharedPostParts = authorParts[1] != null ? authorParts[1] : sharedPostParts;

            }
        }


        // Span order is post text, then author, then sharer. A later span can overlap an earlier
        // one, as "Joe" lies inside "post with Joe".
        spannable.setSpan(click_span, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) + sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +


                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(click_span1, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +


                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(click_span2, spannable.toString().indexOf(sharedby), spannable.toString().indexOf(sharedby) + sharedby.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedby), spannable.toString().indexOf(sharedby) +


                sharedby.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedby), spannable.toString().indexOf(sharedby) +
                sharedby.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);


    }

    /**
     * Renders the view at its current laid-out size into an ARGB_8888 bitmap. The background
     * drawable is drawn first, or plain white when there is none, and view.draw then paints the
     * view over it. A view not yet laid out has width or height 0, and Bitmap.createBitmap throws
     * IllegalArgumentException for that.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);

        //return the bitmap
        return returnedBitmap;
    }

    // Text has the form "... shared <author>'s post with <name>"
    public static void linkifySharedWithText(TextView shareTextView, String text, Context context, SharedFeedPost post) {
        // Works on the SharedFeedPost model. click_span1 opens the post author's profile, and
        // click_span3 opens the sharer's profile only when the sharer differs from the post owner.
        // Neither span notifies a listener, and names are coloured z_black_90_alpha.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // Opens the post author's profile when the author and its id are present.
        ClickableSpan click_span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (post != null && post.getPostAuthor() != null && post.getPostAuthor().getId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getPostAuthor().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };

        // Opens the sharer's profile when its id is present and differs from the owner's user id.
        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (post != null && post.getSharer() != null && post.getSharer().getId() != null && !post.getOwner().getUserId().equals(post.getSharer().getId())) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharer().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // For "Ben shared Amy's post with Joe", nameWoAnd is "Amy's post with Joe", giving
        // postAuthorNames "Amy" and sharedPostParts "Joe". Here sharedPostParts holds the
        // shared-with names, not "post with ...". Without "'s post with " both stay empty. The
        // text must contain "shared " or sharedParts[1] is out of range.
        String[] sharedParts = spannable.toString().split("shared ");
        String nameWoAnd = sharedParts[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        if (nameWoAnd.contains("'s post with ")) {


            String[] authorParts = nameWoAnd.split("'s post with ");
            postAuthorNames = authorParts[0];
            sharedPostParts = authorParts[1];

        }
        // When the phrase was missing, both pieces are "" and these spans are zero-length at index
        // 0, so nothing becomes tappable.
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +

                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The author piece is searched in the whole text, so the span lands at its first
        // occurrence.
        spannable.setSpan(click_span1, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +


                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);
    }

    /**
     * Captures the view through its drawing cache, blurs the capture at 0.3 scale with radius 15,
     * and wraps the result as a drawable; showImagePreviewer uses it as the dialog window
     * background. The bitmap is smaller than the view, so it is stretched when drawn at view size.
     */
    public static BitmapDrawable createViewDrawable(Context context, View view) {
        Bitmap bitmap = captureView(view);
        Bitmap blurredBitmap = blurBitmap(context, bitmap);
        return new BitmapDrawable(context.getResources(), blurredBitmap);
    }

    // Text has the form "... shared <author>'s post with <name>"
    public static void linkifySharedNames(TextView shareTextView, String text, Context context, FeedResponse.Post post) {
        // FeedResponse counterpart of linkifySharedWithText. For "Ben shared Amy's post with Joe",
        // the part after the first "shared " splits into postAuthorNames "Amy", whose span opens
        // the poster's profile, and sharedPostParts "Joe", whose span opens the shared-with
        // profile unless that user is the poster. setSharedWithText and setSharedPostWithText call
        // this.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        // Opens the poster's profile from getUser().getId() when present.
        ClickableSpan click_span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (post != null && post.getUser() != null && post.getUser().getId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getUser().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };

        // Opens the shared-with profile when its id is present and it is not the poster's user id.
        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (post != null && post.getSharedWith() != null && post.getSharedWith().getId() != null && !post.getUser().getUserId().equals(post.getSharedWith().getId())) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedWith().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The text must contain "shared ", or sharedParts[1] is out of range. Without "'s post
        // with " both names stay "" and get zero-length spans at index 0.
        String[] sharedParts = spannable.toString().split("shared ");
        String nameWoAnd = sharedParts[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        if (nameWoAnd.contains("'s post with ")) {


            String[] authorParts = nameWoAnd.split("'s post with ");
            postAuthorNames = authorParts[0];
            sharedPostParts = authorParts[1];

        }
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +

                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(click_span2, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);
    }

    // Strips <u> tags, then parses the HTML; from API 24 on Html.fromHtml takes a flags argument
    public static Spanned fromHtmlCompat2(String htmlText) {
        // Any exception in this block, including from a null htmlText, is caught and leaves the
        // text as it was. A failure while parsing below makes the method return null.
        try {
            if (htmlText.contains("<u>")) {
                // replaceAll takes a regex: "\\<u>" is an escaped "<" followed by "u>", so each
                // literal "<u>" is removed. Upper-case tags such as "<U>" are left in.
                htmlText = htmlText.replaceAll("\\<u>", "");
            }
            if (htmlText.contains("</u>")) {
                htmlText = htmlText.replaceAll("\\</u>", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Text has the form "... shared <author>'s post with <name>"
    public static void linkifySharedAuthors(TextView shareTextView, String text, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        // Same parsing as linkifySharedNames with names coloured mdtp_white. Both spans call
        // completionListener.onCompleted() before deciding whether to open a profile, so the
        // listener runs even when nothing opens.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        ClickableSpan click_span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                if (post != null && post.getUser() != null && post.getUser().getId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getUser().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };

        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                if (post != null && post.getSharedWith() != null && post.getSharedWith().getId() != null && !post.getUser().getUserId().equals(post.getSharedWith().getId())) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedWith().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };
        // For "Ben shared Amy's post with Joe", "Amy" opens the poster's profile and "Joe" the
        // shared-with user's profile. The text must contain "shared ", and names stay "" without
        // "'s post with ".
        String[] sharedParts = spannable.toString().split("shared ");
        String nameWoAnd = sharedParts[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        if (nameWoAnd.contains("'s post with ")) {


            String[] authorParts = nameWoAnd.split("'s post with ");
            postAuthorNames = authorParts[0];
            sharedPostParts = authorParts[1];

        }
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +

                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(click_span2, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);
    }

    /**
     * Returns the MD5 of the current epoch milliseconds written in decimal, as 32 lower-case hex
     * characters. Two calls in the same millisecond give the same value. If MD5 is unavailable,
     * the plain millisecond string is returned instead.
     */
    public static final String generateTimeHash() {
        String str = "" + new Date().getTime();
        String hashedString = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] digestBytes = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // & 0xFF turns the signed byte into 0..255, so -1 becomes "ff" rather than
                // "ffffffff". The loop pads one-digit results, so 10 becomes "0a".
                String hex = Integer.toHexString(digestByte & 0xFF);
                while (hex.length() < 2)
                    hex = "0" + hex;
                hexString.append(hex);
            }
            hashedString = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hashedString = "" + new Date().getTime();
        }
        return hashedString;
    }

    // Text has the form "... shared post with <name>"
    public static void linkifySharedPostText(TextView shareTextView, String text, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        // The name after "shared post with " opens the shared-with profile only when every id is
        // present and that user is neither the poster nor the signed-in user.
        // completionListener.onCompleted() runs first on every tap. Without the phrase the span is
        // empty at index 0.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                if (post != null && post.getSharedWith() != null && post.getSharedWith().getId() != null && post.getUser().getUserId() != null && !post.getUser().getUserId().equals(post.getSharedWith().getId())
                        && !com.drasato.mlc.prefs.UserSession.getUserId(context).equals(post.getSharedWith().getId())
                ) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedWith().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };
        // split keeps only the text up to any second "shared post with ", and the spans cover that
        // piece's first occurrence.
        String sharedPostWith = "";
        if (spannable.toString().contains("shared post with "))
            sharedPostWith = spannable.toString().split("shared post with ")[1];
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostWith), spannable.toString().indexOf(sharedPostWith) +
                sharedPostWith.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostWith), spannable.toString().indexOf(sharedPostWith) +

                sharedPostWith.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedPostWith), spannable.toString().indexOf(sharedPostWith) +
                sharedPostWith.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);


    }

    /**
     * Saves the bitmap into the shared image collection, titled with the current millisecond time,
     * and returns the content Uri the store gives back, or null when the insert fails. insertImage
     * encodes the bitmap itself and returns the new item's address as a string, which is parsed
     * into a Uri here.
     */
    public static Uri insertBitmapIntoMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String pathFile = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "" + new Date().getTime(), null);
        if (pathFile == null) {
            return null;
        } else {
            return Uri.parse(pathFile);
        }
    }

    public static void shareToWhatsApp(Context context, Uri uri, String text) {
        final Intent imageVideoIntent = new Intent(Intent.ACTION_SEND);
        imageVideoIntent.setType("text/plain");
        imageVideoIntent.setPackage("com.whatsapp");
        imageVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        imageVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        imageVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);
        String filePath = "Click to view :- " + text;
        imageVideoIntent.putExtra(Intent.EXTRA_TEXT, filePath);
        imageVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser in the catch block is started without its own guard, so a failure there
        // propagates to the caller.
        try {
            context.startActivity(imageVideoIntent);
        } catch (Exception e) {
            final Intent shareOtherForImage = new Intent(Intent.ACTION_SEND);
            shareOtherForImage.setType("image/*");
            shareOtherForImage.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareOtherForImage.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareOtherForImage.putExtra(Intent.EXTRA_STREAM, uri);
            shareOtherForImage.putExtra(Intent.EXTRA_TEXT, filePath);
            shareOtherForImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareOtherForImage, "Share"));

        }
    }

    /**
     * Looks up the first address for the coordinates and posts LocationData(country, state, city)
     * through EventBusHelper; any of the three may be null when the geocoder lacks it.
     * Geocoder.getFromLocation blocks while it looks the address up, on whatever thread calls
     * this; through waitForLocation that is the thread that created its Handler.
     */
    public static void reverseGeocodeLocation(Context context, double latitude, double longitude) {

        try {
            Geocoder gcd = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(latitude,
                    longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();

                Log.i("demoappLog", city + "----" + state + "----" + country + "-------");
                EventBusHelper.post(new LocationData(country, state, city));
                // The tracker stops only after a result is posted. With no address it keeps
                // running and no LocationData is sent.
                gpsTracker.stopUsingGps();
            }

        } catch (Exception ex) {
            // IOException from the geocoder and runtime failures land here, and the tracker is
            // stopped so a failed lookup still releases location updates.
            Log.e("demoappLog", "Reverse geocoding failed", ex);
            if (gpsTracker != null) {
                gpsTracker.stopUsingGps();
            }
        }
    }

    /**
     * Shows errorMessage in a non-cancelable dialog with one OK button that closes it. Null or
     * empty text shows nothing; showMessage calls this.
     */
    public static void showMessageDialog(Context context, String errorMessage) {
        if (errorMessage == null || errorMessage.length() <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(errorMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Cuts text to its first size characters: ("abcdef", 4) gives "abcd" and ("abc", 4) gives
     * "abc". Null and "" come back unchanged. A negative size makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String truncateString(String text, int size) {
        if (TextUtils.isEmpty(text))
            return text;
        if (text.length() >= size) {
            String substring = text.substring(0, size);
            return substring;
        }
        return text;
    }

    /**
     * Shows a string-resource message in a non-cancelable dialog. OK closes it and, when context
     * is an AppCompatActivity, finishes that activity; with any other context the dialog only
     * closes.
     */
    public static void showErrorDialogAndFinish(final Context context, int errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(errorMessage);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok,
                (dialog, id) -> {
                    dialog.cancel();
                    if (context instanceof AppCompatActivity) {
                        ((AppCompatActivity) context).finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * When READ_PHONE_STATE is granted, returns Settings.Secure.ANDROID_ID, or "" if that is
     * unset. Without the permission it returns null and asks for it with request code 1000, so
     * callers must handle null and try again after the grant.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            deviceId = deviceId == null ? "" : deviceId;
        } else {
            // The cast requires context to be an Activity; a service or application context throws
            // ClassCastException here.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1000);
        }
        return deviceId;
    }

    /**
     * Replaces any progress dialog this class tracks with a new one carrying message, stored in
     * progressDialog for dismissProgressDialog. showProgressDialog(context) and showLoader call
     * this.
     */
    public static void showProgressDialog(Context context,
                                          String message) {
        // On the main thread runOnUiThread runs the dismissal at once, so the old dialog is gone
        // before the new one is stored. A non-activity context skips the dismissal.
        dismissProgressDialog(context);
        progressDialog = ProgressDialogUtils.showProgressDialogWithMessage(context, message);
    }

    /**
     * Reads every contact that has a display name, a photo URI and at least one phone number, into
     * a UserDetails with name, phone, e-mail and photo bitmap. It needs READ_CONTACTS. Each kept
     * contact costs two extra queries and a photo decode, all run synchronously on the calling
     * thread.
     */
    public static List<UserDetails> loadContacts(Context context) {
        List<UserDetails> mlstcontact = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_URI};
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
        // A null cursor or an empty result skips the loop and returns an empty list.
        if ((cursor != null ? cursor.getCount() : 0) > 0) {
            while (cursor != null && cursor.moveToNext()) {
                UserDetails userDetails = new UserDetails();
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String imageURI = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                // Contacts without a photo are left out here; loadStarredContacts keeps them.
                if (name != null && imageURI != null) {
                    if (hasPhoneNumber > 0) {

                        userDetails.setName(name);
                        Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // Each row overwrites the number, so a contact with several numbers keeps
                        // the last row returned. The query gives no sort order, so which row that
                        // is follows the provider.
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                            if (phoneNumber != null) {
                                userDetails.setNumber(phoneNumber);
                            }

                        }
                        phones.close();

                        Cursor emails = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                        while (emails.moveToNext()) {
                            String email = emails.getString(
                                    emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            String emailType = emails.getString(
                                    emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                            if (email != null) {
                                userDetails.setEmail(email);
                            }

                        }
                        emails.close();
                        if (imageURI != null) {

                            Bitmap bitmap = null;
                            try {
                                // A photo that fails with IOException leaves the bitmap unset, and
                                // the contact is still added.
                                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(imageURI));
                                if (bitmap != null) {
                                    userDetails.setBitmap(bitmap);
                                }
                            } catch (IOException e) {
                            }
                        }
                        // Entries are added in cursor order, and numbers are normalised only after
                        // the cursor is closed.
                        mlstcontact.add(userDetails);
                    }

                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // Strip spaces and keep only the last ten digits of longer numbers
        for (int i = 0; i < mlstcontact.size(); i++) {

            if (mlstcontact.get(i) != null && mlstcontact.get(i).getNumber() != null) {
                String phone = mlstcontact.get(i).getNumber();

                if (phone != null) {
                    phone = phone.replace(" ", "");
                }

                // Example: "+12 3456 789012" loses its spaces to become "+123456789012", 13
                // characters, and keeps "3456789012". A 10-character number is left as it is.
                if (phone.length() >= 11) {
                    phone = phone.substring(phone.length() - 10, phone.length());
                }

                if (phone != null) {
                    mlstcontact.get(i).setNumber(phone);
                }

            }

        }

        return mlstcontact;
    }

    /**
     * Shows and returns a separate non-cancelable spinner dialog (style 0 is STYLE_SPINNER) with a
     * title and message. It is not stored in progressDialog, so dismissProgressDialog does not
     * close it and the caller must dismiss the returned dialog.
     */
    public static ProgressDialog showProgressDialog(Context context, String strTitle, String strMessage) {
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage(strMessage);
        pDialog.setTitle(strTitle);
        pDialog.setProgressStyle(0);
        pDialog.setCancelable(false);
        pDialog.show();
        return pDialog;
    }

    /**
     * Advances colorIndex and returns the matching colorshade resource id, so successive calls
     * give shades 1 to 6 and then 1 again. The result is a colour resource id, to be resolved with
     * getColor, not an ARGB value. The index is shared, so every caller steps through one common
     * sequence.
     */
    public static int nextShadeColor() {

        // colorIndex starts at 0, so the first call lands on 1. A value set outside 1..6 from
        // elsewhere maps to colorshade1 through the default case.
        if (colorIndex == 6) {
            colorIndex = 1;
        } else {
            colorIndex = colorIndex + 1;
        }

        int colorCode = R.color.colorshade1;
        switch (AppUtils.colorIndex) {
            case 1:
                colorCode = R.color.colorshade1;
                break;
            case 2:
                colorCode = R.color.colorshade2;
                break;
            case 3:
                colorCode = R.color.colorshade3;
                break;
            case 4:
                colorCode = R.color.colorshade4;
                break;
            case 5:
                colorCode = R.color.colorshade5;
                break;
            case 6:
                colorCode = R.color.colorshade6;
                break;
            default:
                colorCode = R.color.colorshade1;
                break;
        }
        return colorCode;
    }


    /**
     * Styles the header line of a post from the Post model. Two forms are parsed: "<page> >
     * <poster>[ with <tagged>[ and <others>]]" and "<poster> with <tagged>[ and <others>]". Each
     * name is made bold, coloured and tappable, and the part after " and " opens the
     * tagged-friends dialog. Text with neither " > " nor " with " gets no spans.
     */
    public static void applyClickableSpans(final Context context, TextView textView, String clickString, Post post) {

        SpannableStringBuilder ss = new SpannableStringBuilder(clickString);
        ClickableSpan userClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // isPagePost 1 or 2 opens the page screen by getPageId(); otherwise the poster's
                // profile opens when its user id is present.
                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getUser() != null && post.getUser().getUserId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getUser().getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan mentionClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Uses only the first mention, parsing its user id string to an int, so a
                // non-numeric id throws NumberFormatException and an empty mentions list throws at
                // get(0).
                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getMentions() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", Integer.parseInt(post.getMentions().get(0).getUserId())).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan sharedDetail = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Routes by isPagePost and the isShared text, compared without regard to case. 1
                // with "true" opens the sharer's profile, 1 with "false" the page, and 0 or 2 the
                // sharer's profile; any other combination does nothing.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan sharedRoot = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Same routing as sharedDetail, but the profile branches open the first mention
                // instead of the sharer, passing its id as given without parsing.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getMentions().get(0).getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getMentions().get(0).getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan showTaggedPeople = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Opens the tagged-friends dialog for this post. context must be an
                // AppCompatActivity to reach its fragment manager.
                FriendTagListDialogFragment taggedFriendsListDialogFragment = FriendTagListDialogFragment.newInstance(String.valueOf(post.getPostId()));

                taggedFriendsListDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // For "Club > Ann with Ben and 3 others": shareToName is "Club" and shareFromName is "Ann
        // with Ben and 3 others". posterName "Ann" gets userClickable, name3 "Ben" gets sharedRoot
        // and name4 "3 others" opens the tagged dialog. Afterwards the whole shareFromName and
        // "Club" get sharedDetail as well, so the inner names lie inside a wider clickable range.
        if (ss.toString().contains(" > ")) {
            String arr[] = ss.toString().split(" > ");
            String shareToName = arr[0];
            String shareFromName = arr[1];
            if (shareFromName.contains(" with ")) {
                arr = shareFromName.split(" with ");
                String posterName = arr[0];
                String taggedName = arr[1];
                if (taggedName.contains(" and ")) {
                    arr = taggedName.split(" and ");
                    String name3 = arr[0];
                    String name4 = arr[1];
                    ss.setSpan(sharedRoot, ss.toString().indexOf(name3), ss.toString().indexOf(name3) + name3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(name3), ss.toString().indexOf(name3) + name3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(name3), ss.toString().indexOf(name3) + name3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(showTaggedPeople, ss.toString().indexOf(name4), ss.toString().indexOf(name4) + name4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(name4), ss.toString().indexOf(name4) + name4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(name4), ss.toString().indexOf(name4) + name4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(sharedDetail, ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ss.setSpan(userClickable, ss.toString().indexOf(posterName), ss.toString().indexOf(posterName) + posterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(posterName), ss.toString().indexOf(posterName) + posterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(posterName), ss.toString().indexOf(posterName) + posterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            ss.setSpan(sharedDetail, ss.toString().indexOf(shareFromName), ss.toString().indexOf(shareFromName) + shareFromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareFromName), ss.toString().indexOf(shareFromName) + shareFromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareFromName), ss.toString().indexOf(shareFromName) + shareFromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(sharedDetail, ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (ss.toString().contains(" with ")) {

            // For "Ann with Ben and 3 others", shareToName "Ann" gets userClickable, name1 "Ben"
            // gets mentionClickable, and taggedName "3 others" opens the tagged dialog. Only the
            // first " with " and the first " and " are used; later pieces stay plain.
            String arr[] = ss.toString().split(" with ");
            String shareToName = arr[0];
            String taggedName = arr[1];

            if (taggedName.contains(" and ")) {
                arr = taggedName.split(" and ");
                taggedName = arr[1];
                String name1 = arr[0];
                ss.setSpan(showTaggedPeople, ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(mentionClickable, ss.toString().indexOf(name1), ss.toString().indexOf(name1) + name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(name1), ss.toString().indexOf(name1) + name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(name1), ss.toString().indexOf(name1) + name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(mentionClickable, ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (post != null && post.getPage() != null && post.getPage().getRole() != null && post.getPage().getRole().equals("admin")) {
                ss.setSpan(userClickable, ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                ss.setSpan(userClickable, ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }


        }

        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Like loadContacts but limited to starred contacts, with no name or photo filter, so a
     * contact without a photo is kept. Any exception, including a failed photo load, ends the
     * reading; contacts collected until then are kept and normalised, and the cursor is closed in
     * finally.
     */
    public static List<UserDetails> loadStarredContacts(Context context) {
        List<UserDetails> mlstcontact = new ArrayList<>();

        ContentResolver cr = context.getContentResolver();
        // The selection is a fixed literal with no user input, so no selection arguments are
        // needed.
        String selectionClause = ContactsContract.Contacts.STARRED + "='1'";

        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, selectionClause, null, null);
        try {
            if ((cursor != null ? cursor.getCount() : 0) > 0) {
                while (cursor.moveToNext()) {
                    UserDetails userDetails = new UserDetails();
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String imageURI = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                    // HAS_PHONE_NUMBER comes back as text such as "0" or "1", and parseInt turns
                    // it into the flag tested below.
                    int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                    if (hasPhoneNumber > 0) {

                        userDetails.setName(name);
                        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        if (phones != null) {
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                                if (phoneNumber != null) {
                                    userDetails.setNumber(phoneNumber);
                                }

                            }
                            phones.close();
                        }

                        Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                        if (emails != null) {
                            while (emails.moveToNext()) {
                                String email = emails.getString(
                                        emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                String emailType = emails.getString(
                                        emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                if (email != null) {
                                    userDetails.setEmail(email);
                                }

                            }
                            emails.close();
                        }


                        if (imageURI != null) {

                            Bitmap bitmap = null;

                            // A decode failure here throws out of the whole loop into the catch
                            // below, so later contacts are not read.
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(imageURI));
                            if (bitmap != null) {
                                userDetails.setBitmap(bitmap);
                            }

                        }
                        mlstcontact.add(userDetails);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Strip spaces and keep only the last ten digits of longer numbers
        for (int i = 0; i < mlstcontact.size(); i++) {
            if (mlstcontact.get(i) != null && mlstcontact.get(i).getNumber() != null) {
                String phone = mlstcontact.get(i).getNumber();

                if (phone != null) {
                    phone = phone.replace(" ", "");
                }

                if (phone != null && phone.length() >= 11) {
                    phone = phone.substring(phone.length() - 10, phone.length());
                }

                if (phone != null) {
                    mlstcontact.get(i).setNumber(phone);

                }

            }

        }
        return mlstcontact;
    }

    /**
     * FeedResponse twin of applyClickableSpans, reached through setAuthorName, setUserName and the
     * other name setters near the end of this class. The same two caption forms are parsed and
     * routed the same way, reading ids with getId() and the admin test with getUserType().
     */
    public static void setClickableText(Context context, TextView txtCaption, String postContent, FeedResponse.Post post) {

        SpannableStringBuilder ss = new SpannableStringBuilder(postContent);
        ClickableSpan clickableSpanPage = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                // isPagePost 1 or 2 opens the page screen; otherwise the poster's profile opens
                // when getUser().getUserId() is present.
                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    if (post != null && post.getUser() != null && post.getUser().getUserId() != null) {
                        AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                .putExtra("USERID", post.getUser().getUserId())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Opens the first mention's profile with its id parsed to an int; an empty list or
                // a non-numeric id throws.
                if (post != null && post.getMentions() != null)
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", Integer.parseInt(post.getMentions().get(0).getUserId()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan pageClick = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                // Routes like sharedDetail in applyClickableSpans: isPagePost 1 with isShared
                // "true" opens the sharer, 1 with "false" the page, and 0 or 2 the sharer; other
                // values do nothing.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedBy().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                        AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                .putExtra("USERID", post.getSharedBy().getId())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickpage = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                // Routes the same way as pageClick but opens the first mention's profile instead
                // of the sharer's.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getMentions().get(0).getUserId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                        AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                .putExtra("USERID", post.getMentions().get(0).getUserId())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanTag = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Shows the tagged-friends list for this post; context must be an
                // AppCompatActivity.
                FriendTagListDialogFragment.newInstance(String.valueOf(post.getPostId()))
                        .show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");

            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };


        // For "Club > Ann with Ben": s1 is "Club" and s2 is "Ann with Ben". s_1 "Ann" gets
        // clickableSpanPage and s_2 "Ben" gets pageClick. The whole of s2 and then s1 also get
        // pageClick, so "Club" routes like a sharer or page tap rather than a poster tap.
        if (ss.toString().contains(" > ")) {
            String s[] = ss.toString().split(" > ");
            String s1 = s[0];
            String s2 = s[1];
            if (s2.contains(" with ")) {
                String s3[] = s2.split(" with ");
                String s_1 = s3[0];
                String s_2 = s3[1];
                if (s_2.contains(" and ")) {
                    String s4[] = s_2.split(" and ");
                    String s42 = s4[0];
                    String s43 = s4[1];
                    ss.setSpan(clickpage, ss.toString().indexOf(s42), ss.toString().indexOf(s42) + s42.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s42), ss.toString().indexOf(s42) + s42.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s42), ss.toString().indexOf(s42) + s42.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpanTag, ss.toString().indexOf(s43), ss.toString().indexOf(s43) + s43.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s43), ss.toString().indexOf(s43) + s43.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s43), ss.toString().indexOf(s43) + s43.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    ss.setSpan(pageClick, ss.toString().indexOf(s_2), ss.toString().indexOf(s_2) + s_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s_2), ss.toString().indexOf(s_2) + s_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s_2), ss.toString().indexOf(s_2) + s_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(clickableSpanPage, ss.toString().indexOf(s_1), ss.toString().indexOf(s_1) + s_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s_1), ss.toString().indexOf(s_1) + s_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s_1), ss.toString().indexOf(s_1) + s_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ss.setSpan(pageClick, ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(pageClick, ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (ss.toString().contains(" with ")) {
            // For "Ann with Ben and 3 others", s1 "Ann" opens the page or profile, s42 "Ben" opens
            // the first mention, and s4 "3 others" opens the tagged-friends dialog.
            String s[] = ss.toString().split(" with ");
            String s1 = s[0];
            String s2 = s[1];
            if (s2.contains(" and ")) {
                String s3[] = s2.split(" and ");
                String s4 = s3[1];
                String s42 = s3[0];
                ss.setSpan(clickableSpanTag, ss.toString().indexOf(s4), ss.toString().indexOf(s4) + s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(clickableSpan, ss.toString().indexOf(s42), ss.toString().indexOf(s42) + s42.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s4), ss.toString().indexOf(s4) + s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s4), ss.toString().indexOf(s4) + s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s42), ss.toString().indexOf(s42) + s42.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s42), ss.toString().indexOf(s42) + s42.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(clickableSpan, ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (post != null && post.getPage() != null && post.getPage().getUserType() != null && post.getPage().getUserType().equals("admin")) {
                ss.setSpan(clickableSpanPage, ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(clickableSpanPage, ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        txtCaption.setText(ss);
        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Polls every second until the tracker reports a longitude, then hands the location on.
    public static void waitForLocation(Context activity) {
        // Each round builds a new GPSTracker, overwriting gpsTracker, and checks it one second
        // later. A longitude of exactly 0 counts as no fix yet and starts another round; otherwise
        // the coordinates go to reverseGeocodeLocation. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one. With no fix, polling
        // continues round after round.
        gpsTracker = new GPSTracker(activity);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.i("funngageLog", gpsTracker.getLongitude() + "-----before----------");
                if (gpsTracker.getLongitude() == 0) {
                    waitForLocation(activity);
                }
                else {
                    Log.i("funngageLog", gpsTracker.getLongitude() + "-----after----------");
                    reverseGeocodeLocation(activity, gpsTracker.getLatitude(), gpsTracker.getLongitude());
                }
            }
        }, 1000);
    }

    /**
     * White-text version of setClickableText for the FeedResponse model. The same two caption
     * forms get the same kinds of spans coloured mdtp_white, and every span calls
     * listener.onCompleted() before navigating.
     */
    public static void applyUserLinks(Context context, TextView tv, String message, FeedResponse.Post post, CompletionListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);

        ClickableSpan pageSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                // isPagePost 1 or 2 opens the page by getPage().getId(); otherwise the poster's
                // profile opens when getUser().getId() is present.
                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getUser() != null && post.getUser().getId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getUser().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan taggedUserSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                // Mentions must be non-empty and the first id numeric, since it is parsed to an
                // int before being passed.
                if (post != null && post.getMentions() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", Integer.parseInt(post.getMentions().get(0).getUserId()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                // isPagePost 1 with isShared "true" opens the sharer, 1 with "false" the page, and
                // 0 or 2 the sharer; isShared must not be null whenever isPagePost is 1.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedBy().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedBy().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan tagsUserSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getMentions().get(0).getUserId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getMentions().get(0).getUserId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan friendsSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();
                // Shows the tagged-friends list for the post through the activity's fragment
                // manager; context must be an AppCompatActivity.
                FriendTagListDialogFragment fragment = FriendTagListDialogFragment.newInstance(String.valueOf(post.getPostId()));
                FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                fragment.show(ft, "FullScreenDialog");
            }
        };

        // For "Club > Ann with Ben and 3 others": pageName is "Club" and userName is "Ann with Ben
        // and 3 others". sharerName "Ann" gets pageSpan, taggedUserName "Ben" gets tagsUserSpan
        // and taggeedFriends "3 others" gets friendsSpan. userName and pageName as wholes then get
        // userSpan.
        if (builder.toString().contains(" > ")) {
            String[] messageSplit = builder.toString().split(" > ");
            String pageName = messageSplit[0];
            String userName = messageSplit[1];
            if (userName.contains(" with ")) {
                String[] taggedSplit = userName.split(" with ");
                String sharerName = taggedSplit[0];
                String taggedName = taggedSplit[1];
                if (taggedName.contains(" and ")) {
                    String[] taggedSpain = taggedName.split(" and ");
                    String taggedUserName = taggedSpain[0];
                    String taggeedFriends = taggedSpain[1];

                    builder.setSpan(tagsUserSpan, builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.setSpan(friendsSpan, builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    builder.setSpan(userSpan, builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                builder.setSpan(pageSpan, builder.toString().indexOf(sharerName), builder.toString().indexOf(sharerName) + sharerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(sharerName), builder.toString().indexOf(sharerName) + sharerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(sharerName), builder.toString().indexOf(sharerName) + sharerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            builder.setSpan(userSpan, builder.toString().indexOf(userName), builder.toString().indexOf(userName) + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(userName), builder.toString().indexOf(userName) + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(userName), builder.toString().indexOf(userName) + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(userSpan, builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (builder.toString().contains(" with ")) {
            // For "Ann with Ben": pageName "Ann" opens the page or the poster's profile, and
            // taggedName "Ben" opens the first mention's profile.
            String[] taggedSplit = builder.toString().split(" with ");
            String pageName = taggedSplit[0];
            String taggedName = taggedSplit[1];
            if (taggedName.contains(" and ")) {
                String[] taggedSpain = taggedName.split(" and ");
                String taggedUserName = taggedSpain[0];
                String taggeedFriends = taggedSpain[1];
                builder.setSpan(friendsSpan, builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(taggedUserSpan, builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(taggedUserSpan, builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (post != null && post.getPage() != null && post.getPage().getUserType() != null && post.getPage().getUserType().equals("admin")) {
                builder.setSpan(pageSpan, builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(pageSpan, builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the view's drawing cache into a Bitmap, with the cache enabled only around the read.
     * getDrawingCache returns null for a view with no size, and createBitmap then throws. The
     * drawing-cache API is deprecated from API 28 but still works.
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Screen height in pixels minus a fixed 1100 px: a 2340 px display gives 1240. A display
     * shorter than 1100 px gives a negative value. context must be an Activity for the cast.
     */
    public static int getUsableHeight(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int usableHeight = (displayMetrics.heightPixels);
        usableHeight = usableHeight - 1100; // done statically

        return usableHeight;
    }

    /**
     * Takes the first whitespace-separated token as "hh:mm:ss" and returns it as "hh:mm a" in the
     * default locale, so "09:15:00 x" gives "09:15" followed by that locale's morning marker. An
     * unparsable token gives "". An empty or blank string makes nextToken throw
     * NoSuchElementException.
     */
    public static String formatTimeOfDay(String string) {
        StringTokenizer tk = new StringTokenizer(string);
        String date = tk.nextToken();

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");

        SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1 != null)
            return dateFormatter.format(date1);
        else return "";
    }

    /**
     * Loads the font asset again on each call; createFromAsset throws RuntimeException when the
     * file is missing from assets.
     */
    public static Typeface getLightTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Exo2-Light.ttf");
    }

    /**
     * Parses a paginated friend-suggestion JSON reply by hand into FriendSuggestionResponse:
     * status and message at the top, paging fields under "data", and one entry per object in the
     * inner "data" array. opt* calls give 0, false or "" for absent keys, while a JSON null read
     * with optString becomes the text "null".
     */
    public static com.drasato.mlc.api.model.pages.FriendSuggestionResponse parseUserPage(String response) {
        com.drasato.mlc.api.model.pages.FriendSuggestionResponse pageDetailResponse = new com.drasato.mlc.api.model.pages.FriendSuggestionResponse();
        com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage pageDetailRes = new com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage();
        List<com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry> pageDetailDataList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response.toString());

            pageDetailResponse.setStatus(jsonObject.optInt("status") + "");
            pageDetailResponse.setMessage(jsonObject.optString("message"));

            JSONObject dataObject = jsonObject.optJSONObject("data");

            if (dataObject != null) {
                pageDetailRes.setCurrentPage(dataObject.optInt("current_page"));
                pageDetailRes.setLastPage(dataObject.optInt("last_page"));
                pageDetailRes.setFrom(dataObject.optInt("from"));

                pageDetailRes.setNextPageUrl(dataObject.optString("next_page_url"));
                pageDetailRes.setPath(dataObject.optString("path"));
                pageDetailRes.setLastPage(dataObject.optInt("last_page"));
                pageDetailRes.setPerPage(dataObject.optInt("per_page"));

                pageDetailRes.setPrevPageUrl(dataObject.optString("prev_page_url"));

                pageDetailRes.setTo(dataObject.optInt("to"));
                pageDetailRes.setTotal(dataObject.optInt("total"));

                pageDetailResponse.setData(pageDetailRes);
            }
            // If "data" is absent, dataObject is null and this call throws. The catch below then
            // returns the response with only status and message filled in.
            JSONArray cityJsonArray = dataObject.optJSONArray("data");
            if (cityJsonArray != null) {
                for (int i = 0; i < cityJsonArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, and the
                    // next line then throws. setItems runs only after the loop, so the entries
                    // read before that are not attached.
                    JSONObject cityJsonObject = cityJsonArray.optJSONObject(i);

                    com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry pageDetailData = new com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry();
                    pageDetailData.setUsername(cityJsonObject.optString("username"));
                    pageDetailData.setFirstName(cityJsonObject.optString("fname"));
                    pageDetailData.setLastName(cityJsonObject.optString("lname"));
                    pageDetailData.setUserId(cityJsonObject.optInt("id"));
                    pageDetailData.setFriend(cityJsonObject.optBoolean("is_friend"));
                    pageDetailData.setRequested(cityJsonObject.optBoolean("is_requested"));
                    pageDetailData.setFromRequested(cityJsonObject.optBoolean("from_requested"));

                    pageDetailData.setName(cityJsonObject.optString("name"));
                    pageDetailData.setAvatar(cityJsonObject.optString("avatar"));
                    pageDetailData.setCurrentPage(cityJsonObject.optString("current_page"));
                    pageDetailData.setFriendCount(cityJsonObject.optInt("friendcount"));

                    pageDetailData.setLocation(cityJsonObject.optString("location"));
                    pageDetailData.setProfileUrl(cityJsonObject.optString("profile_url"));

                    pageDetailData.setAvatar2(cityJsonObject.optString("avatar2"));
                    pageDetailData.setFacebookLink(cityJsonObject.optString("facebook_link"));

                    pageDetailData.setAvatar3(cityJsonObject.optString("avatar3"));

                    pageDetailData.setAvatarSmall(cityJsonObject.optString("avatarsmall"));
                    pageDetailData.setAvatarMedium(cityJsonObject.optString("avatarmedium"));

                    pageDetailData.setIsUserActive(cityJsonObject.optString("is_user_active"));

                    pageDetailData.setUserBirthday(cityJsonObject.optString("user_birthday"));
                    pageDetailData.setMutualFriends(cityJsonObject.optString("mutaualfriends"));

                    pageDetailData.setUserType(cityJsonObject.optString("usertype"));
                    pageDetailData.setEmail(cityJsonObject.optString("email"));
                    pageDetailData.setPhone(cityJsonObject.optString("phone"));
                    pageDetailData.setRole(cityJsonObject.optString("role"));

                    pageDetailDataList.add(pageDetailData);
                }

                pageDetailRes.setItems(pageDetailDataList);
            }
        } catch (Exception e) {
            // malformed response: return whatever was parsed so far
        }

        return pageDetailResponse;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as India Standard Time and shows the distance from now through
     * DateUtils, such as "5 minutes ago". Under a minute prints as "0 minutes ago" in English,
     * which is replaced by "Just Now"; in other locales that text differs and no replacement
     * happens. A parse error leaves the text view unchanged. setTimeAgo and
     * getRelativeTimeSpanString call this.
     */
    @SuppressLint("SimpleDateFormat")
    public static void setRelativeTimeText(TextView textView, String timeText, Context context) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Date t = simpleDateFormat.parse(timeText);
            // getRelativeTimeSpanString measures from the current time with minute resolution, and
            // later times read as "In N minutes".
            if (String.valueOf(DateUtils.getRelativeTimeSpanString(t.getTime())).equalsIgnoreCase("0 minutes ago")) {
                textView.setText("Just Now");
            } else {
                textView.setText(DateUtils.getRelativeTimeSpanString(t.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static Typeface getMediumTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Exo2-Medium.ttf");
    }

    /**
     * Closes the tracked progress dialog only when context is an AppCompatActivity that is not
     * finishing and the dialog is showing; otherwise progressDialog stays as it is. The dismiss
     * and the reset to null run through runOnUiThread, at once on the main thread and posted from
     * any other.
     */
    public static void dismissProgressDialog(final Context context) {
        if (context instanceof AppCompatActivity) {
            if (!((AppCompatActivity) context).isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    ((AppCompatActivity) context).runOnUiThread(() -> {
                        progressDialog.dismiss();
                        progressDialog = null;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Upper-cases the first letter of each space-separated word and lower-cases the rest, so
     * "hELLO wORLD" gives "Hello World". Null gives null. toLowerCase uses the default locale.
     */
    public static String toTitleCase(String str) {
        if (str == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(str.length());
        String[] strs = str.split(" ");
        for (String string : strs) {
            if (!string.isEmpty()) {
                builder.append(Character.toUpperCase(string.charAt(0)));
                builder.append(string.substring(1).toLowerCase());
            }
            // A space is appended only while the result is shorter than the input, which puts back
            // runs of spaces and a trailing space. "hello  WORLD" splits into "hello", "" and
            // "WORLD" and comes out as "Hello  World". "ab " splits to just "ab" and comes out as
            // "Ab ".
            if (builder.length() != str.length()) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }

    public static Typeface getRegularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Exo2-Regular.ttf");
    }

    /**
     * Hides the soft keyboard for the focused view's window. With no focused view nothing happens,
     * and any exception is printed rather than thrown.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            View currentFocusedView = activity.getWindow().getCurrentFocus();
            if (currentFocusedView != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        currentFocusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Underlines the whole string; setLinkText calls this.
     */
    public static void setUnderlinedText(AppCompatTextView textView, String textToUnderline) {
        SpannableString content = new SpannableString(textToUnderline);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    public static Typeface getBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "sfui_display_bold.ttf");
    }

    /**
     * Sets the red icon for likeType 1 and the plain one otherwise. It then scales the button 0.8,
     * 1.2, then 1 on both axes together over 3 seconds with DampedSineInterpolator(0.1, 10).
     * ObjectAnimator animates the "scaleX" and "scaleY" properties by name through the view's
     * setters.
     */
    public static void animateLikeButton(AppCompatImageButton appCompatImageButton, int likeType) {
        if (likeType == 1) {
            appCompatImageButton.setImageResource(R.drawable.like_video_red);
        } else {
            appCompatImageButton.setImageResource(R.drawable.like_video);
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(appCompatImageButton, "scaleX", 0.8f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(appCompatImageButton, "scaleY", 0.8f, 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(3000);
        animatorSet.setInterpolator(new DampedSineInterpolator(0.1, 10));
        animatorSet.start();
    }

    /**
     * Styles a header for the feed.model Post. With " > ", the part before it gets clickableSpan1
     * and the part after it clickableSpan2; without it, the whole string gets clickableSpan1. Only
     * the first two pieces are used, so "A > B > C" styles "A" and "B".
     */
    public static void applyUserLinkSpans(Context context, TextView textView, String string, com.drasato.mlc.feed.model.Post post) {



        SpannableString spannableString = new SpannableString(string);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // isPagePost 1 with isShared "true" opens the sharer's profile, and with "false"
                // the page. The 1-or-2 branch is then reached by 2, and by 1 with any other
                // isShared value, and opens the sharer. Anything else opens the post user's
                // profile.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {

                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getUser().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };




        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // isPagePost 1 opens the page whatever isShared says. 2 opens the page when one is
                // present and isShared is "false". Every other case opens the post user's profile
                // when there is a user.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 2 && post.getPage() != null && post.getIsShared().equalsIgnoreCase("false")) {
                        AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                    if (post != null && post.getUser() != null) {
                        AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getUser().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        if (spannableString.toString().contains(" > ")){
            String[] arrOfStr = spannableString.toString().split(" > ");

            String a = null;
            String b = null;
            // split yields no null elements, so these checks always pass. A " > " at the very end
            // gives a one-element array, since trailing empty pieces are dropped, and arrOfStr[1]
            // then throws.
            if (arrOfStr[0] != null){
                a = arrOfStr[0];
            }

            if (arrOfStr[1] != null){
                b = arrOfStr[1];
            }



            if (a != null){
                spannableString.setSpan(clickableSpan1, spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (b != null){
                spannableString.setSpan(clickableSpan2, spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }



        } else {
            // Without " > " the spans cover the whole string from index 0.
            spannableString.setSpan(clickableSpan1, spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }






        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }



    /**
     * FeedResponse version of applyUserLinkSpans with the same " > " split. Both spans open the
     * sharer's profile for isPagePost 0 or 2, unless span 2's page rule applies first. Neither
     * span opens the post user's own profile.
     */
    public static void applyMentionLinkSpans(Context context, TextView textView, String string, FeedResponse.Post post) {

        SpannableString spannableString = new SpannableString(string);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {



                // isPagePost 1 with "true" opens the sharer, 1 with "false" the page, and 0 or 2
                // the sharer; other values do nothing.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };




        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Same as the first span, plus a page branch for isPagePost 2 with a page present
                // and isShared "false", checked before the sharer fallback.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 2 && post.getPage() != null && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };

        if (spannableString.toString().contains(" > ")){
            String[] arrOfStr = spannableString.toString().split(" > ");

            String a = null;
            String b = null;
            if (arrOfStr[0] != null){
                a = arrOfStr[0];
            }

            if (arrOfStr[1] != null){
                b = arrOfStr[1];
            }



            if (a != null){
                spannableString.setSpan(clickableSpan1, spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (b != null){
                spannableString.setSpan(clickableSpan2, spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }



        } else {
            spannableString.setSpan(clickableSpan1, spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }






        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }




    /**
     * applyMentionLinkSpans with white text and listener.onCompleted() called at the start of
     * every tap, before the routing decides whether anything opens.
     */
    public static void applyMentionLinkSpansWithCallback(Context context, TextView textView, String string, FeedResponse.Post post, final CompletionListener listener) {

        SpannableString spannableString = new SpannableString(string);


        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                    listener.onCompleted();

                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };




        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                listener.onCompleted();

                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 2 && post.getPage() != null && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };

        if (spannableString.toString().contains(" > ")){
            String[] arrOfStr = spannableString.toString().split(" > ");

            String a = null;
            String b = null;
            if (arrOfStr[0] != null){
                a = arrOfStr[0];
            }

            if (arrOfStr[1] != null){
                b = arrOfStr[1];
            }



            if (a != null){
                spannableString.setSpan(clickableSpan1, spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannableString.toString().indexOf(a), spannableString.toString().indexOf(a) + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (b != null){
                spannableString.setSpan(clickableSpan2, spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannableString.toString().indexOf(b), spannableString.toString().indexOf(b) + b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }



        } else {
            spannableString.setSpan(clickableSpan1, spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannableString.toString().indexOf(string), spannableString.toString().indexOf(string) + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }






        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * True for null or "", false for anything else, including whitespace such as " ". isEmptyText,
     * isEmptyString and isBlankText call this.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str != null) {
            try {
                if (str.length() > 0) {

                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return true;
    }

    public static Typeface getRegularTypeface2(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "sfui_display_regular.ttf");
        return typeface;
    }

    public static Typeface getSemiboldTypeface(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf");
        return typeface;
    }

    public static Typeface getMediumTypeface2(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "sfui_display_medium.ttf");
        return typeface;
    }

    /**
     * The asset name is spelled "heavey", so the file in assets must carry that exact name.
     */
    public static Typeface getHeavyTypeface(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "sfui_display_heavey.ttf");
        return typeface;
    }

    /**
     * The character class includes the ASCII letters as well as the listed symbols, backslash, "~"
     * and "-". So "a1" gives true and "123 456" gives false. Because "." does not cross line
     * breaks, the match must lie on the first line. A null string throws.
     */
    public static boolean containsSpecialCharacters(String string) {

        return string.matches(".*[a-zA-Z!@#$%&*()_+=|<>?{}\\\\[\\\\]~-].*");

    }

    /**
     * Vibrates for 10 ms at default strength on API 26 and above, and for 50 ms on older releases.
     * Needs the VIBRATE permission in the manifest. The like-feedback names near the end of this
     * class call this.
     */
    public static void vibrateDevice(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }

    /**
     * True when there is an active network that reports itself connected; that does not prove the
     * internet is reachable. Needs ACCESS_NETWORK_STATE; getActiveNetworkInfo is deprecated from
     * API 29. isNetworkAvailable and isInternetAvailable call this.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Like showMessageDialog, but shows even empty text and returns the dialog so the caller can
     * dismiss it.
     */
    public static AlertDialog showOkDialog(Context mContext, String message) {
        AlertDialog alert = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alert = builder.create();
        alert.show();
        return alert;
    }

    /**
     * Expanded form of a long caption: the full text plus "... See Less". The suffix is 12
     * characters, so the span over the last 10 covers ". See Less". It reinstalls the same
     * auto-link handling as showTruncatedText for hashtags, links, e-mail addresses and numbers.
     */
    private static void setSeeLessText(Context context, String text, AutoLinkTextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text + "... See Less");
        // the trailing "See Less" collapses the text again
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.showTruncatedText(context, text, textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Both branches give the same look and differ only in the colour lookup:
                // ContextCompat from API 23, the Resources call below it. The second setTypeface
                // replaces the first, so the semibold asset is what is drawn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf"));
                    ds.setColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_30));
                } else {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf"));
                    ds.setColor(context.getResources().getColor(R.color.dark_Gray_opacity_30));
                }
            }
        }, builder.length() - 10, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
            String mode = autoLinkMode.toString();
            switch (mode) {
                case "Hashtag": {
                    Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedText);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    break;
                }
                case "Url":
                    openUrlInCustomTab(matchedText.trim(), context);
                    break;
                case "Email": {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "Phone": {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + matchedText));
                    context.startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        });
    }

    /**
     * White-text twin of setSeeLessText. Its See Less tap returns to showTruncatedWhiteText, and
     * the tail uses the regular asset in white.
     */
    private static void setSeeLessTextWhite(Context context, String text, AutoLinkTextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text + "... See Less");
        // the trailing "See Less" collapses the text again
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.showTruncatedWhiteText(context, text, textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_regular.ttf"));
                    ds.setColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_regular.ttf"));
                    ds.setColor(context.getResources().getColor(R.color.white));
                }
            }
        }, builder.length() - 10, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
            String mode = autoLinkMode.toString();
            switch (mode) {
                case "Hashtag": {
                    Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedText);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    break;
                }
                case "Url":
                    openUrlInCustomTab(matchedText.trim(), context);
                    break;
                case "Email": {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "Phone": {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + matchedText));
                    context.startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        });
    }


    
/**********************TEXT ELLIPSIZE*********************************************************************/


    @SuppressLint("SetTextI18n")
    public static void showTruncatedText(
            Context context, String text, AutoLinkTextView textViewDecription) {
        // For a caption of 140 characters or more, shows the first 140 followed by "... See More".
        // Tapping that tail switches to setSeeLessText, whose tap comes back here, so the view
        // toggles between the two forms. A text of exactly 140 characters is shown whole with the
        // suffix. Null or shorter text sets nothing, leaving what the view showed before.
        if (text != null && text.length() >= 140) {
            String txt = text.substring(0, 140) + "... See More";
            SpannableStringBuilder spanText = new SpannableStringBuilder(txt);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    setSeeLessText(context, text, textViewDecription);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf"));
                        ds.setColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_30));
                    } else {
                        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf"));
                        ds.setColor(context.getResources().getColor(R.color.dark_Gray_opacity_30));
                    }
                }
            };
            // The suffix is 12 characters, so length() - 10 starts the span at the last dot and
            // the range is ". See More".
            spanText.setSpan(clickableSpan, spanText.length() - 10, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewDecription.setText(spanText);
            textViewDecription.setMovementMethod(LinkMovementMethod.getInstance());
            // Auto-link taps use the same mode names as setAutoLinkHandler: an e-mail opens a
            // composer to the fixed support recipient, a number opens the dialer, and a link opens
            // a custom tab.
            textViewDecription.setAutoLinkOnClickListener((autoLinkMode1, matchedText) -> {
                switch (autoLinkMode1.toString()) {
                    case "Hashtag":
                        Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedText);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        break;
                    case "Url":
                        openUrlInCustomTab(matchedText.trim(), context);
                        break;
                    case "Email":
                        Intent Email = new Intent(Intent.ACTION_SENDTO);
                        Email.setData(Uri.parse("mailto:"));
                        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                        Email.putExtra(Intent.EXTRA_SUBJECT, "");
                        try {
                            context.startActivity(Email);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Phone":
                        Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
                        dialerIntent.setData(Uri.parse("tel:" + matchedText));
                        context.startActivity(dialerIntent);
                        break;
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    public static void showTruncatedWhiteText(
            Context context, String text, AutoLinkTextView textViewDecription) {
        // White-text twin of showTruncatedText with the same 140-character cut; its See More tap
        // goes to setSeeLessTextWhite.
        if (text != null && text.length() >= 140) {
            String txt = text.substring(0, 140) + "... See More";
            SpannableStringBuilder spanText = new SpannableStringBuilder(txt);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    setSeeLessTextWhite(context, text, textViewDecription);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_regular.ttf"));
                        ds.setColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_regular.ttf"));
                        ds.setColor(context.getResources().getColor(R.color.white));
                    }
                }
            };
            spanText.setSpan(clickableSpan, spanText.length() - 10, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewDecription.setText(spanText);
            textViewDecription.setMovementMethod(LinkMovementMethod.getInstance());
            textViewDecription.setAutoLinkOnClickListener((autoLinkMode1, matchedText) -> {
                switch (autoLinkMode1.toString()) {
                    case "Hashtag":
                        Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedText);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        break;
                    case "Url":
                        openUrlInCustomTab(matchedText.trim(), context);
                        break;
                    case "Email":
                        Intent Email = new Intent(Intent.ACTION_SENDTO);
                        Email.setData(Uri.parse("mailto:"));
                        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                        Email.putExtra(Intent.EXTRA_SUBJECT, "");
                        try {
                            context.startActivity(Email);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Phone":
                        Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
                        dialerIntent.setData(Uri.parse("tel:" + matchedText));
                        context.startActivity(dialerIntent);
                        break;
                }
            });
        }
    }

    /**
     * Returns the shared customFilters list refilled with three fielding sorts, each a display
     * label and the key for that sort. It is the same object the batting and bowling getters
     * return, so a caller keeping the list sees it replaced by the next getter's entries.
     */
    public static List<TeamListResponse.Option> getFieldingFilters() {
        if (customFilters != null) {
            if (customFilters.size() > 0) {
                customFilters.clear();
            }
        }
        if (customFilters != null) {
            customFilters.add(new TeamListResponse.Option("Catches", "most-catches"));
            customFilters.add(new TeamListResponse.Option("Run out", "most-run-outs"));
            customFilters.add(new TeamListResponse.Option("Stumped", "most-stumped"));
        }
        return customFilters;
    }

    /**
     * Writes six bowling label/key pairs into the shared list, replacing what was there.
     */
    public static List<TeamListResponse.Option> getBowlingFilters() {
        if (customFilters != null) {
            if (customFilters.size() > 0) {
                customFilters.clear();
            }
        }
        if (customFilters != null) {
            customFilters.add(new TeamListResponse.Option("Wickets", "most-wickets"));
            customFilters.add(new TeamListResponse.Option("Economy", "most-economical"));
            customFilters.add(new TeamListResponse.Option("Matches", "most-matches"));
            customFilters.add(new TeamListResponse.Option("Least Runs", "least-runs"));
            customFilters.add(new TeamListResponse.Option("Five Wickets", "most-five-wickets"));
            customFilters.add(new TeamListResponse.Option("Average", "least-avg"));
        }

        return customFilters;
    }

    /**
     * Writes eight batting label/key pairs into the shared list, replacing what was there.
     */
    public static List<TeamListResponse.Option> getBattingFilters() {
        if (customFilters != null) {
            if (customFilters.size() > 0) {
                customFilters.clear();
            }
        }
        if (customFilters != null) {
            customFilters.add(new TeamListResponse.Option("Runs", "most-runs"));
            customFilters.add(new TeamListResponse.Option("Strike Rate", "most-sr"));
            customFilters.add(new TeamListResponse.Option("Matches", "most-matches"));
            customFilters.add(new TeamListResponse.Option("Fifties", "most-fifties"));
            customFilters.add(new TeamListResponse.Option("Hundreds", "most-hundreds"));
            customFilters.add(new TeamListResponse.Option("Fours", "most-fours"));
            customFilters.add(new TeamListResponse.Option("Sixes", "most-sixes"));
            customFilters.add(new TeamListResponse.Option("Highest Scores", "highest-scores"));
        }

        return customFilters;
    }


    /**********************TEXT ELLIPSIZE END*********************************************************************/


    @SuppressLint("SetTextI18n")
    public static void setAutoLinkText(
            Context context, String text, AutoLinkTextView textViewDecription) {
        // Shows non-empty text whole, in the regular asset font and white, with the same auto-link
        // tap handling as the truncated forms; null or empty text changes nothing. The
        // defaultFromStyle call is replaced at once by the asset typeface.
        if (text != null && text.length() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textViewDecription.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textViewDecription.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "sfui_display_regular.ttf"));
                textViewDecription.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                textViewDecription.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textViewDecription.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "sfui_display_regular.ttf"));
                textViewDecription.setTextColor(
                        context.getResources().getColor(R.color.white));
            }
            textViewDecription.setText(text);
            textViewDecription.setMovementMethod(LinkMovementMethod.getInstance());
            textViewDecription.setAutoLinkOnClickListener((autoLinkMode1, matchedText) -> {
                switch (autoLinkMode1.toString()) {
                    case "Hashtag":
                        Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedText);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        break;
                    case "Url":
                        openUrlInCustomTab(matchedText.trim(), context);
                        break;
                    case "Email":
                        Intent Email = new Intent(Intent.ACTION_SENDTO);
                        Email.setData(Uri.parse("mailto:"));
                        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                        Email.putExtra(Intent.EXTRA_SUBJECT, "");
                        try {
                            context.startActivity(Email);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "Phone":
                        Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
                        dialerIntent.setData(Uri.parse("tel:" + matchedText));
                        context.startActivity(dialerIntent);
                        break;
                }
            });
        }
    }

    /**
     * Plays scale_down, then scale_up, switching the icon to ic_like_1 for isLike 1 or ic_like
     * otherwise when scale_down ends and again when scale_up ends. The sound plays at the start of
     * scale_down only when isLike and showSound are both 1. anim2's listener is attached after
     * anim1 starts but before anim2 runs, because anim2 starts only from anim1's end callback.
     */
    public static void animateLikeButton(Context context, AppCompatImageButton imgBtn,
            int isLike, int showSound) {
        Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.scale_down);
        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isLike == 1 && showSound == 1) {
                    AppHelper.playLikeSound(context);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgBtn.startAnimation(anim2);
                if (isLike == 1) {
                    imgBtn.setImageResource(R.drawable.ic_like_1);
                } else {
                    imgBtn.setImageResource(R.drawable.ic_like);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        imgBtn.startAnimation(anim1);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isLike == 1) {
                    imgBtn.setImageResource(R.drawable.ic_like_1);
                } else {
                    imgBtn.setImageResource(R.drawable.ic_like);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Calls the ObjectAnimator version of animateLikeButton with state as likeType, so 1 shows the
     * red icon.
     */
    public static void setLikeButton(Context context, AppCompatImageButton imageButton, int state) {
        animateLikeButton(imageButton, state);
    }

    /**
     * context must be an AppCompatActivity, otherwise the cast throws ClassCastException.
     */
    public static void showLikeDialog(int postId, Context context) {
        // Opens the full-screen likes list for postId as a fragment dialog committed on a new
        // transaction.
        LikeDialogFullScreen.newInstanceByPostId(postId)
                .show(((AppCompatActivity) context)
                                .getSupportFragmentManager()
                                .beginTransaction(),
                        "FullScreenDialog");
    }

    /**
     * Blurs cheaply by shrinking first. At scale 0.3 a 1080 by 1920 input becomes 324 by 576
     * before a radius-15 Gaussian blur, and the result keeps that small size. ScriptIntrinsicBlur
     * accepts radii up to 25. The RenderScript objects are destroyed after the copy to free their
     * native memory. RenderScript is deprecated from API 31.
     */
    private static Bitmap blurBitmap(Context context, Bitmap image) {
        float BITMAP_SCALE = 0.3f;
        float BLUR_RADIUS = 15f;

        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        // filter false scales with nearest-neighbour sampling; the blur that follows smooths out
        // the blockiness.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        // forEach runs the blur from tmpIn into tmpOut, and copyTo moves the result back into
        // outputBitmap before the allocations are destroyed.
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Routes a scoreboard menu choice by its exact label after dismissing the sheet. A null
     * context does nothing, and an unknown label only dismisses. Every label except
     * "About(Match/Tournament)" casts context to CricketMatchScoreboardActivity, so any other
     * screen throws ClassCastException there.
     */
    public static void onScoreboardMenuSelected(Context context, String menu, int tournamentId,
            com.drasato.mlc.fragment.MoreActionsBottomSheet bottomSheet) {
        if (context == null) return;
        if (bottomSheet != null) bottomSheet.dismiss();

        switch (menu) {
            case "Change Scorer":
                ((com.drasato.mlc.activity.CricketMatchScoreboardActivity) context).openChangeScorer();
                break;
            case "Pause Match":
                ((com.drasato.mlc.activity.CricketMatchScoreboardActivity)context).showMatchPauseDialog();
                break;
            case "Wagonwheel Setting":
                ((com.drasato.mlc.activity.CricketMatchScoreboardActivity)context).showWagonWheelSettings();
                break;
            // Super sub and extra player share one add-player sheet, told apart by the type string
            // "1" or "2".
            case "Add Super Sub":
                ((CricketMatchScoreboardActivity) context).showAddPlayerSheet("1");
                break;
            case "Add Extra Player":
                ((CricketMatchScoreboardActivity) context).showAddPlayerSheet("2");
                break;
            case "Fighter Of The Match":
                ((CricketMatchScoreboardActivity) context).openFighterOfMatch();
                break;
            case "Man Of The Match":
                ((CricketMatchScoreboardActivity) context).openManOfTheMatch();
                break;
            case "Catch Drop":
                ((CricketMatchScoreboardActivity) context).openCatchAndDrop();
                break;
            case "Change Wicket-Keeper":
                ((CricketMatchScoreboardActivity) context).openChangeWicketKeeper();
                break;
            case "Abandon Match":
                ((CricketMatchScoreboardActivity) context).abandonMatch();
                break;
            case "Move to Online Scoring":
                ((CricketMatchScoreboardActivity) context).moveToOnlineScoring();
                break;
            case "Edit Scorecard":
                ((CricketMatchScoreboardActivity) context).openEditScorecard();
                break;
            case "Download ScoreSheet":
                ((CricketMatchScoreboardActivity) context).downloadScoreSheet();
                break;
            case "Add Penalty/Extra Runs":
                ((CricketMatchScoreboardActivity) context).showPenaltySheetOnline();
                break;
            case "Free Hit (enable/disable)":
                ((CricketMatchScoreboardActivity) context).showFreeHitSheetOnline();
                break;
            // Builds a TournamentResponse holding only the id and closes the match-flow screen if
            // MatchFlowActivity.instance is set. It then opens the tournament detail screen with
            // it under "tournament". This case needs only an AppCompatActivity.
            case "About(Match/Tournament)":
                TournamentResponse tournament = new TournamentResponse();
                tournament.setTournamentId(tournamentId);

                if (MatchFlowActivity.instance != null) {
                    MatchFlowActivity.instance.finish();
                }

                ((AppCompatActivity) context).startActivity(
                        new Intent(context, com.drasato.mlc.TournamentDetail.TournamentDetailActivity.class)
                                .putExtra("tournament", tournament)
                );
                break;
            default:
                break;
        }
    }


    /**
     * Same pipeline as blurBitmap with radius 20 instead of 15: scale to 0.3, blur, copy back,
     * then release the RenderScript objects.
     */
    public static Bitmap blurBitmapHeavy(Context context, Bitmap image) {
        float BITMAP_SCALE = 0.3f;
        float BLUR_RADIUS = 20f;

        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Normalises the link, then opens it in a custom tab with a hiding URL bar, a dark toolbar, no
     * title, the default share item and a back-arrow close icon. context must be a
     * FragmentActivity, because the helper fragment is attached to it. If no custom-tab provider
     * is available, mCustomTabsFallback handles the link.
     */
    public static void openUrlInCustomTab(String link, Context context) {
        if (!link.contains("http") && !link.contains("www"))
            link = "https://www." + link;
        else if (!link.contains("http"))
            link = "https://" + link;

        // The static field holds only the latest call's fragment.
        mCustomTabsHelperFragment = CustomTabsHelperFragment.attachTo((FragmentActivity) context);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_50));
        builder.setShowTitle(false);
        builder.addDefaultShareMenuItem();
        Bitmap backArrowBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_arrow_back_black_24dp);
        builder.setCloseButtonIcon(backArrowBitmap);

        mCustomTabsIntent = builder.build();
        String finalLink = link;
        // Once the tab service connects, mayLaunchUrl hints the link so the browser can start
        // loading early. finalLink is the effectively final copy that the anonymous class needs,
        // since link was reassigned above.
        mCustomTabsHelperFragment.setConnectionCallback(new CustomTabsActivityHelper.ConnectionCallback() {
            @Override
            public void onCustomTabsConnected() {
                mCustomTabsHelperFragment.mayLaunchUrl(Uri.parse(finalLink), null, null);
            }

            @Override
            public void onCustomTabsDisconnected() {
            }
        });
        CustomTabsHelperFragment.open(
                (FragmentActivity) context,
                mCustomTabsIntent,
                Uri.parse(link),
                mCustomTabsFallback);
    }

    /**
     * Opens the short-video screen with the redirect value under "commonredirect";
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void openVideoStories(Context context, String commonredirect) {
        Intent intents = new Intent(context, TikTokActivity.class);
        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.putExtra("commonredirect", commonredirect);
        context.startActivity(intents);
    }

    /**
     * The action string equals Intent.ACTION_DIAL: the dialer opens with the number filled in and
     * nothing is called, so no CALL_PHONE permission is needed.
     */
    public static void dialPhone(Context context, String phone) {
        Intent callIntent =
                new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        context.startActivity(callIntent);
    }
  

    /**
     * True only for one or more ASCII digits and nothing else: "123" gives true, while "", "-5"
     * and "1.5" give false. A null argument throws NullPointerException.
     */
    public static Boolean isNumeric(String s) {
        return Pattern.compile("[0-9]+").matcher(s).matches();
    }


    /**
     * Shows a full-screen preview of the image, with the signed-in user's name and avatar, over a
     * blurred capture of the whole window, bouncing in with bounce2. It closes after a zoom_out
     * animation when the touch on the original image is lifted or cancelled. It replaces the image
     * view's touch listener, and the view needs a drawable, or getDrawable().getConstantState()
     * throws.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showImagePreviewer(Context context, ImageView view) {
        BitmapDrawable bitmapDrawable = createViewDrawable(context, view.getRootView());
        View v = LayoutInflater.from(context).inflate(R.layout.view_image_previewer, null);
        ImageView previewerImage = v.findViewById(R.id.previewer_image);

        AppCompatImageButton likeButton = v.findViewById(R.id.fn_like_icon);
        AppCompatImageView commentButton = v.findViewById(R.id.fn_comment_icon);

        CircleImageView UserImage = v.findViewById(R.id.userimage);
        LinearLayout root2 = v.findViewById(R.id.root2);
        TextView uname = v.findViewById(R.id.uname);

        // newDrawable creates a separate drawable from the shared constant state, which Glide then
        // loads into the preview.
        Drawable drawable = view.getDrawable().getConstantState().newDrawable();
        int height = 0;
        // Compares the view's height in dp with getUsableHeight's pixel value. A 1500 px image at
        // density 3 is 500 dp; on a 2340 px screen the usable height is 2340 - 1100 = 1240, so the
        // image keeps its 1500 px. When the test passes, 1100 px are taken off instead.
        if (pxToDp(view.getHeight(), context) >= getUsableHeight(context)) {
            height = view.getHeight() - 1100;
        } else {
            height = view.getHeight();
        }
        Log.e("gettingdata",
                view.getHeight() + "---" + height + "--" + (int) pxToDp(height, context)
                        + "---" + getUsableHeight(context));
        Glide.with(context).load(drawable).apply(new RequestOptions().override(-1, height)).into(previewerImage);

        com.drasato.mlc.serverApi.ImageLoaderUtils.loadCircleImageView(
                context, UserImage, com.drasato.mlc.prefs.UserSession.getProfileImage(context));
        uname.setText(com.drasato.mlc.prefs.UserSession.getUserName(context));

        // The blurred capture becomes the window background, so the preview sits over a blurred
        // copy of the screen.
        Dialog dialog = new Dialog(context, R.style.ImagePreviewerTheme);
        dialog.getWindow().setBackgroundDrawable(bitmapDrawable);
        dialog.setContentView(v);
        dialog.show();

        Animation enter = AnimationUtils.loadAnimation(context, R.anim.bounce2);
        DampedSineInterpolator customInterpolater = new DampedSineInterpolator(0.2, 5);
        enter.setInterpolator(customInterpolater);
        root2.startAnimation(enter);

        // Releasing the touch on the image closes the previewer
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once the dialog is gone, the listener returns false and the image handles
                // touches as before.
                if (!dialog.isShowing()) {
                    return false;
                }
                // While the preview is open, the parent, such as a scrolling list, is told not to
                // take over the gesture, so the lift reaches this view.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);

                        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
                        root2.startAnimation(outAnim);
                        // The listener is attached after startAnimation but still fires, because
                        // the animation only begins on the next frame.
                        outAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        return true;
                }
                return false;
            }
        });
    }

    // Maps the numeric playing role to its label; unknown values fall back to "Batsman"
    public static String getPlayerRole(int role) {
        if (role == 1) {
            return "Batsman";
        }
        if (role == 2) {
            return "Bowler";
        }
        if (role == 3) {
            return "Wicket-keeper";
        }
        if (role == 4) {
            return "All-rounder";
        }
        return "Batsman";
    }

    /**
     * Instance method that writes the static otherShareCallback, so it needs an AppUtils instance
     * yet affects every caption in the app; the last callback set wins.
     */
    public void setOtherShareCallback(ShareCallback callback) {
        otherShareCallback = callback;
    }

    /**
     * Same effect as setOtherShareCallback under another name.
     */
    public void setShareCallback(ShareCallback callback) {
        setOtherShareCallback(callback);
    }

    // ---- Other names callers use for the helpers above ----

    public static Typeface getTypeface(Context context) {
        // This and the next nine names return the regular SF UI face from getRegularTypeface2,
        // loaded anew on each call.
        return getRegularTypeface2(context);
    }

    public static Typeface getAppTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getDefaultTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getNormalTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface regularTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getFontTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getPrimaryTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getSecondaryTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getLabelTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getStatsTypeface(Context context) {
        return getRegularTypeface2(context);
    }

    public static Typeface getHeaderTypeface(Context context) {
        // Header and title names load the medium SF UI face.
        return getMediumTypeface2(context);
    }

    public static Typeface getTitleTypeface(Context context) {
        return getMediumTypeface2(context);
    }

    public static Typeface getSemiBoldTypeface(Context context) {
        return getSemiboldTypeface(context);
    }

    public static Typeface emphasisTypeface(Context context) {
        return getSemiboldTypeface(context);
    }

    public static Typeface getBlackTypeface(Context context) {
        return getHeavyTypeface(context);
    }

    public static Typeface getItalicTypeface(Context context) {
        // Typeface.create derives the italic style from the regular face; when the font has no
        // italic form, the platform slants the glyphs.
        return Typeface.create(getRegularTypeface2(context), Typeface.ITALIC);
    }

    public static Typeface getBoldItalicTypeface(Context context) {
        return Typeface.create(getRegularTypeface2(context), Typeface.BOLD_ITALIC);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static void showProgressDialog(Context context) {
        // Uses "Please wait..." as the message.
        showProgressDialog(context, "Please wait...");
    }

    public static void showLoader(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void hideProgressDialog(Context context) {
        dismissProgressDialog(context);
    }

    public static void hideLoader(Context context) {
        dismissProgressDialog(context);
    }

    public static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static boolean isEmptyText(String text) {
        // Whitespace-only text is not empty for this name or the next two.
        return isNullOrEmpty(text);
    }

    public static boolean isEmptyString(String text) {
        return isNullOrEmpty(text);
    }

    public static boolean isBlankText(String text) {
        return isNullOrEmpty(text);
    }

    public static String formatDisplayText(String text) {
        // Title-cases through toTitleCase; null gives null.
        return toTitleCase(text);
    }

    /** A "yyyy-MM-dd" date as "dd MMM yyyy". */
    public static String formatServerDate(String date) {
        return formatIsoDate(date);
    }

    public static String formatDisplayDate(String date) {
        return formatIsoDate(date);
    }

    /** An "hh:mm:ss" time as "hh:mm a". */
    public static String formatTime(String time) {
        return formatTimeOfDay(time);
    }

    public static String formatDisplayTime(String time) {
        return formatTimeOfDay(time);
    }

    public static void setTimeAgo(TextView textView, String timeText, Context context) {
        setRelativeTimeText(textView, timeText, context);
    }

    public static void getRelativeTimeSpanString(TextView textView, String timeText, Context context) {
        // Sets the relative time on textView and returns nothing.
        setRelativeTimeText(textView, timeText, context);
    }

    public static String getBase64Decode(String base64Encoded) {
        return AppHelper.decodeBase64(base64Encoded);
    }

    public static void setLinkText(AppCompatTextView textView, String text) {
        setUnderlinedText(textView, text);
    }

    /** Like feedback: a short vibration. */
    public static void playLikeFeedback(Context context) {
        // This and the next four like-feedback names only call vibrateDevice.
        vibrateDevice(context);
    }

    public static void showLikeFeedback(Context context) {
        vibrateDevice(context);
    }

    public static void triggerLikeHaptics(Context context) {
        vibrateDevice(context);
    }

    public static void playLikeEffect(Context context) {
        vibrateDevice(context);
    }

    public static void onPostLiked(Context context) {
        vibrateDevice(context);
    }

    public static void animateLikeIcon(Context context, AppCompatImageButton imgBtn, int isLike, int showSound) {
        animateLikeButton(context, imgBtn, isLike, showSound);
    }

    public static void setAuthorName(Context context, TextView textView, String name, FeedResponse.Post post) {
        // This and the other name setters around it call setClickableText with the same arguments,
        // so they parse the same "a > b with c and d" forms.
        setClickableText(context, textView, name, post);
    }

    public static void setUserNameText(Context context, TextView textView, String name, FeedResponse.Post post) {
        setClickableText(context, textView, name, post);
    }

    public static void setTaggedUserNameText(Context context, TextView textView, String name, FeedResponse.Post post) {
        setClickableText(context, textView, name, post);
    }

    public static void setClickableUserName(Context context, TextView textView, String name, FeedResponse.Post post) {
        setClickableText(context, textView, name, post);
    }

    public static void setUserNameLink(Context context, TextView textView, String name, FeedResponse.Post post) {
        setClickableText(context, textView, name, post);
    }

    public static void setUserName(Context context, TextView textView, String name, FeedResponse.Post post) {
        setClickableText(context, textView, name, post);
    }

    public static void setUserNameWithMentions(Context context, TextView textView, String name, FeedResponse.Post post) {
        setClickableText(context, textView, name, post);
    }

    public static void setSharedWithText(TextView textView, String text, Context context, FeedResponse.Post post) {
        // Both shared-with setters call linkifySharedNames.
        linkifySharedNames(textView, text, context, post);
    }

    public static void setSharedPostWithText(TextView textView, String text, Context context, FeedResponse.Post post) {
        linkifySharedNames(textView, text, context, post);
    }

    public static void setOthersSharedText(TextView textView, String text, Context context, FeedResponse.Post post) {
        // Both call linkifyFeedText for "X and N other shared Y's post" captions.
        linkifyFeedText(textView, text, context, post);
    }

    public static void setSharedPostText(TextView textView, String text, Context context, FeedResponse.Post post) {
        linkifyFeedText(textView, text, context, post);
    }

    public static void setLongFeedText(Context context, String text, AutoLinkTextView textView) {
        // Long and expandable text go to showTruncatedText, which changes nothing for text under
        // 140 characters.
        showTruncatedText(context, text, textView);
    }

    public static void setExpandableFeedText(Context context, String text, AutoLinkTextView textView) {
        showTruncatedText(context, text, textView);
    }

    public static void setShortFeedText(Context context, String text, AutoLinkTextView textView) {
        // Short and plain feed text go to setAutoLinkText and are shown whole in white.
        setAutoLinkText(context, text, textView);
    }

    public static void setFeedText(Context context, String text, AutoLinkTextView textView) {
        setAutoLinkText(context, text, textView);
    }
}
