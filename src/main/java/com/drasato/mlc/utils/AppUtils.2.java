package com.drasato.mlc.utils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.feed.model.PostFeed;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.reaction.FanPopup;
import com.drasato.mlc.reaction.ReactionPopupBuilder;
import com.drasato.mlc.reaction.ReactionPopupConfig;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class AppUtils {

    /**
     * Read by floor lookup in formatCount, so each key is the smallest count that takes its
     * suffix. Keys must be at least 10, because formatCount divides by key / 10. For any count of
     * 1000 or more there must be a key at or below it, or floorEntry returns null.
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();
    private static ShareCallback otherShareCallback;

    public static Bitmap toBitmap(Drawable icon) {
        // A null icon fails the instanceof check and then throws at getIntrinsicWidth.
        if (icon instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            if (bitmapDrawable.getBitmap() != null) {
                // Returns the bitmap the drawable already holds rather than drawing a new one.
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables such as plain colors report a non-positive intrinsic size. A 1x1 bitmap still
        // captures their color where a zero-sized bitmap could not be created.
        if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // draw() paints into the drawable's bounds, so they must match the canvas first.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    public static void linkSharedPostAuthor(TextView textView, String name, final Context context, PostFeed.Post post) {

        SpannableStringBuilder spanSender = new SpannableStringBuilder(name);
        String sender = "";
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post!=null && post.getSharedWith()!=null && post.getSharedWith().getId()!=null) {
                    if(post.getPostUser().getUserId()!= null) {
                        // Opens the shared-with profile only when it is neither the post author
                        // nor the logged-in user.
                        if (!post.getPostUser().getUserId().equals(post.getSharedWith().getId())) {
                            if (!UserSession.getUserId(context).equals(post.getSharedWith().getId())) {
                                // The activity is started from the application instance, not an
                                // Activity, so FLAG_ACTIVITY_NEW_TASK is required.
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
        // The author link covers everything after the first "shared post with ". "A shared post
        // with B" links "B". Without the marker, sender is empty and the span range is 0 to 0, so
        // nothing is linked.
        if(spanSender.toString().contains("shared post with ")) {
            sender = spanSender.toString().split("shared post with ")[1];
        }
        // indexOf finds the first place the sender text appears in the whole string, which is
        // where the three spans are placed.
        spanSender.setSpan(clickableSpan, spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(iss, spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSender.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), spanSender.toString().indexOf(sender), spanSender.toString().indexOf(sender) + sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanSender);

    }

    public static FanPopup attachReactionPopup(final Context context, String[] titles, View anchor) {
        ReactionPopupBuilder builder = new ReactionPopupBuilder(context);
        int[] drawables = {R.drawable.ic_fan, R.drawable.ic_achievement, R.drawable.ic_persona, R.drawable.ic_sports, R.drawable.ic_style};
        builder.setIcons(drawables);
        // titles is indexed directly by the index the popup supplies, so it needs an entry for
        // each of the five icons, in the same order.
        builder.setTitleProvider(index -> titles[index]);
        ReactionPopupConfig config = builder.build();
        FanPopup reactionPopup = new FanPopup(context, config);
        // Replaces any touch listener already set on the anchor.
        anchor.setOnTouchListener(reactionPopup);
        return reactionPopup;
    }

    public static void linkSharedPostAuthorFeed(TextView textView, String name, final Context context, FeedResponse.Post post) {

        SpannableStringBuilder spanSender = new SpannableStringBuilder(name);
        String sender = "";
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (post != null && post.getSharedWith() != null && post.getSharedWith().getId() != null) {
                    if(post.getPostUser().getUserId()!= null) {
                        if (!post.getPostUser().getUserId().equals(post.getSharedWith().getId())) {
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

    public static String formatCount(long value) {
        // Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE){
            // The result for Long.MIN_VALUE is that of the next value up. After truncation the two
            // print the same.
            return formatCount(Long.MIN_VALUE + 1);
        }
        if (value < 0){
            // Formats the magnitude and prefixes the sign, so -1500 comes out as "-" followed by
            // the result for 1500.
            return "-" + formatCount(-value);
        }
        if (value < 1000){
            return Long.toString(value); //deal with easy case
        }

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one extra digit so a decimal can be shown. With a floor key of 1000, 1500 gives
        // truncated 15 and prints "1.5" plus the suffix, while 123456 gives 1234 and prints "123"
        // plus the suffix.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only when the scaled part is under 10 and the tenths digit is not
        // zero. With truncated 20, 2.0 equals 2, so "2" is printed, not "2.0".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Links the parts of a share summary. The first sharer runs the share callback, the original
     * poster opens the page or profile, and the post text opens comments.
     */
    public static void linkReactionSummary(TextView textView, String name, final Context context,PostFeed.Post post)
    {
        SpannableStringBuilder spanSender = new SpannableStringBuilder(name);
        String sharedby ="";
        String postMsg ="";
        String shared ="";
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i1 = new Intent(context, NewCommentActivity.class);
                // Any exception from starting the screen is caught, so a failed tap leaves the
                // screen unchanged. With no post id the comment screen opens without the "postId"
                // extra.
                try {
                    if(post!=null && post.getPostId()!=null) {
                        i1.putExtra("postId", post.getPostId());
                    }
                    context.startActivity(i1);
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
                // Page posts (owner type 1 with isPage "true", any case) open the page screen. All
                // others open the original poster's profile, if there is an id.
                if(post!=null && post.getOwnerType()==1 && post.getIsPage().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if (post!=null && post.getOriginalPoster()!=null && post.getOriginalPoster().getId()!=null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getOriginalPoster().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        ClickableSpan userSpan = new ClickableSpan() {
            // Tapping the shared-with name here does nothing. It is only bolded and colored.
            @Override
            public void onClick(View widget) {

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
                if(post.getPostId()!=null) {
                    // The post id must parse as an int, or this tap throws NumberFormatException.
                    otherShareCallback.onResult(Integer.parseInt(post.getPostId()));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        // Expects text shaped like "Sam and Ana shared Lee's post with Kim". split cuts at every
        // "and ", so andarr[1] is the text between the first and second "and ": here "Ana shared
        // Lee's post with Kim". shared1 is "Ana" and shared3 is "Lee's post with Kim".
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
            // Also runs after the "with" case above, since that text contains "'s post" too. For
            // the example it sets shared to "Lee" again and postMsg to "post with Kim", so the
            // comment link covers the shared-with name as well.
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
            // When sharedby stays empty, indexOf("") is 0 and the span covers nothing, so no text
            // is styled.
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

    public static Spanned fromHtmlCompat(String str)
    {
        // The flags overload exists from API 24. Flag 0 is the legacy mode, matching the
        // single-argument form used below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(str, 0);
        else
            return Html.fromHtml(str);
    }

    /**
     * Same parsing as linkReactionSummary for feed posts. The shared-with name opens a profile,
     * and the post id goes to the callback unparsed.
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
                Intent i1 = new Intent(context, NewCommentActivity.class);
                try {
                    if(post!=null && post.getPostId()!=null) {
                        i1.putExtra("postId", post.getPostId());
                    }
                    context.startActivity(i1);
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
                if(post!=null && post.getOwnerType()==1 && post.getIsPage().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if (post!=null && post.getOriginalPoster()!=null && post.getOriginalPoster().getId()!=null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getOriginalPoster().getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // to remove the underline from clickable link
            }
        };

        ClickableSpan clickabletSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(post!=null && post.getSharedWith()!=null && post.getSharedWith().getId()!=null) {
                    // Opens the shared-with profile unless it is the post author. Unlike
                    // linkSharedPostAuthorFeed, this does not skip the logged-in user.
                    if (!post.getPostUser().getUserId().equals(post.getSharedWith().getId())) {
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
            // Splits on "'s" without the trailing space, so "Lee's post" yields postMsg " post"
            // with a leading space. The link span then starts at the space.
            shared2 = shared3.split("'s");
            if (shared2[0] != null) {
                shared = shared2[0];
            }
            if (shared2[1] != null) {
                postMsg = shared2[1];
            }
        }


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
     * Converts the banner resource through toBitmap on every call.
     */
    public static Bitmap loadPowerQuizBanner(Context context) {
        Drawable d = ContextCompat.getDrawable(context, R.drawable.powerquizbanner);
        return toBitmap(d);
    }

}
