package unnamed;

/**
 * A provider reports its type, its parent provider and its entries.
 */
public interface ComponentProvider {
    Class<?> getType();
    ComponentProvider getParent();
    ProviderEntry[] getEntries();
}
