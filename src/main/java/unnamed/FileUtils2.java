/*
 * Static helpers for the app's local file store: zipping, appending and writing text, deleting,
 * copying, creating directories, reading bytes, and picking program folders. Program selection is
 * a chain. findProjectsByDate keeps the subdirectories whose property file, read by
 * readProgramProperty, has a cycle that covers a date according to isDateInRange.
 * selectProjectsWithinStayTime then orders those folders with sortByTimestampDesc and fills a
 * stay-time budget. copyFileSafely checks its arguments and then hands the byte transfer to
 * copyFileChannel. The two synchronized methods share the class lock, so an append and a property
 * read never run at the same time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welrolia.BaseApplication;
import com.jaldeza.cms.entity.ProgramAttribute;
import com.jaldeza.cms.server.entity.ProListToday;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class FileUtils2 {
    public static String TAG = "FileUtils";
    /**
     * When false, the log calls wrapped in "if (debug)" are skipped; the other Log calls run
     * either way.
     */
    public static Boolean debug = Boolean.FALSE;
    /**
     * Read-buffer size for copyFileContent; no other method here uses it.
     */
    public static int bufferSize = 7220;


    /**
     * @param FilePath 待压缩文件路径
     * @param zipPath  压缩文件输出路径
     */
    public static void zipDirectory(String FilePath, String zipPath) {
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(CompressionMethod.STORE); // 压缩方式
            parameters.setCompressionLevel(CompressionLevel.NORMAL); // 压缩级别
            // Only the direct children of the folder are added, each at the archive root, so the
            // folder's own name does not appear as an entry in the zip.
            for (File fileChild : new File(FilePath).listFiles()) {
                if (fileChild.isDirectory())
                    zipFile.addFolder(new File(fileChild.getPath()), parameters);
                else
                    zipFile.addFile(fileChild, parameters);
            }
        } catch (ZipException e) {
            // A ZipException is only printed, so the caller gets no sign that zipping failed.
            e.printStackTrace();
        }
    }

    public synchronized static void appendToFile(String fileName, String content) {

        BufferedWriter bw = null;
        try {
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            // 第三个是编码，这样不会出现中文乱码了
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true), "UTF-8"));
            // The content is written exactly as given with no newline added, so callers supply
            // their own separators.
            bw.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Boolean isNonEmptyDirectory(String path) {
        File directory = new File(path);
        // The checks short-circuit, so listFiles is called only on an existing directory.
        if (directory.exists() && directory.isDirectory() && directory.listFiles().length > 0) {
            return true;
        }
        return false;
    }


    public static Boolean isDateInRange(ProgramProperty property, String conditionDate) {

        Boolean bAccord = false;
        String DataStartString;
        String DataEndString;
        int DataStart;
        int DataEnd;
        int ConditionDate;

        // Hyphens are removed and the remaining digits are read as one integer, so the order is
        // right only when every date string uses the same zero-padded layout; a string that is not
        // all digits after removal throws NumberFormatException, which is not caught.
        ConditionDate = Integer.parseInt(conditionDate.replace("-", ""));
        Log.e(TAG, "ConditionDate = " + ConditionDate);

        for (int i = 0; i < property.cycleList.size(); i++) {

            DataStartString = property.cycleList.get(i).getStartTime();
            DataStart = Integer.parseInt(DataStartString.replace("-", ""));

            DataEndString = property.cycleList.get(i).getDueTime();
            DataEnd = Integer.parseInt(DataEndString.replace("-", ""));

            // The comparison is inclusive, so a condition date equal to an entry's start or end
            // matches. The first matching entry returns true. An empty entry list gives false.
            if (ConditionDate <= DataEnd && ConditionDate >= DataStart) {
                return true;
            }
        }
        return bAccord;
    }

    /**
     * Children are deleted depth-first before their directory, because File.delete cannot remove a
     * non-empty directory; failed deletes are ignored.
     */
    public static void deleteRecursively(File directory) {
        if (directory == null || !directory.exists()) {
            return;
        }
        if (directory.isFile()) {
            directory.delete();
        } else if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null || files.length == 0) {
                directory.delete();
                return;
            }
            for (File file : files) {
                deleteRecursively(file);
            }
            directory.delete();
        }
    }


    public static void deleteFileSafely(File file) {

        // The file is first renamed to its path plus the current millisecond count, and only the
        // renamed entry is removed, so the original name disappears as soon as the rename
        // succeeds.
        File mfile = new File(file.getAbsolutePath() + System.currentTimeMillis());
        if (file.exists()) {
            file.renameTo(mfile);
        }
        // Reached when the input did not exist or the rename failed; in both cases nothing is
        // deleted.
        if (!mfile.exists()) {
            if (debug) Log.e(TAG, "RecursionDeleteFile:  file = null ");
            return;
        }

        Log.i(TAG, "RecursionDeleteFile : file = " + mfile.getAbsolutePath());

        if (mfile.isFile()) {
            deleteByRename(mfile);
            return;
        } else if (mfile.isDirectory()) {
            File[] files = mfile.listFiles();
            if (files == null || files.length == 0) {
                mfile.delete();
                return;
            }
            // Each child is renamed the same way before it is deleted, and the directory is
            // removed last because it must be empty by then.
            for (File file1 : files) {
                deleteFileSafely(file1);
            }
            mfile.delete();
        }
    }

    /**
     * write string data to a file
     */
    public static void writeStringToFile(String data, String path) {
        File file;

        // getBytes uses the platform default charset, unlike appendToFile, which names UTF-8
        // explicitly.
        byte[] bytes = data.getBytes();

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            file = new File(path);
            // A FileOutputStream opened without append truncates an existing file, so the old
            // content is replaced.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes it and also closes the wrapped
                    // FileOutputStream.
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    //将文件按照时间戳降序排序
    public static File[] sortByTimestampDesc(File[] files) {

        // Bubble sort done in place on the argument array, which is also returned. The sort key is
        // the first IndexOfEndTime characters of the last "/" segment of each path, parsed as a
        // long.
        for (int i = 0; i < files.length - 1; i++)//最多做n-1趟排序
        {
            for (int j = 0; j < files.length - 1 - i; j++)//对当前无序区间nums[0~n-i)进行排序
            {
                String[] str = files[j].toString().split("\\/");
                String[] strnext = files[j + 1].toString().split("\\/");
                // A pair in which either name is shorter than the key is never swapped, so a
                // short-named file never moves, and the files on either side of it are ordered
                // separately.
                if (str[str.length - 1].length() >= ProgramAttribute.IndexOfEndTime && strnext[strnext.length - 1].length() >= ProgramAttribute.IndexOfEndTime) {
                    String time = str[str.length - 1].subSequence(0, ProgramAttribute.IndexOfEndTime).toString();
                    String nexttime = strnext[strnext.length - 1].subSequence(0, ProgramAttribute.IndexOfEndTime).toString();
                    // Swapping when the earlier key is smaller moves larger keys to the front; for
                    // example, keys 5, 9, 7 become 9, 7, 5 after the first pass.
                    if (Long.parseLong(time) < Long.parseLong(nexttime)) {
                        File temp = files[j];
                        files[j] = files[j + 1];
                        files[j + 1] = temp;
                    }
                }
            }
        }
        return files;
    }

    //将文件按照时间戳升序排序
    public static File[] sortByTimestampAsc(File[] files) {

        for (int i = 0; i < files.length - 1; i++)//最多做n-1趟排序
        {
            for (int j = 0; j < files.length - 1 - i; j++)//对当前无序区间nums[0~n-i)进行排序
            {
                String[] str = files[j].toString().split("\\/");
                String[] strnext = files[j + 1].toString().split("\\/");
                // Files whose names are shorter than the key are skipped in the same way as in the
                // descending sort.
                if (str[str.length - 1].length() >= ProgramAttribute.IndexOfEndTime && strnext[strnext.length - 1].length() >= ProgramAttribute.IndexOfEndTime) {
                    String time = str[str.length - 1].subSequence(0, ProgramAttribute.IndexOfEndTime).toString();
                    String nexttime = strnext[strnext.length - 1].subSequence(0, ProgramAttribute.IndexOfEndTime).toString();
                    // Swapping when the earlier key is larger gives ascending order; for example,
                    // keys 9, 5, 7 become 5, 7, 9.
                    if (Long.parseLong(time) > Long.parseLong(nexttime)) {
                        File temp = files[j];
                        files[j] = files[j + 1];
                        files[j + 1] = temp;
                    }
                }
            }
        }
        return files;
    }


    /**
     * The null checks run first, so a null argument raises NullPointerException with a named
     * message before exists() is called on it.
     */
    public static void validateCopyArgs(File src, File dest) throws FileNotFoundException {
        Objects.requireNonNull(src, "Source must not be null");
        Objects.requireNonNull(dest, "Destination must not be null");
        if (!src.exists()) {
            throw new FileNotFoundException("Source '" + src + "' does not exist");
        }

    }

    /**
     * Copies a file to a new location preserving the file date.
     * <p>
     * This method copies the contents of the specified source file to the
     * specified destination file. The directory holding the destination file is
     * created if it does not exist. If the destination file exists, then this
     * method will overwrite it.
     * <p>
     * <strong>Note:</strong> Setting <code>preserveFileDate</code> to
     * {@code true} tries to preserve the file's last modified
     * date/times using {@link File#setLastModified(long)}, however it is
     * not guaranteed that the operation will succeed.
     * If the modification operation fails, no indication is provided.
     *
     * @param srcFile          an existing file to copy, must not be {@code null}
     * @param destFile         the new file, must not be {@code null}
     * @param preserveFileDate true if the file date of the copy
     *                         should be the same as the original
     * @throws NullPointerException if source or destination is {@code null}
     * @throws IOException          if source or destination is invalid
     * @throws IOException          if an IO error occurs during copying
     */
    public static void copyFileSafely(final File srcFile, final File destFile,
                                      final boolean preserveFileDate) throws IOException {
        validateCopyArgs(srcFile, destFile);
        if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' exists but is a directory");
        }
        // Canonical paths resolve ".", ".." and symbolic links, so two spellings of one file are
        // caught. Copying a file onto itself would truncate it before it is read.
        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + destFile + "' are the same");
        }
        final File parentFile = destFile.getParentFile();
        if (parentFile != null) {
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // separates that case from a real failure.
            if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
                throw new IOException("Destination '" + parentFile + "' directory cannot be created");
            }
        }
        if (destFile.exists() && !destFile.canWrite()) {
            throw new IOException("Destination '" + destFile + "' exists but is read-only");
        }
        copyFileChannel(srcFile, destFile, preserveFileDate);
    }


    //将文件数据拷贝到一个文件
    public static void copyFileContent(String fromPath, String toPath) {
        try {

            // The target is created before the source is checked, so a missing source can still
            // leave an empty target behind.
            File toFile = new File(toPath);
            if (!toFile.exists()) {

                toFile.createNewFile();
            }

            File fromFile = new File(fromPath);
            if (fromFile.exists()) {

                try (InputStream inStream = new FileInputStream(fromPath);
                     FileOutputStream outStream = new FileOutputStream(toPath)) {
                    int byteread = 0;
                    byte[] buffer = new byte[bufferSize];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, byteread);
                    }
                }
            } else {
                if (debug) Log.e(TAG, "copy file is not exits !! ");
            }

        } catch (Exception e) {
            // Every failure, including one in createNewFile, ends here; nothing is returned or
            // rethrown.
            if (debug) Log.e(TAG, "copyFile is error !! ");
            e.printStackTrace();

        }

    }

    public static void mkdirsRecursive(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                // Walks up to the nearest existing ancestor, then creates each level with mkdir on
                // the way back down. For "a/b/c" where only "a" exists, the call for c recurses to
                // b, b is created because its parent exists, and then c is created.
                if (file.getParentFile().exists()) {
                    file.mkdir();
                } else {
                    mkdirsRecursive(file.getParentFile().getAbsolutePath());
                    file.mkdir();
                }
            }
        } catch (Exception e) {
            // A path with no parent makes getParentFile return null; the exception this causes is
            // only printed.
            e.printStackTrace();
        }
    }

    public static void initAppDirectories() {

        Context context = BaseApplication.instance;
        // getExternalFilesDir creates the app-specific external directory if it is missing; the
        // returned value is not used.
        context.getExternalFilesDir(null);

        // Each DataCenterManager path is created only when it is absent; the first six use mkdirs,
        // which also builds any missing parents.
        File tmpFile = new File(DataCenterManager.getInstance().getDirPath());
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }

        File datafile = new File(DataCenterManager.getInstance().getNormalPath());
        if (!datafile.exists()) {
            datafile.mkdirs();
        }

        File emergencyFile = new File(DataCenterManager.getInstance().getEmergentPath());
        if (!emergencyFile.exists()) {
            emergencyFile.mkdirs();
        }

        File messageFile = new File(DataCenterManager.getInstance().getMessagePath());
        if (!messageFile.exists()) {
            messageFile.mkdirs();
        }

        File localFile = new File(DataCenterManager.getInstance().getOnlyOwnPath());
        if (!localFile.exists()) {
            localFile.mkdirs();
        }

        File localshimFile = new File(DataCenterManager.getInstance().getShimPath());
        if (!localshimFile.exists()) {
            localshimFile.mkdirs();
        }
        File localplan = new File(DataCenterManager.getInstance().getPlanPath());
        // mkdir creates only the last path element, so the plan, play-log and dual directories are
        // made only when their parents already exist.
        if (!localplan.exists()) {
            localplan.mkdir();
        }
        File localplanlog = new File(DataCenterManager.getInstance().getPlayLogPath());
        if (!localplanlog.exists()) {
            localplanlog.mkdir();
        }
        File localDualFile = new File(DataCenterManager.getInstance().getDualPath());

        if (!localDualFile.exists()) {
            localDualFile.mkdir();
        }

    }

    public static void createFileIfNotExists(File file) {
        if (file != null && !file.exists()) {
            try {
                // createNewFile throws IOException when the parent directory is missing; the
                // exception is printed and the method returns without any signal.
                file.createNewFile();
                Log.e(TAG, "createFileIfNotExist: ok");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static boolean recreateFile(String fileName) {
        File file = new File(fileName);
        // Only a regular file is deleted; if the path names a directory it stays, createNewFile
        // then returns false, and so does this method.
        if (file.exists() && file.isFile()) {
            file.delete();
        }

        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return false;
            }
        }

        try {
            // Returns true only when this call created the file.
            if (file.createNewFile()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void createDirectory(String path) {

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void deleteExistingFile(File file) {

        if (file == null) {
            Log.e(TAG, "DeleteExistingFile():file == null");
            return;
        }
        if (file.exists()) {
            Log.e(TAG, "deleteExistingFile : file " + file.getAbsolutePath() + " has been delete !! ");
            // The log line runs before the delete, and the delete result is not checked.
            file.delete();
        }
    }

    public static boolean deleteByRename(File file) {
        if (file != null) {
            // The temporary name is the parent path plus the current millisecond count. If
            // renameTo fails, temp does not exist, delete returns false, and the original file
            // stays.
            String tempFile = file.getParent() + File.separator + System.currentTimeMillis();
            File temp = new File(tempFile);
            file.renameTo(temp);
            return temp.delete();
        }
        return false;
    }

    public static void copyFileChannel(final File srcFile, final File destFile,
                                       final boolean preserveFileDate) throws IOException {
        // A directory target is rejected before any stream is opened.
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }
        try (final FileInputStream fis = new FileInputStream(srcFile);
             final FileChannel input = fis.getChannel();
             final FileOutputStream fos = new FileOutputStream(destFile);
             final FileChannel output = fos.getChannel()) {
            final long size = input.size();
            long pos = 0;
            long count = 0;
            while (pos < size) {
                final long remain = size - pos;
                // 每次最多传输 30MB
                count = remain > 31457280L ? 31457280L : remain;
                // transferFrom may move fewer bytes than requested, so the position advances by
                // the count it returns. For a 70,000,000-byte file the requests are 31,457,280,
                // 31,457,280 and 7,085,440 bytes.
                final long bytesCopied = output.transferFrom(input, pos, count);
                if (bytesCopied == 0) {
                    break; // ensure we don't loop forever
                }
                pos += bytesCopied;
            }
            // force(true) writes both content and metadata to storage before the channels close.
            output.force(true);
        }
        final long srcLen = srcFile.length();
        final long dstLen = destFile.length();
        // The length comparison catches a copy that stopped short, for example after transferFrom
        // returned zero.
        if (srcLen != dstLen) {
            throw new IOException("Failed to copy full contents from '" +
                    srcFile + "' to '" + destFile + "' Expected length: " + srcLen + " Actual: " + dstLen);
        }
        if (preserveFileDate) {
            // The result of setLastModified is ignored, so a failed date copy goes unnoticed.
            destFile.setLastModified(srcFile.lastModified());
        }
    }


    //读取文件的全部字节，失败时返回 null
    public static byte[] readFileBytes(File page) {
        if (page == null) {
            return null;
        }
        try (FileInputStream fileInputStream = new FileInputStream(page)) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(1000);
            byte[] temp = new byte[1000];
            int len = 0;
            // Reads in 1000-byte chunks until the end of the stream; an empty file gives a
            // zero-length array, not null.
            while ((len = fileInputStream.read(temp)) != -1) {
                outStream.write(temp, 0, len);
            }
            outStream.close();
            byte[] bytes = outStream.toByteArray();
            return bytes;
        } catch (IOException e) {
        }
        // Any IOException, including a missing file, falls through to this null.
        return null;
    }

    public static String getFileExtension(String path) {
        String fileExtension = null;
        if (!TextUtils.isEmpty(path)) {
            // The last dot anywhere in the path is used: "dir/a.tar.gz" gives "gz", "name." gives
            // an empty string, a path with no dot gives null, and a dot only in a directory name,
            // as in "v.1/file", gives "1/file".
            int position = path.lastIndexOf(".");
            if (position != -1) {
                position++;
                fileExtension = path.substring(position);
            }
        }
        return fileExtension;
    }


    //获得一个文件夹加下的文件夹个数 files file[]
    public static int countDirectories(File[] files) {
        // A null array counts as zero directories.
        if (files == null) {
            Log.e(TAG, " getFolderNumberFromFiles(): \tif(files == null){ ");
            return 0;
        }

        int d = 0;
        for (File f : files) {
            if (f.isDirectory()) {
                d = d + 1;
            }
        }

        return d;
    }

    //递归计算一个文件夹下所有文件的总大小
    public static long getDirectorySize(File file) throws Exception {
        long size = 0;
        // listFiles returns null for a path that is not a readable directory, so the argument must
        // be one; the sizes of nested files are added up through recursion.
        File flist[] = file.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    public synchronized static ProgramProperty readProgramProperty(String path) {
        XmlParseUtil XmlParseUtil = new XmlParseUtil();
        InputStream in = null;
        // A successful read replaces this default with the result of parseProjectProperty.
        ProgramProperty mProgramProperty = new ProgramProperty();
        try {
            File file = new File(path);
            if (!file.exists()) {
                Log.e(TAG, "getProgramPropertyAccordingToPath : !file.exists() ");
                // A missing file and a file that cannot be opened both return null.
                return null;
            }
            in = new FileInputStream(path);
            mProgramProperty = XmlParseUtil.parseProjectProperty(in);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException --- projectproperty.xml ");
            e.printStackTrace();
            return null;
        }
        try {
            in.close();
        } catch (IOException e) {
            Log.e(TAG, "IOException --- projectproperty.xml ");
            e.printStackTrace();
        }

        return mProgramProperty;
    }


    public static ArrayList<File> findProjectsByDate(String path, String date) {

        ArrayList<File> projects = new ArrayList<File>();
        File[] ShimFiles = new File(path).listFiles();
        // Returns null rather than an empty list, both when the folder has no entries and when no
        // subfolder matches, so callers must test for null.
        if (ShimFiles.length == 0) {
            Log.e(TAG, "getShimProSpecifiedDate:   if(ShimFiles.length == 0){ ");
            return null;
        }

        //遍历文件夹中所有的本地节目，找出指定时间date的文件夹
        ProgramProperty NProperty = new ProgramProperty();
        for (File ShimFileAll : ShimFiles) {
            //获取所有文件,判断是否为文件夹
            if (ShimFileAll.isDirectory()) {
                // Each subdirectory must hold its own property file; a subdirectory whose file is
                // missing or cannot be opened is skipped.
                NProperty = readProgramProperty(ShimFileAll.getAbsolutePath() + "/" + ProgramProperty.PROPERTY_FILE_NAME);
                if (NProperty == null) {
                    Log.e(TAG, "   if(property == null){ ");
                    continue;
                }
                if (isDateInRange(NProperty, date)) {
                    projects.add(ShimFileAll);
                }
            }
        }

        if (projects.size() == 0) {
            Log.e(TAG, "   if(ShimFilesSpecifiedDate.size() == 0){ ");
            return null;
        }
        return projects;
    }

    /**
     * 获得指定目录中指定日期的所有Project，按时间戳降序累计停留时间，总时长用完为止
     *
     * @param path
     * @param date
     * @return
     */
    public static ArrayList<File> selectProjectsWithinStayTime(String path, String date) {

        ArrayList<File> projects = findProjectsByDate(path, date);
        if (projects == null) {
            return null;
        }

        // The newest-first order produced by sortByTimestampDesc decides which programs fit within
        // the budget.
        File[] files = sortByTimestampDesc(projects.toArray(new File[projects.size()]));
        final int listSize = files.length;
        int sumTime = 3600;

        //按顺序累加每个节目的停留时间，直到总时长用完
        ProgramProperty NProperty = new ProgramProperty();
        List<File> filesWantTime = new ArrayList<>();

        for (int i = 0; i < listSize; i++) {
            // The budget is checked before each add, so the entry that brings it to zero or below
            // is still included. For example, stay times 1000, 2000 and 1500 leave 2600, 600 and
            // then -900, and a fourth folder is not added.
            if (sumTime <= 0) {
                break;
            }
            filesWantTime.add(files[i]);

            NProperty = readProgramProperty(files[i].getAbsolutePath() + "/" + ProgramProperty.PROPERTY_FILE_NAME);
            int StayTime = Integer.parseInt(NProperty.getStayTime());
            Log.e(TAG, "StayTime = " + StayTime);
            sumTime -= StayTime;
        }

        if (filesWantTime.size() == 0) {
            return null;
        }
        // The cast holds because filesWantTime was created as an ArrayList.
        return (ArrayList<File>) filesWantTime;
    }

    /**
     * 获得本地文件中要加载的节目：EO节目按时间戳降序在前，N节目按时间戳升序在后
     */
    public static File[] getProgramFiles(Context activcontext) {

        // Only records in the "sState" state contribute program names.
        List<ProgramRecord> cacheFileEntries = ProgramStateManager.getInstance().queryByState("sState");
        ArrayList<String> ProgramNames = new ArrayList<>();
        for (ProgramRecord cacheFileEntry : cacheFileEntries) {
            LogUtil.debug("program::" + cacheFileEntry.programname);
            ProgramNames.add(cacheFileEntry.programname);

        }
        ProListToday NProList = new ProListToday();
        File[] NProFiles = NProList.getNproFiles(ProgramNames);
        // Both sorts reorder the returned arrays in place.
        NProFiles = FileUtils2.sortByTimestampAsc(NProFiles);
        File[] EProFiles = NProList.getAllEOproFiles(ProgramNames);
        EProFiles = sortByTimestampDesc(EProFiles);
        // The result lists the E files first in descending key order, followed by the N files in
        // ascending key order.
        File[] results = new File[EProFiles.length + NProFiles.length];

        for (int i = 0; i < EProFiles.length; i++)
            results[i] = EProFiles[i];
        for (int i = 0; i < NProFiles.length; i++)
            results[EProFiles.length + i] = NProFiles[i];

        return results;
    }


}
