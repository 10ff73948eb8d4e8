package unnamed;

public interface VideoController {
    void setCallback(Callback callback);
    Task<?> getTask(CacheKey key);
    Task<?> startTask(CacheKey key, Task<?> task);
    void stop();
    void setVolume(int volume);

    /**
     * Listener registered through setCallback; it gets the Task each update concerns.
     */
    public interface Callback {
        void onTaskUpdate(Task<?> task);
    }
}
