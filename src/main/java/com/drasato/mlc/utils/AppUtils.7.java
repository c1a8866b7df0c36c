package com.drasato.mlc.utils;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.HashTagPagesActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.api.CompletionListener;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.data.model.posts.item.Post;

/**
 * Static helpers for link-styled names, typefaces, vibration, network checks, dialogs and the
 * collapsible "See Less" text. The class holds no state, so each call works only from its
 * arguments.
 */
public class AppUtils {

    /**
     * Makes one or two names in string bold, coloured and clickable, each routed by the fields of
     * post.
     */
    public static void applyUserLinkSpans(Context context, TextView textView, String string, Post post) {



        SpannableString spannableString = new SpannableString(string);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Routing for the first name. A page post with isShared "true" (in any case) opens
                // the sharer's profile, and one with "false" opens the page. A post reaching the
                // third branch is either isPagePost 2, or 1 with isShared neither "true" nor
                // "false"; both open the sharer's profile. Every other value, including 0, opens
                // the author via getUser().
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    // The intent is started from AppApplication.getInstance(), not from context.
                    // Outside an Activity, Android only starts an activity when
                    // FLAG_ACTIVITY_NEW_TASK is set.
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
                // super applies the link colour and underline. The underline is turned off after
                // that call, so swapping the two lines would bring it back.
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };




        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Routing for the second name. isPagePost 1 always opens the page, whatever
                // isShared holds. isPagePost 2 opens the page only when a page is present and the
                // post is not shared. Every other case falls to the author's profile.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 2 && post.getPage() != null && post.getIsShared().equalsIgnoreCase("false")) {
                        AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                    // A null post or a post without a user makes this click do nothing.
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
        // A " > " separator marks two names. The part before it gets clickableSpan1 and the part
        // after it gets clickableSpan2. If the separator occurs more than once, only the first two
        // parts get spans. Without it, the whole string is one clickableSpan1 link.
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
                // Offsets come from indexOf, which finds the first match. With "Ann > Ann", both
                // sets of spans land on 0 to 3.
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
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }



    /**
     * Same layout as applyUserLinkSpans, for FeedResponse.Post, with its own routing rules.
     */
    public static void applyMentionLinkSpans(Context context, TextView textView, String string, FeedResponse.Post post) {

        SpannableString spannableString = new SpannableString(string);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {



                // Same order as in applyUserLinkSpans for isPagePost 1. Here 0 and 2 both open the
                // sharer's profile, and any other value or a null post does nothing.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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

                // The isPagePost 2 page branch must stay ahead of the 0-or-2 branch, which would
                // otherwise catch every 2.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 2 && post.getPage() != null && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
     * Same spans and routing as applyMentionLinkSpans, but the text is drawn white and listener
     * runs on each click.
     */
    public static void applyMentionLinkSpansWithCallback(Context context, TextView textView, String string, FeedResponse.Post post, final CompletionListener listener) {

        SpannableString spannableString = new SpannableString(string);


        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                    // The listener fires before any navigation and on every click, even when no
                    // branch below matches.
                    listener.onCompleted();

                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
                    AppApplication.getInstance().startActivity(new Intent(context,NewProfileActivityKotlin.class).putExtra("USERID",post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 2 && post.getPage() != null && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context,PagesPitstopActivity.class).putExtra("pageId",post.getPage().getPageId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
     * Returns true for null or length 0. Whitespace-only strings count as non-empty.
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

    /**
     * createFromAsset loads a new Typeface on every call. The file name must match the asset
     * exactly.
     */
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

    public static Typeface getHeavyTypeface(Context context) {
        // The asset name is used exactly as spelled here.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "sfui_display_heavey.ttf");
        return typeface;
    }

    /**
     * matches() must match the whole string, so the leading and trailing .* make this a "contains
     * any" test. Letters are in the class too, so any string with a letter returns true. string
     * must not be null.
     */
    public static boolean containsSpecialCharacters(String string) {

        return string.matches(".*[a-zA-Z!@#$%&*()_+=|<>?{}\\\\[\\\\]~-].*");

    }

    public static void vibrateDevice(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 the VibrationEffect form is used, with a 10 ms pulse. Older devices take the
        // plain 50 ms call. Both need the VIBRATE permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }

    /**
     * No active network gives null, which counts as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, only by Ok. It is already shown
     * when returned. mContext must be able to host a window, such as an Activity.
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

    private static void setSeeLessText(Context context, String text, AutoLinkTextView textView) {
        // The suffix "... See Less" is 12 characters and the click span covers its last 10, ". See
        // Less". For text "Hi" the builder is 14 long and the span runs from 4 to 14. If the
        // suffix changes, the 10 must change with it.
        SpannableStringBuilder builder = new SpannableStringBuilder(text + "... See Less");
        // the trailing "See Less" collapses the text again
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the original text, not the builder, so toggling back and forth never
                // stacks suffixes.
                AppUtils.setSeeMoreText(context, text, textView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // The later setTypeface call replaces the earlier one, so the semibold asset
                    // is what gets drawn.
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf"));
                    // The two branches differ only in how the colour is looked up: ContextCompat
                    // from M on, Resources before that.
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
        // The switch compares autoLinkMode.toString(), so the cases must match those strings
        // exactly. Any other mode is ignored.
        textView.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
            String mode = autoLinkMode.toString();
            switch (mode) {
                case "Hashtag": {
                    // "hastagword" is the extra key as it stands, and the receiving activity must
                    // read the same key.
                    Intent intent = new Intent(context, HashTagPagesActivity.class).putExtra("hastagword", matchedText);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                    break;
                }
                case "Url":
                    openUrl(matchedText.trim(), context);
                    break;
                case "Email": {
                    // The matched address is not used. The mail always goes to the fixed recipient
                    // with an empty subject.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    // Without a mail app, startActivity throws ActivityNotFoundException, which is
                    // shown as a toast here instead.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "Phone": {
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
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

    private static void setSeeLessTextWhite(Context context, String text, AutoLinkTextView textView) {
        // Same layout as setSeeLessText: span over the last 10 characters, white colour, regular
        // typeface. A click restores the white "See More" form.
        SpannableStringBuilder builder = new SpannableStringBuilder(text + "... See Less");
        // the trailing "See Less" collapses the text again
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.setSeeMoreTextWhite(context, text, textView);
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
                    openUrl(matchedText.trim(), context);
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


}
