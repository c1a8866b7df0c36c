// Stand-in for im.ene.toro.exoplayer.Playable (Toro 3 ExoPlayer extension, not served by any registry):
// only its listener types, which ExoPlayerViewHelper registers on the ExoPlayer 2.14.2 player.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.Player;

public interface Playable {
    /** Every ExoPlayer event; all methods have empty defaults. */
    interface EventListener extends Player.Listener {
    }

    /** An EventListener that ignores every event; subclasses override what they need. */
    class DefaultEventListener implements EventListener {
    }
}
