package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The full stack trace of a throwable (with its causes) as text, for error reports.
 */
public class ThrowableFormatter {
    public static String format(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
