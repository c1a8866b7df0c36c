package com.drasato.mlc.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of progress segments, one per story. The current segment fills over the story duration;
 * when it is full the listener is asked for the next story, and after the last one it is told the
 * stories are complete. Stories can be skipped, reversed, paused and resumed.
 */
public class StoriesProgressView extends LinearLayout {

    /** Told when the shown story changes or all stories are done. */
    public interface StoriesListener {
        void showNextImage();

        void showPreviousImage();

        void onStoriesComplete();
    }

    private static final int MAX = 1000;

    private final List<ProgressBar> bars = new ArrayList<>();
    private long storyDuration = 2000L;
    private int current = -1;
    private StoriesListener storiesListener;
    private ValueAnimator animator;
    private boolean isSkipStart;
    private boolean isReverseStart;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int storiesCount) {
        removeAllViews();
        bars.clear();
        int gap = (int) (getResources().getDisplayMetrics().density * 2);
        for (int i = 0; i < storiesCount; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (i > 0) {
                lp.setMarginStart(gap);
            }
            addView(bar, lp);
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        this.storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /** Starts from the first story. */
    public void startStories() {
        startStories(0);
    }

    /** Starts from story from: the earlier segments are shown full. */
    public void startStories(int from) {
        if (bars.isEmpty() || from < 0 || from >= bars.size()) {
            return;
        }
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setProgress(i < from ? MAX : 0);
        }
        start(from);
    }

    private void start(int index) {
        cancelAnimator();
        current = index;
        final ProgressBar bar = bars.get(index);
        animator = ValueAnimator.ofInt(0, MAX);
        animator.setDuration(storyDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> bar.setProgress((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onSegmentFinished();
                }
            }
        });
        animator.start();
    }

    private void onSegmentFinished() {
        if (isReverseStart) {
            isReverseStart = false;
            if (storiesListener != null) {
                storiesListener.showPreviousImage();
            }
            if (current > 0) {
                bars.get(current).setProgress(0);
                bars.get(current - 1).setProgress(0);
                start(current - 1);
            } else {
                start(current);
            }
            return;
        }
        isSkipStart = false;
        bars.get(current).setProgress(MAX);
        int next = current + 1;
        if (next < bars.size()) {
            if (storiesListener != null) {
                storiesListener.showNextImage();
            }
            start(next);
        } else if (storiesListener != null) {
            storiesListener.onStoriesComplete();
        }
    }

    /** Ends the current story now and moves to the next one. */
    public void skip() {
        if (isSkipStart || isReverseStart || current < 0) {
            return;
        }
        isSkipStart = true;
        cancelAnimator();
        onSegmentFinished();
    }

    /** Goes back to the previous story (or restarts the first). */
    public void reverse() {
        if (isSkipStart || isReverseStart || current < 0) {
            return;
        }
        isReverseStart = true;
        cancelAnimator();
        onSegmentFinished();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    /** Stops the progress; call it when the screen goes away. */
    public void destroy() {
        cancelAnimator();
    }

    private void cancelAnimator() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.removeAllUpdateListeners();
            a.cancel();
        }
    }
}
