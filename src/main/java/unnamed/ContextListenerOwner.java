/*
 * Contract for registering and removing AndroidX listeners that are called once a context is
 * available.
 */
package unnamed;

import androidx.activity.contextaware.OnContextAvailableListener;

public interface ContextListenerOwner {

    void addOnContextAvailableListener(OnContextAvailableListener listener);

    void removeOnContextAvailableListener(OnContextAvailableListener listener);
}
