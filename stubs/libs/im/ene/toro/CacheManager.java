// Stand-in for im.ene.toro.CacheManager (Toro 3, not served by any registry): maps a player order to
// the key under which a Container keeps that player's playback info.
package im.ene.toro;

public interface CacheManager {
    /** The key for the item at this adapter position, or null if the position holds nothing. */
    Object getKeyForOrder(int order);
}
