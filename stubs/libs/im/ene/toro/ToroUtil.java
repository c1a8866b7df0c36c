// Stand-in for im.ene.toro.ToroUtil (Toro 3, not served by any registry): visibility measure of a
// player view and the CoordinatorLayout behaviour wrapper of a Container.
package im.ene.toro;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import im.ene.toro.widget.Container;

public final class ToroUtil {
    private ToroUtil() {
    }

    /** Visible part of the player's view, from 0 (hidden) to 1 (fully shown). */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View playerView = player.getPlayerView();
        if (playerView == null) return 0f;
        Rect drawRect = new Rect();
        playerView.getDrawingRect(drawRect);
        int drawArea = drawRect.width() * drawRect.height();
        Rect playerRect = new Rect();
        boolean visible = playerView.getGlobalVisibleRect(playerRect, new Point());
        if (!visible || drawArea <= 0) return 0f;
        return playerRect.width() * playerRect.height() / (float) drawArea;
    }

    /**
     * Wraps the Container's CoordinatorLayout behaviour (if it has one) so that the callback runs
     * whenever a user interaction with the coordinator ends.
     */
    public static void wrapParamBehavior(Container container, Container.BehaviorCallback callback) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
            CoordinatorLayout.Behavior<?> behavior = coordinatorParams.getBehavior();
            if (behavior != null && !(behavior instanceof Container.Behavior)) {
                coordinatorParams.setBehavior(new Container.Behavior(behavior, callback));
            }
        }
    }
}
