package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command and collects what it prints.
 */
public class ShellUtils {

    /**
     * The command's standard output and error, one line each; empty when it cannot run.
     */
    public static StringBuffer execCommand(String command) {
        StringBuffer result = new StringBuffer();
        try {
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    result.append(line).append('\n');
                }
            }
            process.waitFor();
        } catch (Exception e) {
            LogUtil.e("ShellUtils", command + ": " + e);
        }
        return result;
    }
}
