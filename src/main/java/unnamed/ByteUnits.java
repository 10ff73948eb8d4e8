package unnamed;

/** Byte counts of the binary size units. */
public final class ByteUnits {
    public static final long KB = 1024;
    public static final long MB = KB * 1024;
    public static final long GB = MB * 1024;

    private ByteUnits() {
    }
}
