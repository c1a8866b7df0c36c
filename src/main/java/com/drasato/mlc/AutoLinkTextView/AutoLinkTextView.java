/*
 * Every text change passes through the overridden setText. It stores the unlinked text in rawText
 * and shows a linkified copy. Each setter for modes, colours, bold or underline calls relink,
 * which runs setText again on rawText, so the change reaches the text already shown. linkify
 * copies the text into a SpannableStringBuilder and runs linkMode for each mode in a fixed order.
 * A shared list of claimed ranges keeps a later mode from linking text an earlier mode took. Each
 * ClickableSpan captures its mode, matched text, colour and bold flag when it is created.
 */
package com.drasato.mlc.AutoLinkTextView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that turns #hashtags, @mentions, URLs, e-mail addresses and phone numbers in its text
 * into links, coloured per mode (bold for the bold modes), and reports taps on them to its
 * AutoLinkOnClickListener. Links are applied to every text set, on top of the spans it already has.
 */
public class AutoLinkTextView extends AppCompatTextView {

    /**
     * The lookbehind rejects a '#' that follows a word character or another '#'. "abc#tag" does
     * not match at its '#'. In "##tag" neither '#' matches: the first is followed by '#', the
     * second is preceded by one.
     */
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#[\\p{L}0-9_]+");
    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@[\\p{L}0-9_.]+");

    /**
     * EnumSet ignores duplicates. The null check in setText relies on this field still being null
     * while the superclass constructor runs.
     */
    private final Set<AutoLinkMode> modes = EnumSet.noneOf(AutoLinkMode.class);
    private final Set<AutoLinkMode> boldModes = EnumSet.noneOf(AutoLinkMode.class);
    private int hashtagModeColor = Color.BLUE;
    private int mentionModeColor = Color.BLUE;
    private int urlModeColor = Color.BLUE;
    private int phoneModeColor = Color.BLUE;
    private int emailModeColor = Color.BLUE;
    private boolean underLineEnabled;
    private AutoLinkOnClickListener autoLinkOnClickListener;
    /**
     * The last text passed to setText, without the link spans. relink rebuilds the links from it.
     */
    private CharSequence rawText;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        // Each call relinks, so new modes apply to the text already shown.
        modes.addAll(Arrays.asList(autoLinkModes));
        relink();
    }

    public void addAutoLinkModes(AutoLinkMode... autoLinkModes) {
        addAutoLinkMode(autoLinkModes);
    }

    /** Replaces the modes that are linked. */
    public void setAutoLinkModes(AutoLinkMode... autoLinkModes) {
        // The clear alone does not relink; the addAutoLinkMode call that follows does.
        modes.clear();
        addAutoLinkMode(autoLinkModes);
    }

    public void setBoldAutoLinkModes(AutoLinkMode... autoLinkModes) {
        boldModes.clear();
        boldModes.addAll(Arrays.asList(autoLinkModes));
        relink();
    }

    public void setHashtagModeColor(int color) {
        hashtagModeColor = color;
        relink();
    }

    public void setMentionModeColor(int color) {
        mentionModeColor = color;
        relink();
    }

    public void setUrlModeColor(int color) {
        urlModeColor = color;
        relink();
    }

    public void setPhoneModeColor(int color) {
        phoneModeColor = color;
        relink();
    }

    public void setEmailModeColor(int color) {
        emailModeColor = color;
        relink();
    }

    public void enableUnderLine() {
        underLineEnabled = true;
        relink();
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        autoLinkOnClickListener = listener;
    }

    public void setAutoLinkText(String text) {
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The TextView constructor sets text before this class's fields exist.
        if (modes == null) {
            super.setText(text, type);
            return;
        }
        // Keeping the raw input means a later relink starts from the original text, not from the
        // copy that already carries spans.
        rawText = text;
        super.setText(linkify(text), type);
        // ClickableSpan receives taps only through LinkMovementMethod, so it is installed once at
        // least one mode is on.
        if (!modes.isEmpty()) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void relink() {
        // Before any text is set there is nothing to relink. setText(CharSequence) reaches the
        // overridden two-argument setText.
        if (rawText != null) {
            setText(rawText);
        }
    }

    private CharSequence linkify(CharSequence text) {
        // Null or empty text, or no modes, returns the input unchanged with its spans as they
        // were.
        if (text == null || text.length() == 0 || modes.isEmpty()) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Holds the [start, end) ranges claimed so far; all five linkMode calls for this text
        // share it.
        List<int[]> taken = new ArrayList<>();
        // URLs and e-mails first, so that a '#' or '@' inside them is not linked on its own.
        linkMode(builder, AutoLinkMode.MODE_URL, Patterns.WEB_URL, taken);
        linkMode(builder, AutoLinkMode.MODE_EMAIL, Patterns.EMAIL_ADDRESS, taken);
        linkMode(builder, AutoLinkMode.MODE_HASHTAG, HASHTAG, taken);
        linkMode(builder, AutoLinkMode.MODE_MENTION, MENTION, taken);
        // Phone runs last, so digits inside an already-linked URL, e-mail or hashtag are skipped.
        linkMode(builder, AutoLinkMode.MODE_PHONE, Patterns.PHONE, taken);
        return builder;
    }

    private void linkMode(SpannableStringBuilder builder, final AutoLinkMode mode, Pattern pattern, List<int[]> taken) {
        if (!modes.contains(mode)) {
            return;
        }
        // The matcher runs over the plain string. Its indexes line up with the builder because
        // both hold the same characters.
        Matcher matcher = pattern.matcher(builder.toString());
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A match is dropped if it touches a claimed range or a ClickableSpan that the input
            // text already carried.
            if (overlaps(taken, start, end) || builder.getSpans(start, end, ClickableSpan.class).length > 0) {
                continue;
            }
            // The range is claimed before the span is set, so later modes see it through overlaps.
            taken.add(new int[]{start, end});
            final String matched = matcher.group();
            // These values are fixed into the span now. A later setter reaches the screen only
            // because relink builds new spans.
            final int color = colorOf(mode);
            final boolean bold = boldModes.contains(mode);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener is read at tap time, so setting it after the text is linked
                    // still works without a relink.
                    if (autoLinkOnClickListener != null) {
                        autoLinkOnClickListener.onAutoLinkTextClick(mode, matched);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(underLineEnabled);
                    if (bold) {
                        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean overlaps(List<int[]> taken, int start, int end) {
        for (int[] range : taken) {
            // Half-open intersection: [3,8) and [8,12) do not overlap because 8 < 8 is false,
            // while [3,8) and [7,9) do.
            if (start < range[1] && end > range[0]) {
                return true;
            }
        }
        return false;
    }

    private int colorOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return hashtagModeColor;
            case MODE_MENTION:
                return mentionModeColor;
            case MODE_URL:
                return urlModeColor;
            case MODE_PHONE:
                return phoneModeColor;
            // The default branch serves MODE_EMAIL, the only constant not listed above.
            default:
                return emailModeColor;
        }
    }
}
