/*
 * Callback that reports whether a file operation succeeded, together with the resulting file.
 */
package unnamed;

import java.io.File;

public interface FileResultCallback {
    public void result(boolean isSuccess, File resultFile);
}
