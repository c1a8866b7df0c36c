// Stand-in for im.ene.toro.PlayerSelector (Toro 3, not served by any registry): picks which of the
// Container's candidate players (sorted by order) may play.
package im.ene.toro;

import im.ene.toro.widget.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public interface PlayerSelector {
    /** Plays the first candidate only. */
    PlayerSelector DEFAULT = (container, items) -> {
        List<ToroPlayer> selected = new ArrayList<>();
        if (!items.isEmpty()) selected.add(items.get(0));
        return selected;
    };

    /** Plays nothing. */
    PlayerSelector NONE = (container, items) -> Collections.emptyList();

    Collection<ToroPlayer> select(Container container, List<ToroPlayer> items);
}
