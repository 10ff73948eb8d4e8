/*
 * Contract exposing a type, a parent provider and EventBus subscriber methods.
 */
package unnamed;

import org.greenrobot.eventbus.SubscriberMethod;

public interface ComponentProvider {
    Class<?> getType();
    ComponentProvider getParent();
    SubscriberMethod[] getEntries();
}
