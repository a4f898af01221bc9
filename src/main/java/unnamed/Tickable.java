package unnamed;

/**
 * An actor that runs its own behaviour once a tick.
 */
public interface Tickable {
   void update();
}
