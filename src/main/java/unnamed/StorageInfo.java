/*
 * Reports RAM and storage figures for display. Memory values come from /proc/meminfo, read by
 * spawning cat or by reading the file directly, with ActivityManager supplying the total and a
 * fallback for available memory. Storage values come from StatFs on the data directory, or from
 * MemorySpaceUtil for external storage or a path set in DataCenterManager's database settings.
 * Most methods turn these figures into rounded numbers or "GB" strings, and sizeUnit picks decimal
 * or binary steps by Android version. The object holds no state of its own and is reached through
 * a lazily created shared instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.welrolia.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class StorageInfo {
    public static StorageInfo instance = null;
    /**
     * 1000 above Build.VERSION_CODES.O and 1024 at or below it; this is the step between unit
     * prefixes in the memory figures.
     */
    public static final double sizeUnit = Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? 1000 : 1024;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized StorageInfo getInstance() {
        if (instance == null) {
            instance = new StorageInfo();
        }
        return instance;
    }

    /**
     * Returns the MemAvailable figure scaled toward bytes, or 0 when the command fails or no such
     * line appears.
     */
    public final long getAvailableMemory() {
        long availMem = 0L;
        Process process = null;
        BufferedReader reader = null;
        try {
            // 执行命令
            process = Runtime.getRuntime().exec("cat /proc/meminfo");
            InputStream is = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemAvailable")) {
                    // Takes the text between the last ':' and the last 'k', e.g. "MemAvailable:
                    // 812345 kB" gives 812345, which is then multiplied by sizeUnit.
                    String string = line.substring(line.lastIndexOf(":") + 1, line.lastIndexOf("k"));
                    availMem = Long.parseLong(string != null ? string.trim() : "0");
                    Log.i("test0321", "getAvailableMemory: line -> " + line + ", availMem -> " + availMem);
                    return (long) (availMem * sizeUnit);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return, so the reader is closed and the
            // child process destroyed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return availMem;
    }

    /**
     * 获取内存空间
     *
     * @return 内存大小
     */
    public double[] getMemoryGb() {
        double[] memInfo = new double[3];
        // 获取总运行内存空间
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager ac = (ActivityManager) BaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        ac.getMemoryInfo(memoryInfo);
        // A 0 from getAvailableMemory falls back to the ActivityManager figure.
        long availableMemory = getAvailableMemory();
        long totalMemory = memoryInfo.totalMem;
        long availMemory = availableMemory == 0 ? memoryInfo.availMem : availableMemory;

        // count is the total in tenths of sizeUnit³. It is raised to the next multiple of 5, and
        // the long division by 10 then keeps whole units. With 1024 and 3.8 GiB: count 38, moNum
        // 3, num 7, (7+1)*5/10 = 4, giving 4 GiB; 3.2 GiB gives 35/10 = 3.
        int count = (int) ((float) totalMemory / (float) Math.pow(sizeUnit, 3) * 10F);
        int moNum = count % 5;
        int num = count / 5;
        long memoryLong = (long) ((moNum > 0 ? (num + 1) : num) * 5L / 10 * Math.pow(sizeUnit, 3));

        // Entries 0 and 1 end up in sizeUnit² steps (4 GiB becomes 4096 with 1024); entry 2 is
        // used memory as a percentage of the rounded total.
        double total = memoryLong / sizeUnit;
        double used = (memoryLong - availMemory) / sizeUnit;
        memInfo[0] = total / sizeUnit;
        memInfo[1] = used / sizeUnit;
        memInfo[2] = memInfo[1] / memInfo[0] * 100D;
        return memInfo;
    }

    public String getTotalRamText() {
        String ramMemorySize = null;
        try {
            // Reads only the first line and takes its second whitespace-separated token, e.g.
            // "MemTotal: 3800000 kB" gives 3800000; any failure leaves null and the result is
            // "0GB".
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 4096);
            ramMemorySize = localBufferedReader.readLine().split("\\s+")[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log("getTotalRam ramMemorySize: " + ramMemorySize);
        int totalRam = 0;
        if (!TextUtils.isEmpty(ramMemorySize)) {
            try {
                // Example: 3800000 / 1048576 is about 3.62, and rounding up gives "4GB".
                float totalMem = Float.parseFloat(ramMemorySize.replaceAll(",", "."));
                // 1048576 转化为GB单位
                totalRam = (int) Math.ceil(totalMem / (1024 * 1024));// 有误差，数次四舍五入递进
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.log("getTotalRam totalRam: " + totalRam);
        return totalRam + "GB";
    }

    /**
     * 获取可用存储空间
     * 默认内部sdk参数存储路径
     * 如果设置了sd卡路径，则设置的路径优先级更高
     */
    public float getFreeStorage() {
        String path = Environment.getExternalStorageDirectory().getPath();
        if (!TextUtils.isEmpty(DataCenterManager.getInstance().getDataBaseSettings().getPath())) {
            path = DataCenterManager.getInstance().getDataBaseSettings().getPath();
        }
        return MemorySpaceUtil.getAvailableSize(path);
    }

    public String getStorageCapacityText() {
        String storageCapacity = "0";
        // Measures the internal data partition, not the path used by getFreeStorage.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        //获取所有数据块数
        long totalBlocks = statFs.getBlockCountLong();
        //计算总空间
        long roundCapacity = totalBlocks * blockSize;

        long[] ROUND_CAPACITYS = new long[]{2L * 1024 * 1024 * 1024
                , 4L * 1024 * 1024 * 1024
                , 8L * 1024 * 1024 * 1024
                , 16L * 1024 * 1024 * 1024
                , 32L * 1024 * 1024 * 1024
                , 64L * 1024 * 1024 * 1024
                , 128L * 1024 * 1024 * 1024
                , 256L * 1024 * 1024 * 1024
                , 512L * 1024 * 1024 * 1024
                , 1024L * 1024 * 1024 * 1024
                , 2048L * 1024 * 1024 * 1024
        };

        String[] values = new String[]{
                "2GB"
                , "4GB"
                , "8GB"
                , "16GB"
                , "32GB"
                , "64GB"
                , "128GB"
                , "256GB"
                , "512GB"
                , "1024GB"
                , "2048GB"
        };

        // Picks the smallest tier at or above the real size, e.g. 100 GiB gives "128GB"; any size
        // above 2048 GiB keeps the last entry. The tiers use 1024 steps whatever sizeUnit is.
        int selectedPosition = ROUND_CAPACITYS.length - 1;
        for (int i = 0; i < ROUND_CAPACITYS.length; i++) {
            if (roundCapacity <= ROUND_CAPACITYS[i]) {
                if (i == ROUND_CAPACITYS.length) {
                    selectedPosition = i - 1;
                } else {
                    selectedPosition = i;
                }
                break;
            }
        }
        storageCapacity = values[selectedPosition];

        return storageCapacity;
    }

    /**
     * 获取总的存储空间
     */
    public float getTotalStorage() {
        float TotalSize;

        // When no path is set, or it is the external storage path, MemorySpaceUtil's rounded data
        // size is used; otherwise the configured path's total.
        if (TextUtils.isEmpty(DataCenterManager.getInstance().getDataBaseSettings().getPath()) || DataCenterManager.getInstance().getDataBaseSettings().getPath().equals(Environment.getExternalStorageDirectory().getPath())) {
            TotalSize = MemorySpaceUtil.getRoundedDataSize();
        } else {
            TotalSize = MemorySpaceUtil.getTotalBytes(DataCenterManager.getInstance().getDataBaseSettings().getPath());
        }
        return TotalSize;
    }


    /**
     * 获取已用内存空间
     */
    public String getUsedMemoryText() {
        String usedMemory = "0";
        // Divides the used entry, which is in sizeUnit² steps, once more to reach giga. "#.0"
        // keeps one decimal, e.g. 2867.2/1024 gives "2.8", and values below 1 print without a
        // leading zero.
        double memory = getMemoryGb()[1] / sizeUnit;
        DecimalFormat df = new DecimalFormat("#.0");
        usedMemory = df.format(memory);
        return usedMemory + "GB";
    }


    /**
     * 获取已用存储空间百分比
     */
    public String getUsedStoragePercent() {
        String usedStorage = "0";

        // getTotalStorage is evaluated twice here. ".##" keeps up to two decimals and drops
        // trailing zeros, e.g. 37.50 gives "37.5".
        Float per = (getTotalStorage() - getFreeStorage()) / getTotalStorage() * 100;
        DecimalFormat decimalFormat = new DecimalFormat(".##");
        usedStorage = decimalFormat.format(per);//format 返回的是字符串

        return usedStorage;
    }

    @SuppressLint("DefaultLocale")
    public String getUsedStorageText() {
        // Goes through the shared instance and converts the used size by ByteUnits.GB for a
        // two-decimal string.
        float usedStorageFloat = getInstance().getUsedStorage() / ByteUnits.GB;
        return String.format("%.2f", usedStorageFloat) + "GB";
    }


    public float getUsedStorage() {

        // Used storage is total minus free, in whatever units MemorySpaceUtil returns.
        float TotalSize = getTotalStorage() - getFreeStorage();
        String sizestring = String.valueOf(TotalSize);
        // The float is turned into text and parsed back after the Arabic-Indic zero is mapped to
        // '0' and a comma to '.'.
        String Sizestrings0 = sizestring.replace("٠", "0");//fix Arabic
        String Sizestring = Sizestrings0.replace(",", ".");//fix decimal comma
        Log.d("getUsedStorage", Sizestring);
        float Sizefloat = Float.parseFloat(Sizestring);
        Log.e("getUsedStorage", "getUsedStorage : Sizefloat = " + Sizefloat);
        return Sizefloat;
    }
}
