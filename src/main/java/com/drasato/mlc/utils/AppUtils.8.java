package com.drasato.mlc.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.LikeDialogFullScreen;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.HashTagPagesActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.cricket.model.TeamListResponse;
import com.drasato.mlc.services.GPSTracker;
import com.drasato.mlc.videostories.newlib.TikTokActivity;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers for linked text, like animations, blurring, custom tabs and the scoreboard menu.
 * Fields such as the filter list and the tab state are static and shared across all callers.
 */
public class AppUtils {


    
/**********************TEXT ELLIPSIZE*********************************************************************/


    @SuppressLint("SetTextI18n")
    public static void showTruncatedText(
            Context context, String text, AutoLinkTextView textViewDecription) {
        // Only text of 140 characters or more is truncated. Null or shorter text leaves the view
        // untouched, without even setting its text. Text of exactly 140 characters still gets the
        // suffix.
        if (text != null && text.length() >= 140) {
            String txt = text.substring(0, 140) + "... See More";
            SpannableStringBuilder spanText = new SpannableStringBuilder(txt);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    appendSeeLessSemibold(context, text, textViewDecription);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        // Only the last setTypeface takes effect, so the span is drawn in the
                        // asset font, not the bold default.
                        ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf"));
                        ds.setColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_30));
                    } else {
                        ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "sfui_display_semibold.ttf"));
                        ds.setColor(context.getResources().getColor(R.color.dark_Gray_opacity_30));
                    }
                }
            };
            // The clickable span covers only the last 10 characters of the text, which is ". See
            // More" of the 12-character suffix. For example, with 140 kept characters the text is
            // 152 long and the span runs from 142 to 152. If the suffix wording changes, this
            // offset must change with it.
            spanText.setSpan(clickableSpan, spanText.length() - 10, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewDecription.setText(spanText);
            textViewDecription.setMovementMethod(LinkMovementMethod.getInstance());
            // Modes are matched by their toString label. The labels must read exactly "Hashtag",
            // "Url", "Email" or "Phone". Any other mode does nothing.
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
                        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps. The
                        // recipient is the fixed support address, not matchedText.
                        Email.setData(Uri.parse("mailto:"));
                        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                        Email.putExtra(Intent.EXTRA_SUBJECT, "");
                        // With no email app installed, startActivity throws
                        // ActivityNotFoundException, which is shown as a toast instead.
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
        // Same truncation as showTruncatedText, but the "See More" span is drawn in white with the
        // regular font. Tapping it passes the full text to appendSeeLessRegular.
        if (text != null && text.length() >= 140) {
            String txt = text.substring(0, 140) + "... See More";
            SpannableStringBuilder spanText = new SpannableStringBuilder(txt);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    appendSeeLessRegular(context, text, textViewDecription);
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
     * All three filter getters clear and refill the one shared static list and return that same
     * instance. Calling another getter therefore changes a list returned earlier. A caller that
     * needs to keep its filters must copy them first.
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
        // Null or empty text leaves the view untouched.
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

    public static void animateLikeButton(Context context, AppCompatImageButton imgBtn,
            int isLike, int showSound) {
        Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.scale_down);
        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The like sound plays only when both flags are 1. For the icon, any isLike other
                // than 1 counts as not liked.
                if (isLike == 1 && showSound == 1) {
                    AppHelper.playLikeSound(context);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is swapped when the button is at its smallest scale, so the change is
                // hidden as it grows back. The same icon is set again when anim2 ends.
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
        // This listener is attached after anim1 has started. It is still in place in time because
        // anim2 only starts from anim1's end callback.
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

    public static void setLikeButton(Context context, AppCompatImageButton imageButton, int state) {
        applyLikeIcon(imageButton, state);
    }

    /**
     * context1 must be an AppCompatActivity, otherwise the cast throws ClassCastException.
     */
    public static void showLikeDialog(int postId, Context context1) {
        LikeDialogFullScreen.newInstanceByPostId(postId)
                .show(((AppCompatActivity) context1)
                                .getSupportFragmentManager()
                                .beginTransaction(),
                        "FullScreenDialog");
    }

    private static Bitmap blurBitmap(Context context, Bitmap image) {
        float BITMAP_SCALE = 0.3f;
        float BLUR_RADIUS = 15f;

        // At scale 0.3, a 1000x600 image is blurred at 300x180 and returned at that reduced size.
        // The image must be at least 2 px in each dimension, because 1 * 0.3 rounds to 0 and
        // createScaledBitmap rejects a zero size.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25. Radius 15 is applied to the
        // downscaled pixels, so it acts as a much wider blur on the original.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        return outputBitmap;
    }

    public static void onScoreboardMenuSelected(Context context, String menu, int tournamentId,
            com.drasato.mlc.fragment.MoreActionsBottomSheet bottomSheet) {
        // A null context returns before the bottom sheet is dismissed.
        if (context == null) return;
        if (bottomSheet != null) bottomSheet.dismiss();

        // menu must be non-null, since switching on a null String throws NullPointerException.
        // Labels must match exactly, and unknown labels are ignored. Every entry except the About
        // entry needs the context to be a CricketMatchScoreboardActivity.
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
            case "About(Match/Tournament)":
                TournamentResponse tournament = new TournamentResponse();
                tournament.setTournamentId(tournamentId);

                // Any live MatchFlowActivity is finished before tournament detail opens. The
                // TournamentResponse passed on carries only the tournament id.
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


    public static Bitmap blurBitmapHeavy(Context context, Bitmap image) {
        float BITMAP_SCALE = 0.3f;
        float BLUR_RADIUS = 20f;

        // Same pipeline as blurBitmap but with radius 20, still inside the 25 limit. The same 2 px
        // minimum size applies.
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
        return outputBitmap;
    }

    public static void openUrlInCustomTab(String link, Context context) {
        if (!link.contains("http") && !link.contains("www"))
            link = "https://www." + link;
        else if (!link.contains("http"))
            link = "https://" + link;

        // The context must be a FragmentActivity, or these casts throw.
        mCustomTabsHelperFragment = m.a.a.a.a.v((FragmentActivity) context);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.c();
        builder.f(ContextCompat.getColor(context, R.color.dark_Gray_opacity_50));
        builder.e(false);
        builder.a();
        Bitmap backArrowBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_arrow_back_black_24dp);
        builder.setCloseButtonIcon(backArrowBitmap);

        mCustomTabsIntent = builder.build();
        // The anonymous callback below needs an effectively final copy, because link is reassigned
        // above.
        String finalLink = link;
        mCustomTabsHelperFragment.y(new org.chromium.customtabsclient.a.a_2() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                mCustomTabsHelperFragment.w(Uri.parse(finalLink), null, null);
            }
        });
        m.a.a.a.a.x(
                (FragmentActivity) context,
                mCustomTabsIntent,
                Uri.parse(link),
                mCustomTabsFallback);
    }

    public static void openVideoStories(Context context, String commonredirect) {
        Intent intents = new Intent(context, TikTokActivity.class);
        // NEW_TASK lets this start from a non-activity context.
        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.putExtra("commonredirect", commonredirect);
        context.startActivity(intents);
    }

    public static void dialPhone(Context context, String phone) {
        // This is the same action as Intent.ACTION_DIAL. It only pre-fills the dialer and places
        // no call.
        Intent callIntent =
                new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        context.startActivity(callIntent);
    }
  

    /**
     * True only for one or more ASCII digits. An empty string, a sign, a decimal point or spaces
     * give false. A null argument throws.
     */
    public static Boolean isNumeric(String s) {
        return Pattern.compile("[0-9]+").matcher(s).matches();
    }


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

        // The view must hold a drawable that has a constant state. A separate Drawable instance is
        // built from that state for loading into the previewer.
        Drawable drawable = view.getDrawable().getConstantState().newDrawable();
        int height = 0;
        // A view whose height in dp reaches the usable height is shown 1100 px shorter. For
        // example, a 2400 px view is loaded at 1300 px. Otherwise the view's own height is used.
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
                if (!dialog.isShowing()) {
                    return false;
                }
                // This keeps a scrolling parent from taking over the gesture while the previewer
                // is open. Interception is allowed again on release or cancel.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);

                        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
                        root2.startAnimation(outAnim);
                        outAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The dialog is dismissed only after the zoom-out finishes, so the
                                // exit animation stays visible.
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



    public interface ShareCallback {
        void onResult(Integer share);
    }

    @SuppressLint("StaticFieldLeak")
    static ProgressDialog progressDialog;

    private static m.a.a.a.a mCustomTabsHelperFragment;
    private static CustomTabsIntent mCustomTabsIntent;

    public static GPSTracker gpsTracker;
    private static ShareCallback otherShareCallback;
    private static ArrayList<TeamListResponse.Option> customFilters = new ArrayList<>();

    /**
     * Although this is an instance method, it sets the static callback shared by every instance.
     */
    public void setOtherShareCallback(ShareCallback callback) {
        otherShareCallback = callback;
    }

}
