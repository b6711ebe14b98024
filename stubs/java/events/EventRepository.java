// Stand-in for android-youtube-player's player view internals (the name the app's code gives
// them): the host that holds the player and the listener to call once the player is ready.
package events;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventRepository {
    public final PlayerHost playerHost = new PlayerHost();

    public static final class PlayerHost {
        /** The player, once made. */
        public Object youTubePlayer;
        /** Called with the player when it is ready; by default it does nothing. */
        public Function1<Object, Unit> youTubePlayerInitListener = player -> Unit.INSTANCE;
    }
}
