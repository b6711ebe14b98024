// Stand-in for android-youtube-player's web view player.
package events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import listeners.EventListener;

public class EventRepository {
    public final PlayerHost playerHost = new PlayerHost();
    public final EventRepositoryState state = new EventRepositoryState(playerHost);

    public static final class PlayerHost {
        /** The player, once made. */
        public Object youTubePlayer;
        /** Called with the player when it is ready; by default it does nothing. */
        public Function1<Object, Unit> youTubePlayerInitListener = player -> Unit.INSTANCE;
    }

    /** What the player's events are handed to: its listeners, with the player itself. */
    public static final class EventRepositoryState {
        private final PlayerHost host;
        private final List<EventListener> listeners = new ArrayList<>();

        EventRepositoryState(PlayerHost host) {
            this.host = host;
        }

        public Collection<EventListener> getListeners() {
            return listeners;
        }

        public Object getInstance() {
            return host.youTubePlayer;
        }
    }
}
