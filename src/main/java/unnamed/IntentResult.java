package unnamed;

/** What the app's handler decides for an intent that opens one of the listed apps. */
public enum IntentResult {
    /** The handler started it itself. */
    HANDLED,
    /** The intent is started as it is. */
    DEFAULT
}
