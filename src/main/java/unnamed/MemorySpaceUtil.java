package unnamed;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class MemorySpaceUtil {

    public static String TAG = "MemorySpaceUtil";


    /**
     * get the available size in bytes at the given path
     */
    public static long getAvailableSize(String path) {
        Log.d(TAG, "getSpecifiedAvailableSizeGB: path = " + path);
        // the primary external storage path is measured on the data partition
        if ("/storage/emulated/0".equals(path)) {
            path = Environment.getDataDirectory().getPath();
        }
        // Returns 0 for a null or missing path and when StatFs fails.
        if (path != null && new File(path).exists()) {
            StatFs stat;
            long blockSize;
            long availableBlocks;
            try {
                stat = new StatFs(path);

                // The long getters exist from API 18; older releases only have the int ones.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = stat.getBlockSizeLong();
                    availableBlocks = stat.getAvailableBlocksLong();
                } else {
                    blockSize = stat.getBlockSize();
                    availableBlocks = stat.getAvailableBlocks();
                }


            } catch (Exception e) {

                e.printStackTrace();

                return 0;
            }

            // The product is taken in long, so large partitions do not overflow int.
            return blockSize * availableBlocks;
        } else {
            return 0;
        }
    }


    /**
     * get the total size in bytes at the given path
     */
    public static long getTotalBytes(String path) {

        return getTotalSize(path);

    }


    /**
     * Rounds a byte count up to a power-of-two number of gigabytes.
     */
    public static long roundToPowerOfTwoGB(long sizeBytes) {
        long chunkSize;
        // The input is always divided by 1024^3 and rounded up to a power of two. Above API 26
        // each unit is 1000^3 bytes, otherwise 1024^3. Example: 28.5 GiB becomes 29, log2 rounds
        // up to 5, giving 32 units, which is 32,000,000,000 or 34,359,738,368 bytes. An input of 0
        // yields 0.
        if (android.os.Build.VERSION.SDK_INT > 26) {
            chunkSize = (long) (Math.pow(1000, 3) * 8);
            try {
                chunkSize = (long) (Math.pow(2, Math.ceil(logBase(Math.ceil(sizeBytes / Math.pow(1024, 3)), 2))) * Math.pow(1000, 3));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            chunkSize = (long) (Math.pow(1024, 3) * 8);
            try {
                chunkSize = (long) (Math.pow(2, Math.ceil(logBase(Math.ceil(sizeBytes / Math.pow(1024, 3)), 2))) * Math.pow(1024, 3));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return chunkSize;
    }


    /**
     * get the total size in bytes at the given path
     */
    public static long getTotalSize(String path) {
        // Get store capacity information
        if (path != null && new File(path).exists()) {
            StatFs stat;
            long blockSize;
            long blockCount;
            try {
                stat = new StatFs(path);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = stat.getBlockSizeLong();
                    blockCount = stat.getBlockCountLong();
                } else {
                    blockSize = stat.getBlockSize();
                    blockCount = stat.getBlockCount();
                }


            } catch (Exception e) {

                e.printStackTrace();

                return 0;
            }
            return blockSize * blockCount;
        } else {
            return 0;
        }
    }

    public static long getRoundedDataSize() {
        // Rounds the total size of the data partition.
        return roundToPowerOfTwoGB(MemorySpaceUtil.getTotalSize(Environment.getDataDirectory().getPath()));
    }

    /**
     * @param value value whose logarithm is taken
     * @param base  base of the log, for instance 2 for log2
     */
    public static double logBase(double value, double base) {
        // Returns -Infinity for 0 and NaN for negative values.
        return Math.log(value) / Math.log(base);
    }


}
