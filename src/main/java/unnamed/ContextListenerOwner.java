package unnamed;

/**
 * Listeners are added and removed here to hear when a context becomes available.
 */
public interface ContextListenerOwner {

    void addOnContextAvailableListener(ContextReadyListener listener);

    void removeOnContextAvailableListener(ContextReadyListener listener);
}
