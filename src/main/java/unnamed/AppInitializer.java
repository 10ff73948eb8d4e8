package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;
import androidx.startup.R;

import androidx.startup.StartupException;
import androidx.tracing.Trace;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runtime discovery and initialization ordering for {@link Initializer}'s.
 * <p>
 * Uses {@link Initializer#dependencies()} in order to determine the order in which
 * each {@link Initializer}'s {@link Initializer#create(Context)}
 * is called.
 */
public final class AppInitializer {

    // Guards AppInitializer instance.
    public static final Object lock = new Object();

    // Field that holds the singleton instance.
    public static volatile AppInitializer instance;

    // The application context.
    public final Context appContext;

    // Holds all discovered `Initializer` components.
    public final Set<Class<? extends Initializer<?>>> discoveredComponents;

    // Holds all initialized `Initializer` components.
    public final Map<Class<?>, Object> initializedComponents;

    public AppInitializer(Context context) {
        // The application context is held, not the caller's, so the singleton does not keep an
        // Activity alive.
        appContext = context.getApplicationContext();
        discoveredComponents = new HashSet<>();
        initializedComponents = new HashMap<>();
    }

    /**
     * Retrieves an instance of {@link AppInitializer}.
     *
     * @param context The app context.
     * @return An instance of {@link AppInitializer}.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Discovers all the {@link Initializer} components in the manifest and
     * leverages the dependency graph to initialize components in order.
     */
    public void discoverAndInitialize() {
        try {
            Trace.beginSection("Startup");
            ComponentName provider = new ComponentName(appContext.getPackageName(),
                    InitializationProvider.class.getName());
            ProviderInfo providerInfo = appContext.getPackageManager()
                    .getProviderInfo(provider, PackageManager.GET_META_DATA);
            Bundle metadata = providerInfo.metaData;
            discoverInitializers(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Leverages the bundle to discover all components.
     *
     * @param metadata The metadata bundle.
     */
    public void discoverInitializers(Bundle metadata) {
        // Only metadata entries whose value equals this string count. Keys naming classes that are
        // not Initializers are skipped. A key naming a missing class aborts startup.
        String startup = appContext.getString(R.string.androidx_startup);
        try {
            if (metadata != null) {
                // One set is shared across all discovered components, so cycles are detected
                // across the whole run.
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discoveredComponents.add((Class<? extends Initializer<?>>) clazz);
                        }
                    }
                }
                // HashSet order is arbitrary. Dependencies are still created before their
                // dependents because doInitialize recurses first.
                for (Class<? extends Initializer<?>> component : discoveredComponents) {
                    doInitialize(component, initializing);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new StartupException(exception);
        }
    }

    /**
     * Retrieves and returns the {@link Initializer}.
     *
     * @param component The {@link Initializer} to initialize.
     * @return The instance if already initialized, or calls through
     * {@link Initializer#create(Context)}.
     */
    public <T> T getComponent(Class<? extends Initializer<?>> component) {
        // The lock is held for the whole lookup, so concurrent callers through here create a
        // component only once.
        synchronized (lock) {
            Object instance = initializedComponents.get(component);
            // A component whose create returned null is looked up again. doInitialize then finds
            // the cached key and returns null without creating it again.
            if (instance == null) {
                instance = doInitialize(component, new HashSet<>());
            }
            return (T) instance;
        }
    }

    /**
     * Discovers and initializes a {@link Initializer} component specified by
     * {@code component}.
     * <p>
     * Initializes the dependencies before initializing the component.
     *
     * @param component  The component to be initialized.
     * @param initializing The components currently being initialized.
     * @return The instance of a {@link Initializer}, when
     * {@link Initializer#create(Context)} completes.
     */
    public final <T> T doInitialize(
            Class<? extends Initializer<?>> component,
            Set<Class<?>> initializing) {

        boolean traceEnabled = Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // The component is already on the current chain. For example, A depends on B and B
            // depends on A.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initializedComponents.containsKey(component)) {
                // Added before dependencies run so cycles are caught. Removed only after create
                // succeeds.
                initializing.add(component);
                try {
                    // Needs an accessible no-argument constructor. Any failure, including a cycle
                    // found deeper in the chain, is wrapped in StartupException at each level.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer<?> initializer = (Initializer<?>) instance;
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz: dependencies) {
                            if (!initializedComponents.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }

                    result = initializer.create(appContext);
                    initializing.remove(component);
                    // Cached even when null, so create runs at most once per component.
                    initializedComponents.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initializedComponents.get(component);
            }
            return (T) result;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Resolves a {@link Initializer}.
     *
     * @param component The {@link Initializer} to resolve.
     * @return An instance of T.
     */
    public <T> T resolve(Class<? extends Initializer<T>> component) {
        return getComponent(component);
    }

    /**
     * True only for manifest-discovered components, not ones created on demand through
     * getComponent.
     */
    public boolean isDiscovered(Class<? extends Initializer<?>> component) {
        return discoveredComponents.contains(component);
    }
}
