package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text encoding of the 96 challenge of protocol 2.0: UTF-8 text as Base64, both ways.
 */
public class ContentCodec {

    public static String encode(String text) {
        return text == null ? "" : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Text that is not Base64 comes back as "".
     */
    public static String decode(String text) {
        try {
            return text == null ? "" : new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            LogUtil.w("ContentCodec", "not encoded: " + text);
            return "";
        }
    }
}
