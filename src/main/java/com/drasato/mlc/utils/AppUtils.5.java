package com.drasato.mlc.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.drasato.mlc.DialogActivity.FriendTagListDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.services.GPSTracker;

/**
 * Static helpers shared across screens: styling of feed captions into tappable names, and polling
 * for a location fix.
 */
public class AppUtils {

    /**
     * Replaced by a new tracker on every polling round of waitForLocation.
     */
    public static GPSTracker gpsTracker = null;
    static ProgressDialog progressDialog;

    /**
     * Styles a caption shaped like "A > B with C and D", bolding and darkening each name and
     * making it tappable; post is only read when a span is tapped. For "Ann > Riders with Bob and
     * 3 others" the pieces are "Ann", "Riders", "Bob" and "3 others". A caption with neither " > "
     * nor " with " is shown unstyled.
     */
    public static void setClickableText(Context context, TextView txtCaption, String postContent, FeedResponse.Post post) {

        SpannableStringBuilder ss = new SpannableStringBuilder(postContent);
        ClickableSpan clickableSpanPage = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                // isPagePost 1 or 2 opens the page; otherwise a profile opens only when the poster
                // and its matchId are present, else the tap does nothing.
                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    // The activity is started from AppApplication.getInstance() instead of
                    // context, and starting from a non-Activity Context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getPageId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    if (post != null && post.getUser() != null && post.getUser().getMatchId() != null) {
                        AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                .putExtra("USERID", post.getUser().getMatchId())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }

            // Keeps the link colour from super but removes the underline.
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Only null is checked; an empty mention list throws on get(0), and a userId that
                // is not a decimal integer throws in parseInt.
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

                // isShared is compared as text, so it must be non-null whenever isPagePost is 1;
                // with isPagePost 1 and any value other than "true" or "false" the tap does
                // nothing.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedBy().getUserId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getPageId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    // For isPagePost 0 or 2 the tap opens the sharer's profile whatever isShared
                    // holds.
                    if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                        AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                .putExtra("USERID", post.getSharedBy().getUserId())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Same branching as pageClick, but profiles open for the first mention instead of the
        // sharer, so mentions must be non-null and non-empty.
        ClickableSpan clickpage = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getMentions().get(0).getUserId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getPageId())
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
        // Needs a non-null post and a context that is an AppCompatActivity, since the dialog is
        // shown through its fragment manager.
        ClickableSpan clickableSpanTag = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                FriendTagListDialogFragment.newInstance(String.valueOf(post.getPostId()))
                        .H(((AppCompatActivity) context).getSupportFragmentManager().b(), "FullScreenDialog");

            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };


        // split keeps only the first two pieces and drops trailing empty ones, so text must follow
        // the separator: "Ann > " yields one element and s[1] throws.
        if (ss.toString().contains(" > ")) {
            String s[] = ss.toString().split(" > ");
            String s1 = s[0];
            String s2 = s[1];
            // Within this branch " with " and " and " are searched only in the text after " > ".
            if (s2.contains(" with ")) {
                String s3[] = s2.split(" with ");
                String s_1 = s3[0];
                String s_2 = s3[1];
                if (s_2.contains(" and ")) {
                    String s4[] = s_2.split(" and ");
                    String s42 = s4[0];
                    String s43 = s4[1];
                    // Span positions come from indexOf on the whole caption, so each piece is
                    // styled at its first occurrence, which may lie in an earlier piece with the
                    // same text.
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
            // This span covers all of s2, so it overlaps the narrower spans set above, and a tap
            // inside them finds more than one ClickableSpan.
            ss.setSpan(pageClick, ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s2), ss.toString().indexOf(s2) + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The leading name gets pageClick here, while the " with "-only branch gives it
            // clickableSpanPage.
            ss.setSpan(pageClick, ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(s1), ss.toString().indexOf(s1) + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (ss.toString().contains(" with ")) {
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
            if (post != null && post.getPage() != null && post.getPage().getRole() != null && post.getPage().getRole().equals("admin")) {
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
        // Without LinkMovementMethod the TextView never routes taps to the ClickableSpans.
        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Polls every second until the tracker reports a longitude, then hands the location on.
    public static void waitForLocation(Context activity) {
        // Each retry builds a fresh GPSTracker, and rounds continue with no limit until a non-zero
        // longitude arrives.
        gpsTracker = new GPSTracker(activity);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.i("funngageLog", gpsTracker.getLongitude() + "-----before----------");
                // A longitude of exactly 0 counts as no fix yet.
                if (gpsTracker.getLongitude() == 0) {
                    waitForLocation(activity);
                }
                else {
                    Log.i("funngageLog", gpsTracker.getLongitude() + "-----after----------");
                    processLocation(activity, gpsTracker.getLatitude(), gpsTracker.getLongitude());
                }
            }
        }, 1000);
    }

 }
