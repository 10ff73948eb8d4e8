/*
 * Shared constants for the platform file separator and UTF-8, which also serves as the default
 * charset.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

public final class PathConstants {

    public final static String SEPARATOR = File.separator;

    public final static Charset UTF8 = Charset.forName("UTF-8");

    public final static Charset DEFAULT_CHARSET = UTF8;
}
