package com.drasato.mlc.utils;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.b_2;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.LocationData;
import com.drasato.mlc.api.CompletionListener;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.network.model.post.share.SharedFeedPost;
import com.drasato.mlc.services.GPSTracker;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for share-text links, dialogs, bitmaps, sharing and location. Their state lives
 * in static fields shared by all callers.
 */
public class AppUtils {

    static ProgressDialog progressDialog;
    /**
     * Must be assigned before reverseGeocodeLocation runs, since that method calls stopUsingGps on
     * it.
     */
    public static GPSTracker gpsTracker;

    // Text has the form "... and <sharer> shared <author>'s post[ with <name>]"
    public static void linkifyAndSharedText(TextView shareTextView, String text, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ClickableSpan click_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener runs on every tap, before any navigation and even when nothing
                // opens.
                completionListener.onCompleted();
                Intent pagenav = new Intent(context, NewCommentActivity.class);
                try {
                    if (post != null) {
                        if (post.getPostId() != null)
                            pagenav.putExtra("postId", post.getPostId());
                    }
                    // Without a post id, NewCommentActivity still opens, just without a "postId"
                    // extra.
                    context.startActivity(pagenav);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link colour and underline. The underline is then turned off,
                // so only the bold and colour spans mark the names.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan click_span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                // Page posts (type 1 with isPagePost "true" in any case) open the page screen.
                // Every other post opens the author profile when the author id is present.
                if (post != null && post.getPostType() == 1 && post.getIsPagePost().equalsIgnoreCase("true")) {
                    // The intent is started from the application instance rather than an Activity,
                    // so FLAG_ACTIVITY_NEW_TASK is required.
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).
                            putExtra("pageId", post.getPage().getPageId()).
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getPostAuthor() != null && post.getPostAuthor().getId() != null) {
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
        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                // The sharer link does nothing when the owner's user id equals the sharer id.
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

        // For "You and Ben shared Amy's post with Joe", str1[1] is "Ben shared Amy's post with
        // Joe", sharedby is "Ben" and nameWoShared is "Amy's post with Joe". split cuts at every
        // "and ", so only the piece between the first and second "and " is kept. The text must
        // contain "and " and " shared ", or the [1] reads run out of range.
        String[] str1 = spannable.toString().split("and ");
        String nameWoAnd = str1[1];
        String[] str2 = nameWoAnd.split(" shared ");
        String sharedby = str2[0];
        String nameWoShared = str2[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        // post is read here without a null test, so it must be non-null when this runs; the null
        // tests in the click handlers only guard later taps.
        FeedResponse.Post.Sharer sharer = post.getSharer();
        if (sharer != null) {
            String sharedWithNames = "";

            if (nameWoShared != null && nameWoShared.contains("'s post with ")) {

                String str3[] = nameWoShared.split("'s post with ");
                postAuthorNames = str3[0] != null ? str3[0] : "";
                sharedWithNames = str3[1] != null ? str3[1] : "";

            }
            if (nameWoShared != null && nameWoShared.contains("'s post")) {


                // This runs after the "'s post with " branch and overwrites postAuthorNames. For
                // "Amy's post with Joe" it gives "Amy" and sharedPostParts "post with Joe", so the
                // post link also covers the sharedWithNames text.
                String[] str3 = nameWoShared.split("'s ");
                postAuthorNames = str3[0] != null ? str3[0] : postAuthorNames;
                sharedPostParts = str3[1] != null ? str3[1] : sharedPostParts;

            }

            // indexOf returns the first match, so when two parsed names are the same text, all
            // their spans land on the first occurrence.
            spannable.setSpan(click_span3, spannable.toString().indexOf(sharedWithNames), spannable.toString().indexOf(sharedWithNames) + sharedWithNames.length(), 33);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedWithNames), spannable.toString().indexOf(sharedWithNames) +

                    sharedWithNames.length(), 33);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedWithNames), spannable.toString().indexOf(sharedWithNames) +
                    sharedWithNames.length(), 33);
        } else {

            if (nameWoShared.contains("'s post")) {


                // Splitting on "'s" without the space keeps a leading space: "Amy's post" gives "
                // post".
                String[] str3 = nameWoShared.split("'s");
                postAuthorNames = str3[0] != null ? str3[0] : postAuthorNames;
                sharedPostParts = str3[1] != null ? str3[1] : sharedPostParts;

            }
        }


        spannable.setSpan(click_span, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) + sharedPostParts.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +


                sharedPostParts.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), 33);

        spannable.setSpan(click_span1, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +


                postAuthorNames.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), 33);

        spannable.setSpan(click_span2, spannable.toString().indexOf(sharedby), spannable.toString().indexOf(sharedby) + sharedby.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedby), spannable.toString().indexOf(sharedby) +


                sharedby.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedby), spannable.toString().indexOf(sharedby) +
                sharedby.length(), 33);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);


    }

    /**
     * Renders the view into a new bitmap of its current size.
     */
    public static Bitmap getViewBitmap(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        // A new ARGB_8888 bitmap is transparent, so white fills it when the view has no
        // background.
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
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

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
        // text must contain "shared " or str1[1] is out of range.
        String[] str1 = spannable.toString().split("shared ");
        String nameWoAnd = str1[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        if (nameWoAnd.contains("'s post with ")) {


            String[] str2 = nameWoAnd.split("'s post with ");
            postAuthorNames = str2[0];
            sharedPostParts = str2[1];

        }
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +

                sharedPostParts.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), 33);

        spannable.setSpan(click_span1, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +


                postAuthorNames.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), 33);

        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);
    }

    public static BitmapDrawable createViewDrawable(Context context, View view) {
        Bitmap bitmap = captureView(view);
        Bitmap blurredBitmap = blurBitmap(context, bitmap);
        return new BitmapDrawable(context.getResources(), blurredBitmap);
    }

    // Text has the form "... shared <author>'s post with <name>"
    public static void linkifySharedNames(TextView shareTextView, String text, Context context, FeedResponse.Post post) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        ClickableSpan click_span2 = new ClickableSpan() {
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
        // Same parse as linkifySharedWithText: "Ben shared Amy's post with Joe" gives "Amy" and
        // "Joe", and the text must contain "shared ".
        String[] str1 = spannable.toString().split("shared ");
        String nameWoAnd = str1[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        if (nameWoAnd.contains("'s post with ")) {


            String[] str2 = nameWoAnd.split("'s post with ");
            postAuthorNames = str2[0];
            sharedPostParts = str2[1];

        }
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +

                sharedPostParts.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), 33);

        spannable.setSpan(click_span2, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), 33);
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);
    }

    // Strips <u> tags, then parses the HTML; from API 24 on Html.fromHtml takes a flags argument
    public static Spanned fromHtmlCompat2(String htmlText) {
        try {
            // replaceAll takes a regex. Only the exact lowercase "<u>" and "</u>" are removed, so
            // underline tags in other case or with attributes remain.
            if (htmlText.contains("<u>")) {
                htmlText = htmlText.replaceAll("\\<u>", "");
            }
            if (htmlText.contains("</u>")) {
                htmlText = htmlText.replaceAll("\\</u>", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument call used below API
            // 24.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned when parsing throws, so callers must handle it.
        return null;
    }

    // Text has the form "... shared <author>'s post with <name>"
    public static void linkifySharedAuthors(TextView shareTextView, String text, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        ClickableSpan click_span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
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

        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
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
        // Same parse as linkifySharedWithText: "Ben shared Amy's post with Joe" gives "Amy" and
        // "Joe", and the text must contain "shared ".
        String[] str1 = spannable.toString().split("shared ");
        String nameWoAnd = str1[1];
        String postAuthorNames = "";
        String sharedPostParts = "";
        if (nameWoAnd.contains("'s post with ")) {


            String[] str2 = nameWoAnd.split("'s post with ");
            postAuthorNames = str2[0];
            sharedPostParts = str2[1];

        }
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +

                sharedPostParts.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedPostParts), spannable.toString().indexOf(sharedPostParts) +
                sharedPostParts.length(), 33);

        spannable.setSpan(click_span2, spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) + postAuthorNames.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(postAuthorNames), spannable.toString().indexOf(postAuthorNames) +
                postAuthorNames.length(), 33);
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);
    }

    /**
     * Returns the hex MD5 of the current time in milliseconds.
     */
    public static final String generateTimeHash() {
        // The input is the current time in milliseconds, so two calls within the same millisecond
        // return the same hash.
        String str = "" + new Date().getTime();
        String hashedString = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] digestBytes = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
                // "ffffffff". The loop pads 0x0a from "a" to "0a", so the result is always 32 hex
                // characters.
                String hex = Integer.toHexString(digestByte & 0xFF);
                while (hex.length() < 2)
                    hex = "0" + hex;
                hexString.append(hex);
            }
            hashedString = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // This fallback is the decimal millisecond value, not a 32-character hex string.
            hashedString = "" + new Date().getTime();
        }
        return hashedString;
    }

    // Text has the form "... shared post with <name>"
    public static void linkifySharedPostText(TextView shareTextView, String text, Context context, FeedResponse.Post post, CompletionListener completionListener) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ClickableSpan click_span3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                completionListener.onCompleted();
                // Besides the owner test, no profile opens when the sharer is the signed-in user
                // from UserSession.
                if (post != null && post.getSharer() != null && post.getSharer().getId() != null && post.getOwner().getUserId() != null && !post.getOwner().getUserId().equals(post.getSharer().getId())
                        && !com.drasato.mlc.prefs.UserSession.getUserId(context).equals(post.getSharer().getId())
                ) {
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
        String sharedPostWith = "";
        // For "Ben shared post with Joe", sharedPostWith is "Joe". When the phrase is missing it
        // stays empty.
        if (spannable.toString().contains("shared post with "))
            sharedPostWith = spannable.toString().split("shared post with ")[1];
        spannable.setSpan(click_span3, spannable.toString().indexOf(sharedPostWith), spannable.toString().indexOf(sharedPostWith) +
                sharedPostWith.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), spannable.toString().indexOf(sharedPostWith), spannable.toString().indexOf(sharedPostWith) +

                sharedPostWith.length(), 33);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), spannable.toString().indexOf(sharedPostWith), spannable.toString().indexOf(sharedPostWith) +
                sharedPostWith.length(), 33);
        shareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        shareTextView.setText(spannable);


    }

    private static ShareCallback otherShareCallback;

    public static Uri insertBitmapIntoMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The image title is the current time in milliseconds. insertImage returns null on
        // failure, and that becomes a null Uri.
        String pathFile = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "" + new Date().getTime(), null);
        if (pathFile == null) {
            return null;
        } else {
            return Uri.parse(pathFile);
        }
    }

    /**
     * Sends "Click to view :- " followed by text, with uri as EXTRA_STREAM.
     */
    public static void shareToWhatsApp(Context context, Uri uri, String text) {
        final Intent imageVideoIntent = new Intent(Intent.ACTION_SEND);
        imageVideoIntent.setType("text/plain");
        // Setting the package limits the share to that one app. If it is not installed,
        // startActivity throws and the catch offers a chooser instead.
        imageVideoIntent.setPackage("com.whatsapp");
        imageVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        imageVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        imageVideoIntent.putExtra(Intent.EXTRA_STREAM, uri);
        String filePath = "Click to view :- " + text;
        imageVideoIntent.putExtra(Intent.EXTRA_TEXT, filePath);
        // Grants the receiving app read access to the content Uri in EXTRA_STREAM.
        imageVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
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

    public static void reverseGeocodeLocation(Context context, double latitude, double longitude) {

        try {
            Geocoder gcd = new Geocoder(context, Locale.getDefault());
            // getFromLocation blocks until the lookup finishes, and only one address is requested.
            List<Address> addresses = gcd.getFromLocation(latitude,
                    longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();

                Log.i("demoappLog", city + "----" + state + "----" + country + "-------");
                // Locality, admin area and country name may each be null, and LocationData
                // receives them unchanged.
                EventBusHelper.post(new LocationData(country, state, city));
                // The tracker stops only after a result is posted. With no address, or on any
                // exception, it keeps running and no LocationData is sent.
                gpsTracker.stopUsingGps();
            }

        } catch (Exception ex) {
        }
    }

    public static void showMessageDialog(Context context, String errorMessage) {
        // Null or empty messages show nothing.
        if (errorMessage == null || errorMessage.length() <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(errorMessage);
        // The dialog is not cancelable, so only the OK button closes it.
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

    public static String truncateString(String text, int size) {
        if (TextUtils.isEmpty(text))
            return text;
        // Keeps the first size characters, so ("abcdef", 3) gives "abc". A negative size makes
        // substring throw, and null or empty text is returned unchanged.
        if (text.length() >= size) {
            String substring = text.substring(0, size);
            return substring;
        }
        return text;
    }

    /**
     * errorMessage is a string resource id. Only an AppCompatActivity context is finished; for any
     * other context the dialog just closes.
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

    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // When this check does not return PERMISSION_GRANTED, null is returned and the permission
        // is requested with request code 1000. The answer arrives in the Activity's
        // onRequestPermissionsResult, and context must then be an Activity or the cast throws.
        if (b_2.a(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // An absent ANDROID_ID becomes "", so the granted path never returns null.
            deviceId = deviceId == null ? "" : deviceId;
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1000);
        }
        return deviceId;
    }

    public static void showProgressDialog(Context context,
                                          String message) {
        dismissProgressDialog(context);
        // The static field holds only the dialog shown last.
        progressDialog = ProgressDialogUtils.showProgressDialogWithMessage(context, message);
    }
}
