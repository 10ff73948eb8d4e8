package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleViewModelBinder {

    /**
     * Factory method that creates an instance bound to the owner and its ViewModelStore
     *
     * @return a new instance for the given owner
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LifecycleViewModelBinder create(
            T owner) {
        // The owner supplies both the lifecycle and its store, so one argument satisfies both
        // bounds of T.
        return new LifecycleViewModelBinderImpl(owner, owner.getViewModelStore());
    }

    public abstract void onCleared();

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
