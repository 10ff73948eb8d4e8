package unnamed;

import androidx.appcompat.view.ActionMode;

/**
 * Hooks called before support action mode starts, after it starts and after it finishes.
 */
public interface ActionModeCallbackListener {

    /**
     * Called when support action mode is going to start.
     *
     * @param callback mode callback
     */
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);

    /**
     * Called when support action mode is started.
     *
     * @param mode started mode
     */
    void onSupportActionModeStarted(ActionMode mode);

    /**
     * Called when support action mode is finished.
     *
     * @param mode finished mode
     */
    void onSupportActionModeFinished(ActionMode mode);
}
