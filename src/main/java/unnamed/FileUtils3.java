/*
 * Static file helpers: copying one path to another through NIO channels, creating a file along
 * with its missing parent folders, deleting a folder tree, and mapping a program name to its type
 * folder from DataCenterManager. copyFile relies on ensureFileExists to prepare the target before
 * it opens it for writing. I/O failures are printed or turned into a false or empty result rather
 * than thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.jaldeza.cms.entity.ProgramAttribute;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils3 {

    /**
     * Returns true once the whole transfer finishes. It returns false for an empty path, when
     * either file can't be opened, or when the transfer throws. Any existing destination is
     * deleted first, so the copy never mixes with old content.
     */
    public static boolean copyFile(String url1, String url2) {
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        File srcImg = new File(url1);
        File saveImg = new File(url2);
        if (saveImg.exists()) {
            saveImg.delete();
        }
        // Creates missing parent folders and an empty file, so the FileOutputStream below can open
        // the path.
        ensureFileExists(url2);
        FileChannel dis = null;
        FileChannel dos = null;
        try {
            dis = new FileInputStream(srcImg).getChannel();
            dos = new FileOutputStream(saveImg).getChannel();
            // Copies from position 0 for the full source size in one call.
            dis.transferTo(0, dis.size(), dos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Either channel may still be null here; for example, when the source is missing, dis
            // was never opened. closeQuietly skips nulls.
            closeQuietly(dis);
            closeQuietly(dos);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(dis);
            closeQuietly(dos);
            return false;
        }
        // Errors while closing after a finished transfer are only printed, and the copy still
        // counts as done.
        try {
            dis.close();
            dos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Closes a channel, ignoring null and printing rather than rethrowing any close error.
     */
    private static void closeQuietly(FileChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确保文件存在，如果文件的父文件夹不存在，则创建文件夹
     *
     * @param strFilePath 文件完整路径
     */
    public static void ensureFileExists(String strFilePath) {
        // An existing file is left as it is. An IOException from createNewFile is printed and not
        // passed on, so the caller can't tell that the file wasn't made.
        File file = new File(strFilePath);
        if (!file.exists()) {
            //如果文件不存在
            try {
                File folder = file.getParentFile();
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果要删除的是文件夹, 就先遍历删除这个文件夹下所有的文件
     *
     * @param file 文件夹
     */
    public static void deleteRecursively(File file) {
        // A plain file or a missing path is ignored; only directories are deleted here.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles can return null, which is treated as an empty folder.
            for (File f : files != null ? files : new File[0]) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    // Sub-folders are emptied first, and each folder is deleted only after its
                    // contents, because File.delete fails on a non-empty directory.
                    deleteRecursively(f);
                }
            }
            //本文件
            file.delete();
        }
    }

    /**
     * The program's type character, at ProgramAttribute.IndexOfType, selects its folder. The name
     * must be longer than that index, or charAt throws. An empty name or any other character
     * gives "".
     */
    public static String getProgramTypeFolder(String programName) {
        if (!TextUtils.isEmpty(programName)) {
            if (programName.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfNPro) {
                return DataCenterManager.getInstance().getNormalPath();
            } else if (programName.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfEPro) {
                return DataCenterManager.getInstance().getEmergentPath();
            } else if (programName.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfOPro) {
                return DataCenterManager.getInstance().getOnlyOwnPath();

            } else if (programName.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfSPro) {
                return DataCenterManager.getInstance().getShimPath();
            } else if (programName.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfPlan) {
                return DataCenterManager.getInstance().getPlanPath();
            } else if (programName.charAt(ProgramAttribute.IndexOfType) == ProgramAttribute.FlagOfDual) {
                return DataCenterManager.getInstance().getDualPath();
            }

        }
        return "";
    }
}
