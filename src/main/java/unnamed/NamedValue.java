package unnamed;

/**
 * One frame of the CMS link as the decoder hands it on: the message code and its text.
 */
public class NamedValue {
    private final int code;
    private final String label;

    public NamedValue(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
