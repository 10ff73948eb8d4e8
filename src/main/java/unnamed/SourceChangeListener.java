package unnamed;

/** Told that the panel's input source changed or a source was plugged in or out. */
public interface SourceChangeListener {
    void onSourceChanged();
}
