package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Accepts a single File and may throw an IOException.
 */
public interface FileConsumer {
    /**
     * @param file the file to accept
     * @throws IOException on error
     */
    void accept(File file) throws IOException;
}
