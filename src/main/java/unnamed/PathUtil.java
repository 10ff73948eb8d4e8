package unnamed;

import java.io.File;

public class PathUtil {

    /**
     * The folder of a program: the folder of its type (the flag at index 15 of the name) plus the
     * name.
     */
    public static String getProgramPath(String programName) {
        return FileUtils3.getProgramTypeFolder(programName) + File.separator + programName;
    }
}
