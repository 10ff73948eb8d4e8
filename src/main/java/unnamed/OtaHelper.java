/*
 * Prepares an OTA update package and passes its path to the device settings manager.
 * prepareUpdateFile checks the payload and picks the folder the package must sit in. It checks
 * free space there, copies the payload in as update.zip and confirms the copy by comparing
 * lengths. The folder is the payload's own folder, except from Android 12 (S) on, where it is
 * /data/ota_package. The method returns an absolute path, or null when preparation fails.
 */
package unnamed;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class OtaHelper {

    /**
     * payload file path
     */
    public final String payloadPath;

    public final String targetPath;


    public OtaHelper(String absolutePayloadPath, String targetPath) {
        this.payloadPath = absolutePayloadPath;
        this.targetPath = targetPath;
    }


    /**
     * 判断文件是否可读取
     */
    public final boolean isFileReadable(File filePath) {
        return filePath.exists() && filePath.canRead();
    }


    /**
     * 删除旧的OTA文件
     */
    public final void deleteOldOtaFiles() {
        File cacheOTAFile = new File("/cache/update.zip");
        if(cacheOTAFile.exists()) {
            cacheOTAFile.delete();
        }
        File dataOtaPackageFile = new File("/data/ota_package/update.zip");
        if(dataOtaPackageFile.exists()) {
            dataOtaPackageFile.delete();
        }
    }

    /**
     * 触发OTA升级
     */
    public void updateSystem() {
        // The result of prepareUpdateFile, an absolute package path or null, is passed on
        // unchanged.
        String tmpFilePath = prepareUpdateFile(payloadPath);
        DeviceSettingsManager.getInstance().updateSystem(tmpFilePath);
    }


    /**
     * 检查空间是否足够
     */
    public final boolean hasEnoughSpace(File needCopyTmpFile, String tempFilePath) {
        //判断空间是否足够拷贝
        StatFs stat = new StatFs(tempFilePath);
        // StatFs measures the filesystem that holds the destination folder, not the payload's.
        // Example: 1,000 available blocks of 4,096 bytes give 4,096,000 bytes, so a 5,000,000-byte
        // package fails and a 4,000,000-byte one passes; equal sizes pass.
        long fileNeedCache = needCopyTmpFile.length();//ota文件大小

        //num of available blocks
        long totalBlocks = stat.getAvailableBlocks();
        //size of blocks
        long blockSize = stat.getBlockSize();
        long totalMemory = totalBlocks * blockSize;
        if (totalMemory < fileNeedCache) {
            return false;
        }
        return true;
    }



    public final String prepareUpdateFile(String payloadPath) {
        LogUtil.w("OTAHelper", "updateSystem-------------");
        // An empty path or an unreadable file returns null before any file is deleted.
        if (TextUtils.isEmpty(payloadPath)) {
            LogUtil.w("OTAHelper", "updateSystem : [ERROR] absolutePayloadPath isn't null!");
            return null;
        }
        File payloadFile = new File(payloadPath);
        if (!isFileReadable(payloadFile)) {
            LogUtil.w("OTAHelper", "updateSystem : [ERROR] updateFile isn't null!");
            return null;
        }
        //拷贝到ota_package下面
        String tempName;
        String tmpFileRootPath = payloadFile.getParent();
        // From S on, the package must go to /data/ota_package. If the payload already is
        // /data/ota_package/update.zip, clearing old files would delete the payload itself, so
        // that case is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tmpFileRootPath = "/data/ota_package";
            if (!(tmpFileRootPath + File.separator + "update.zip").equals(payloadPath)) {
                deleteOldOtaFiles();
            }
        }
        // A failed check returns null before the existing update.zip in the chosen folder is
        // deleted below. On S and later, the old files may already have been cleared above.
        boolean hasEnoughSpace = hasEnoughSpace(payloadFile, tmpFileRootPath);
        if (!hasEnoughSpace) {
            return null;
        }
        // Example: a payload at /sdcard/ota/new.zip gives /sdcard/ota/update.zip before S and
        // /data/ota_package/update.zip from S on.
        tempName = tmpFileRootPath + File.separator + "update.zip";
        LogUtil.d("OTAHelper", "updateSystem: tempName: " + tempName);
        File tmpFile = new File(tempName);
        try {
            // When the payload already is the target file, nothing is copied, and the length check
            // below compares the file with itself, so it passes.
            if (!tempName.equals(payloadPath)) {
                LogUtil.d("OTAHelper", "delete old tempFile ");
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                // An IOException is only logged; whether the copy worked is judged afterwards by
                // the length comparison.
                FileUtils2.copyFileSafely(payloadFile, tmpFile, true);
            }
        } catch (IOException e) {
            LogUtil.d("OTAHelper", "IOException  " + e.getMessage());
            e.printStackTrace();
        }
        //比较文件大小是否一致，防止拷贝到一半异常退出
        if (tmpFile.exists() && tmpFile.length() == payloadFile.length()) {
            LogUtil.d("OTAHelper", "file copy success! ");
            payloadFile = tmpFile;
        } else {
            // On a mismatch, payloadFile still points at the original payload, and its path is
            // returned if it is still a file.
            LogUtil.d("OTAHelper", "file copy fail! ");
        }

        if (!payloadFile.isFile() || !payloadFile.exists()) {
            LogUtil.w("OTAHelper", "updateSystem : [ERROR] updateFile isn't file or updateFile doesn't exist!");
            return null;
        }
        return payloadFile.getAbsolutePath();
    }

}
