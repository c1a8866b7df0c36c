// Stand-in for im.ene.toro.widget.Container (Toro 3, not served by any registry): a RecyclerView that
// tracks the ToroPlayer view holders attached to it, and when scrolling stops lets the PlayerSelector
// pick which of them play (after the PlayerDispatcher's delay), pausing the others. Playback info of
// each order is kept in memory (keyed through the CacheManager when one is set).
package im.ene.toro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import im.ene.toro.CacheManager;
import im.ene.toro.PlayerDispatcher;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Container extends RecyclerView {

    /** Gives the first playback info of a player order that has none saved. */
    public interface Initializer {
        Initializer DEFAULT = order -> new PlaybackInfo();

        PlaybackInfo initPlaybackInfo(int order);
    }

    /** Told when a user interaction with the surrounding CoordinatorLayout ends. */
    public interface BehaviorCallback {
        void onFinishInteraction();
    }

    private final List<ToroPlayer> players = new ArrayList<>();
    private final Set<ToroPlayer> initialized = new HashSet<>();
    private final Map<ToroPlayer, Runnable> pendingPlays = new HashMap<>();
    /**
     * In this stub the cached infos live only in memory, whereas Toro's Container also writes them
     * into its saved instance state when a CacheManager is set, so they survive a configuration
     * change.
     */
    private final Map<Object, PlaybackInfo> playbackInfoCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateRunnable = this::dispatchUpdate;
    private PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private PlayerDispatcher playerDispatcher = PlayerDispatcher.DEFAULT;
    private Initializer playerInitializer = Initializer.DEFAULT;
    private CacheManager cacheManager;

    public Container(Context context) {
        super(context);
    }

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlayerSelector getPlayerSelector() {
        return playerSelector;
    }

    public void setPlayerSelector(PlayerSelector playerSelector) {
        if (this.playerSelector == playerSelector) return;
        this.playerSelector = playerSelector;
        scheduleUpdate();
    }

    public PlayerDispatcher getPlayerDispatcher() {
        return playerDispatcher;
    }

    public void setPlayerDispatcher(PlayerDispatcher playerDispatcher) {
        this.playerDispatcher = playerDispatcher != null ? playerDispatcher : PlayerDispatcher.DEFAULT;
    }

    public Initializer getPlayerInitializer() {
        return playerInitializer;
    }

    public void setPlayerInitializer(Initializer playerInitializer) {
        this.playerInitializer = playerInitializer != null ? playerInitializer : Initializer.DEFAULT;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(CacheManager cacheManager) {
        if (this.cacheManager == cacheManager) return;
        playbackInfoCache.clear();
        this.cacheManager = cacheManager;
    }

    private Object keyOf(int order) {
        return cacheManager != null ? cacheManager.getKeyForOrder(order) : order;
    }

    /** The saved playback info of this order, or the initializer's one when none is saved. */
    public PlaybackInfo getPlaybackInfo(int order) {
        Object key = keyOf(order);
        PlaybackInfo info = key != null ? playbackInfoCache.get(key) : null;
        if (info == null) info = playerInitializer.initPlaybackInfo(order);
        return info != null ? info : new PlaybackInfo();
    }

    public void savePlaybackInfo(int order, PlaybackInfo playbackInfo) {
        Object key = keyOf(order);
        if (key != null && playbackInfo != null) playbackInfoCache.put(key, playbackInfo);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && !players.contains(holder)) {
            players.add((ToroPlayer) holder);
            scheduleUpdate();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && players.remove(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            cancelPendingPlay(player);
            if (initialized.remove(player)) {
                if (player.isPlaying()) player.pause();
                savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
                player.release();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) scheduleUpdate();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            scheduleUpdate();
        } else {
            for (ToroPlayer player : new ArrayList<>(players)) {
                cancelPendingPlay(player);
                if (player.isPlaying()) {
                    savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
                    player.pause();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        pendingPlays.clear();
        for (ToroPlayer player : new ArrayList<>(players)) {
            if (initialized.remove(player)) {
                if (player.isPlaying()) player.pause();
                savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
                player.release();
            }
        }
        players.clear();
        super.onDetachedFromWindow();
    }

    private void scheduleUpdate() {
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    private void cancelPendingPlay(ToroPlayer player) {
        Runnable pending = pendingPlays.remove(player);
        if (pending != null) handler.removeCallbacks(pending);
    }

    private void dispatchUpdate() {
        if (getScrollState() != SCROLL_STATE_IDLE || !isShown()) return;
        List<ToroPlayer> candidates = new ArrayList<>();
        for (ToroPlayer player : players) {
            if (player.wantsToPlay()) candidates.add(player);
        }
        Collections.sort(candidates, (a, b) -> Integer.compare(a.getPlayerOrder(), b.getPlayerOrder()));
        Collection<ToroPlayer> selected = playerSelector != null
                ? playerSelector.select(this, candidates) : Collections.<ToroPlayer>emptyList();
        for (ToroPlayer player : new ArrayList<>(players)) {
            if (!selected.contains(player)) {
                cancelPendingPlay(player);
                if (player.isPlaying()) {
                    savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
                    player.pause();
                }
            }
        }
        for (final ToroPlayer player : selected) {
            if (player.isPlaying() || pendingPlays.containsKey(player)) continue;
            if (initialized.add(player)) {
                player.initialize(this, getPlaybackInfo(player.getPlayerOrder()));
            }
            Runnable play = () -> {
                pendingPlays.remove(player);
                if (players.contains(player) && !player.isPlaying()) player.play();
            };
            int delay = playerDispatcher.getDelayToPlay(player);
            if (delay <= 0) {
                play.run();
            } else {
                pendingPlays.put(player, play);
                handler.postDelayed(play, delay);
            }
        }
    }

    /**
     * Wraps a Container's CoordinatorLayout behaviour: every call goes to the wrapped behaviour, and
     * the callback runs when a touch or nested scroll on the coordinator ends.
     */
    public static class Behavior extends CoordinatorLayout.Behavior<Container> {
        private final CoordinatorLayout.Behavior<Container> delegate;
        private final BehaviorCallback callback;

        @SuppressWarnings("unchecked")
        public Behavior(CoordinatorLayout.Behavior<?> delegate, BehaviorCallback callback) {
            this.delegate = (CoordinatorLayout.Behavior<Container>) delegate;
            this.callback = callback;
        }

        private void finishInteraction() {
            if (callback != null) callback.onFinishInteraction();
        }

        private void onTouch(MotionEvent ev) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) finishInteraction();
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, Container child, MotionEvent ev) {
            onTouch(ev);
            return delegate.onInterceptTouchEvent(parent, child, ev);
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, Container child, MotionEvent ev) {
            onTouch(ev);
            return delegate.onTouchEvent(parent, child, ev);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, Container child, View dependency) {
            return delegate.layoutDependsOn(parent, child, dependency);
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, Container child, View dependency) {
            return delegate.onDependentViewChanged(parent, child, dependency);
        }

        @Override
        public void onDependentViewRemoved(CoordinatorLayout parent, Container child, View dependency) {
            delegate.onDependentViewRemoved(parent, child, dependency);
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, Container child, int parentWidthMeasureSpec,
                int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            return delegate.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec, heightUsed);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, Container child, int layoutDirection) {
            return delegate.onLayoutChild(parent, child, layoutDirection);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout layout, Container child, View directTarget,
                View target, int axes, int type) {
            return delegate.onStartNestedScroll(layout, child, directTarget, target, axes, type);
        }

        @Override
        public void onNestedScrollAccepted(CoordinatorLayout layout, Container child, View directTarget,
                View target, int axes, int type) {
            delegate.onNestedScrollAccepted(layout, child, directTarget, target, axes, type);
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout layout, Container child, View target, int type) {
            delegate.onStopNestedScroll(layout, child, target, type);
            finishInteraction();
        }

        @Override
        public void onNestedScroll(CoordinatorLayout layout, Container child, View target, int dxConsumed,
                int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            delegate.onNestedScroll(layout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                    dyUnconsumed, type, consumed);
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout layout, Container child, View target, int dx, int dy,
                int[] consumed, int type) {
            delegate.onNestedPreScroll(layout, child, target, dx, dy, consumed, type);
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout layout, Container child, View target, float velocityX,
                float velocityY, boolean consumed) {
            return delegate.onNestedFling(layout, child, target, velocityX, velocityY, consumed);
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout layout, Container child, View target, float velocityX,
                float velocityY) {
            return delegate.onNestedPreFling(layout, child, target, velocityX, velocityY);
        }

        @Override
        public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout layout, Container child,
                WindowInsetsCompat insets) {
            return delegate.onApplyWindowInsets(layout, child, insets);
        }

        @Override
        public boolean onRequestChildRectangleOnScreen(CoordinatorLayout layout, Container child, Rect rectangle,
                boolean immediate) {
            return delegate.onRequestChildRectangleOnScreen(layout, child, rectangle, immediate);
        }

        @Override
        public boolean getInsetDodgeRect(CoordinatorLayout parent, Container child, Rect rect) {
            return delegate.getInsetDodgeRect(parent, child, rect);
        }

        @Override
        public Parcelable onSaveInstanceState(CoordinatorLayout parent, Container child) {
            return delegate.onSaveInstanceState(parent, child);
        }

        @Override
        public void onRestoreInstanceState(CoordinatorLayout parent, Container child, Parcelable state) {
            delegate.onRestoreInstanceState(parent, child, state);
        }
    }
}
