package unnamed;

import java.io.File;

/**
 * Callback for validation file items.
 */
public interface FileValidator {

    /**
     * Determines whether the file is accepted.
     *
     * @param file The file.
     * @return True if the file is accepted.
     */
    boolean accept(File file);
}
