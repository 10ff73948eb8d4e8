/*
 * Declares a controller that gets and starts Glide resources by Key, reports task updates through
 * a Callback, and supports stop and volume setting.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface VideoController {
    void setCallback(Callback callback);
    Resource<?> getTask(Key key);
    Resource<?> startTask(Key key, Resource<?> task);
    void stop();
    void setVolume(int volume);

    public interface Callback {
        void onTaskUpdate(Resource<?> task);
    }
}
