// Stand-in for im.ene.toro.PlayerDispatcher (Toro 3, not served by any registry): tells a Container
// how long to wait before starting a selected player.
package im.ene.toro;

public interface PlayerDispatcher {
    PlayerDispatcher DEFAULT = player -> 0;

    /** Delay in milliseconds before the player starts. */
    int getDelayToPlay(ToroPlayer player);
}
