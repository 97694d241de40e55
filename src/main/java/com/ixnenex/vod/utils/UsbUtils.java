/*
 * Measures and classifies the device's storage volumes with StatFs, finding volumes through
 * StorageManager (by reflection where the public API lacks a method), through /proc/mounts, or
 * through the storage path from DocumentsUtils. Every size helper turns block size times block
 * count into GiB with one decimal: it divides by 1024 twice, then bytes2kb divides once more and
 * formats, and the string is parsed back to float. Paths containing "usb" are left out of the
 * aggregate totals, and getStorageType combines name patterns, removability and total size to pick
 * one of the STORAGE_TYPE constants.
 */
package com.ixnenex.vod.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.LogUtils;
import com.ixnenex.vod.common.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UsbUtils {
    // 存储类型常量
    public static final int STORAGE_TYPE_INTERNAL = 0;    // 内置存储
    public static final int STORAGE_TYPE_EXTERNAL = 1;    // 外置存储
    public static final int STORAGE_TYPE_USB = 2;         // USB存储
    public static final int STORAGE_TYPE_SATA = 3;        // SATA硬盘
    public static final int STORAGE_TYPE_UNKNOWN = 4;     // 未知类型

    public static String bytes2kb(Float bytes) {
        // Formats with exactly one fraction digit and no forced integer digit, using Locale.ROOT
        // so the separator is always a dot and Float.parseFloat can read it back; 32768f gives
        // "32.0" and 512f gives ".5". DecimalFormat rounds half-even by default.
        DecimalFormat format = new DecimalFormat("###.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return format.format(bytes / 1024f);
    }   public static String bytes2kb(int bytes) {
        DecimalFormat format = new DecimalFormat("###.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // bytes / 1024 is integer division here, so the fraction is dropped before formatting:
        // 1500 gives 1, formatted as "1.0".
        return format.format(bytes / 1024);
    }

    public static String getAll() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.addAll(getAllVolumePaths());
        StatFs statFs;
        int blocks, availCount, allCount;
        float allsize = 0f;
        for (int i = 0; i < arrayList.size(); i++) {
            // Paths containing "usb" in any letter case are skipped, so the total covers only the
            // other volumes from getAllVolumePaths.
            if (!arrayList.get(i).toLowerCase().contains("usb")) {
                statFs = new StatFs(arrayList.get(i));
                blocks = statFs.getBlockSize();
                availCount = statFs.getAvailableBlocks();
                allCount = statFs.getBlockCount();
                float avail = Float.parseFloat(bytes2kb(Float.parseFloat("" + availCount) / 1024 / 1024 * blocks)); //可用大小
                // Float arithmetic keeps count times size from overflowing int: 8,388,608 blocks
                // of 4096 bytes give 8388608/1024/1024 = 8, times 4096 = 32768 MiB, which bytes2kb
                // turns into 32.0 GiB.
                float all = Float.parseFloat(bytes2kb(Float.parseFloat("" + allCount) / 1024 / 1024 * blocks));   //总大小
                allsize += all;
            }
        }
        // The sum is returned as a float string, e.g. "32.0"; with no qualifying volume it is
        // "0.0".
        return "" + allsize;
    }
    //获取剩余容量布局标签
    public static String getAvali() {
        // Walks and skips volumes exactly as getAll does, but sums available rather than total
        // blocks, logging each volume's raw block figures and converted sizes.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.addAll(getAllVolumePaths());
        StatFs statFs;
        int blocks, availCount, allCount;
        float availasize = 0f;
        for (int i = 0; i < arrayList.size(); i++) {
            if (!arrayList.get(i).toLowerCase().contains("usb")) {
                statFs = new StatFs(arrayList.get(i));
                blocks = statFs.getBlockSize();
                availCount = statFs.getAvailableBlocks();
                allCount = statFs.getBlockCount();
                LogUtils.d("tag", "path: " + arrayList.get(i) + "blockSize: " + blocks + "availCount: " + availCount + "allCount: " + allCount);
                float avail = Float.parseFloat(bytes2kb(Float.parseFloat("" + availCount) / 1024 / 1024 * blocks)); //可用大小
                availasize += avail;
                float all = Float.parseFloat(bytes2kb(Float.parseFloat("" + allCount) / 1024 / 1024 * blocks));   //总大小
                LogUtils.d("tag", "avail: " + avail + "all: " + all);
            }
        }
        return "" + availasize;
    }
    /**
     * 获取硬盘容器名字，以及可用大小。
     */
    public static HashMap<String, Float> getDiskContainer() {
        // Keys are the volume paths themselves, so a caller can look up free space per path; the
        // map is empty when no volume qualifies.
        HashMap<String, Float> diskListHashMap = new HashMap<>();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.addAll(UsbUtils.getAllVolumePaths());
        StatFs statFs;
        int blocks, availCount;
        float availasize;
        for (int i = 0; i < arrayList.size(); i++) {
            if (!arrayList.get(i).toLowerCase().contains("usb")) {
                statFs = new StatFs(arrayList.get(i));
                blocks = statFs.getBlockSize();
                // The block count is converted in float arithmetic, as in getAll, so the result
                // is in GB with one decimal.
                availCount = statFs.getAvailableBlocks();
                availasize = Float.parseFloat(UsbUtils.bytes2kb((float) availCount / 1024 / 1024 * blocks)); //可用大小
                diskListHashMap.put(arrayList.get(i), availasize);
            }
        }

        return diskListHashMap;
    }

    /**
     * 获取硬盘剩余空间
     * @param path 硬盘路径
     * @return  硬盘剩余空间
     */
    public static float getSdUsableSpace(String path) {
        // Block size and available count are longs multiplied first, so the byte product is exact
        // before the float conversion; dividing by 1024 twice gives MiB and bytes2kb gives GiB. A
        // path that does not exist returns 0 without touching StatFs, and any exception also
        // yields 0.
        try {
            if (CacheKeyUtils.isFileExists(path)) {
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSizeLong();
                long blocks = statFs.getAvailableBlocksLong();
                float avail = Float.parseFloat(UsbUtils.bytes2kb(Float.parseFloat("" + blockSize * blocks) / 1024 / 1024)); //可用大小
                return avail;
            }
        }catch (Exception e) {
            return 0f;
        }
        return 0f;

    }

    /**
     * 获取所有挂载点路径
     */
    public static List<String> getAllVolumePaths() {
        ArrayList<String> volumePaths = new ArrayList<>();
        try {
            StorageManager storageManager = (StorageManager) App.getInstance().getSystemService(Context.STORAGE_SERVICE);
            // getVolumeList is not part of the public StorageManager API, so it and each volume's
            // getPath are reached by reflection.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] volumes = (Object[]) getVolumeList.invoke(storageManager);
            if (volumes != null) {
                // The loop starts at index 1, so the first volume in the returned array is never
                // included.
                for (int i = 1; i < volumes.length; i++) {
                    Method getPath = volumes[i].getClass().getMethod("getPath");
                    volumePaths.add((String) getPath.invoke(volumes[i]));
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is printed, and the paths gathered before it are
            // still returned, possibly none.
            e.printStackTrace();
        }
        return volumePaths;
    }

    // 获取所有挂载的磁盘路径
    public static List<String> getMountedDisksInMediaRw() {
        List<String> mediaRwPaths = new ArrayList<>();
        try {
            // 读取/proc/mounts文件来获取挂载信息
            BufferedReader br = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = br.readLine()) != null) {
                // Each /proc/mounts line is device, mount point, type and options, so splitting on
                // whitespace puts the mount point in parts[1]. A line "/dev/block/vold/x
                // /mnt/media_rw/ABCD vfat rw 0 0" yields "/mnt/media_rw/ABCD", while the bare
                // /mnt/media_rw/ directory is skipped.
                String[] parts = line.split("\\s+");
                if (parts.length >= 2) {
                    String mountPoint = parts[1];
                    // 检查是否是/mnt/media_rw/下的挂载点
                    if (mountPoint.startsWith("/mnt/media_rw/") &&
                            !mountPoint.equals("/mnt/media_rw/")) {
                        mediaRwPaths.add(mountPoint);
                    }
                }
            }
            br.close();
        } catch (IOException e) {
            // On a read failure the stack trace is printed and the partial list is returned.
            e.printStackTrace();
        }
        return mediaRwPaths;
    }

    /**
     * 获取所有已挂载的存储卷路径
     */
    public static List<String> getMountsDisk() {
        List<String> mountedPaths = new ArrayList<>();
        StorageManager storageManager = (StorageManager) App.getInstance().getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return mountedPaths;
        }
        try {
            // Below Android N the hidden getVolumeList, getPath and isMounted are called by
            // reflection, keeping volumes that report mounted and have a path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // 旧版本使用反射
                Object[] volumes = (Object[]) StorageManager.class.getMethod("getVolumeList").invoke(storageManager);
                if (volumes != null) {
                    for (Object volume : volumes) {
                        String volumePath = (String) volume.getClass().getMethod("getPath").invoke(volume);
                        if ((Boolean) volume.getClass().getMethod("isMounted").invoke(volume) && volumePath != null) {
                            mountedPaths.add(volumePath);
                        }
                    }
                }
            } else {
                // From N the public getStorageVolumes is used, and each volume has its own try, so
                // one failure skips only that volume.
                for (StorageVolume volume : storageManager.getStorageVolumes()) {
                    try {
                        String volumePath;
                        // From R, getDirectory supplies the path and is null for a volume that is
                        // not mounted, which is skipped; between N and R getPath is reached by
                        // reflection.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            File directory = volume.getDirectory();
                            if (directory == null) {
                                continue;
                            }
                            volumePath = directory.getAbsolutePath();
                        } else {
                            volumePath = (String) StorageVolume.class.getMethod("getPath").invoke(volume);
                        }
                        // On N and later a volume is kept only when isPathMounted finds an
                        // existing directory that this app can both read and write.
                        if (volumePath != null && isPathMounted(volumePath)) {
                            mountedPaths.add(volumePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mountedPaths;
    }

    /**
     * Prefers the /proc/mounts entries under /mnt/media_rw/, but only if the first of them reports
     * a total above 0 through getSdUsableAll, which returns 0 when StatFs fails. Otherwise, or
     * when there are none, the reflection-based getAllVolumePaths list is returned. Only the first
     * entry is checked.
     */
    public static List<String> getAllVolumePathsNew() {
        List<String> allVolumePaths = getMountedDisksInMediaRw();
        if(!allVolumePaths.isEmpty()){
            float sizeMB = getSdUsableAll(allVolumePaths.get(0));
            if(sizeMB>0){
                return allVolumePaths;
            }
        }
        allVolumePaths = getAllVolumePaths();
        return allVolumePaths;
    }
    /**
     * 获取硬盘总容量
     * @return  硬盘总容量
     */
    public static float getSdAllSpace() {
        // Total capacity of the path from DocumentsUtils.getStoragePath in GiB with one decimal,
        // with block size and count multiplied as longs; any exception, such as a null path making
        // File throw or a path StatFs cannot read, gives 0.
        try {
            Environment.getExternalStorageDirectory();
            String path = DocumentsUtils.getStoragePath(App.getInstance());
            File file = new File(path);
            StatFs statFs = new StatFs(file.getPath());
            long blocks = statFs.getBlockSizeLong();
            long availCount = statFs.getBlockCountLong();

            float all = Float.parseFloat(UsbUtils.bytes2kb(Float.parseFloat("" + blocks * availCount) / 1024 / 1024)); //总大小
            LogUtils.d("tag", "all1: " + all);
            return all;
        }catch (Exception e) {
            return 0f;
        }
    }

    /**
     * 获取硬盘总容量
     * @return  硬盘总容量
     */
    public static float getSdUsableAll(String path) {
        // Total capacity of path in GiB: 2,097,152 blocks of 4096 bytes give 8,589,934,592 bytes,
        // /1024/1024 = 8192 MiB, and bytes2kb gives 8.0. Any exception gives 0, which
        // getAllVolumePathsNew treats as unusable and getUSBPath counts as under its 200 limit.
        try {
            StatFs statFs = new StatFs(path);
            long blocks = statFs.getBlockSizeLong();
            long availCount = statFs.getBlockCountLong();
            float all = Float.parseFloat(UsbUtils.bytes2kb(Float.parseFloat("" + availCount * blocks) / 1024 / 1024)); //总大小
            LogUtils.d("tag", "all1: " + all);
            return all;
        }catch (Exception e) {
            return 0f;
        }
    }
    /**
     * 获取硬盘剩余容量布局标签
     * @return 硬盘剩余空间
     */
    public static float getSdUsableSpace() {
        // Uses the same source path as getSdAllSpace but counts available blocks, so the two give
        // the free and total space of one volume in matching GiB units; 0 on any exception.
        try {
            Environment.getExternalStorageDirectory();
            String path = DocumentsUtils.getStoragePath(App.getInstance());
            File file = new File(path);
            StatFs statFs = new StatFs(file.getPath());
            long blocks = statFs.getBlockSizeLong();
            long blockAvailable = statFs.getAvailableBlocksLong();
            float availasize = Float.parseFloat(UsbUtils.bytes2kb(Float.parseFloat("" + blocks * blockAvailable) / 1024 / 1024)); //可用大小
            LogUtils.d("tag", "all1: " + availasize);
            return availasize;
        }catch (Exception e) {
            return 0f;
        }
    }

    public static String getUSBPath() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.addAll(getAllVolumePaths());
        for (int i = 0; i < arrayList.size(); i++) {
            // Picks the first volume from getAllVolumePaths whose total size is below 200 GiB, so
            // size rather than name decides; a volume whose StatFs fails reads as 0 and qualifies.
            // The empty string means none matched.
            float avail = getSdUsableAll(arrayList.get(i));
            if (avail < 200f) {
                return arrayList.get(i);
            }
        }
        return "";
    }

    /**
     * 获取指定路径的存储类型
     * @param path 存储设备路径
     * @return 存储类型常量
     */
    public static int getStorageType(String path) {
        // Checks run in a fixed order and the first match wins: a path naming both usb and sata is
        // USB, and a large fixed volume is SATA before the internal checks are reached. A null
        // path throws inside the try and ends as UNKNOWN, as does any other exception.
        try {
            StorageManager storageManager = (StorageManager) App.getInstance().getSystemService(Context.STORAGE_SERVICE);

            // 检测是否为USB存储 - 通过路径名称识别
            if (path.toLowerCase().contains("usb") || path.toLowerCase().contains("udisk")) {
                return STORAGE_TYPE_USB;
            }

            // 检测是否为SATA硬盘 - 通过路径或容量特征
            if (path.toLowerCase().contains("sata") ||
                    (!isRemovable(path, storageManager) && getSdUsableAll(path) > 5000f)) { // 大容量非可移动设备可能是SATA
                // SATA also covers any non-removable path whose getSdUsableAll total exceeds 5000
                // GiB; a fixed 7450.0 volume is SATA, while a fixed 64.0 one falls through to the
                // checks below.
                return STORAGE_TYPE_SATA;
            }

            // 检测是否为内置存储
            if (Environment.getRootDirectory().getPath().startsWith(path) ||
                    Environment.getDataDirectory().getPath().startsWith(path)) {
                // The test is whether the system or data directory starts with path, so path is
                // matched as an ancestor: "/" and "/data" both count as internal.
                return STORAGE_TYPE_INTERNAL;
            }

            // 检测是否为外置存储（可移动卡）
            if (Environment.getExternalStorageDirectory().getPath().equals(path)) {
                // For the primary external storage directory, removability alone separates an
                // external card from internal storage.
                return isRemovable(path, storageManager) ? STORAGE_TYPE_EXTERNAL : STORAGE_TYPE_INTERNAL;
            }

            // 通过可移动性判断 - 可移动存储通常是外置存储
            if (isRemovable(path, storageManager)) {
                // Any other removable path is external; everything left over is UNKNOWN.
                return STORAGE_TYPE_EXTERNAL;
            }

        } catch (Exception e) {
            LogUtils.e("获取存储类型失败: " + e.getMessage());
        }

        return STORAGE_TYPE_UNKNOWN;
    }

    /**
     * 判断路径是否为可移动存储
     */
    private static boolean isRemovable(String path, StorageManager storageManager) {
        try {
            // From N, getStorageVolume finds the volume that contains the file, so a subdirectory
            // matches too; before N only an exact getPath match counts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StorageVolume volume = storageManager.getStorageVolume(new File(path));
                return volume != null && volume.isRemovable();
            } else {
                // 旧版本使用反射
                Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
                getVolumeList.setAccessible(true);
                Object[] volumes = (Object[]) getVolumeList.invoke(storageManager);

                // A null volume array or a null volume path throws into the catch below.
                for (Object volume : volumes) {
                    Method getPath = volume.getClass().getMethod("getPath");
                    String volumePath = (String) getPath.invoke(volume);

                    if (volumePath.equals(path)) {
                        Method isRemovable = volume.getClass().getMethod("isRemovable");
                        return (Boolean) isRemovable.invoke(volume);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("判断是否可移动存储失败: " + e.getMessage());
        }

        // Any failure, or no matching volume, is treated as not removable, which in getStorageType
        // lets the size test for SATA apply.
        return false;
    }

    /**
     * 获取存储类型名称
     */
    public static String getStorageTypeName(int type) {
        // Returns a Chinese display label; any value outside 0 to 3, including
        // STORAGE_TYPE_UNKNOWN, gets the unknown label.
        switch (type) {
            case STORAGE_TYPE_INTERNAL:
                return "内置存储";
            case STORAGE_TYPE_EXTERNAL:
                return "外置存储";
            case STORAGE_TYPE_USB:
                return "USB存储";
            case STORAGE_TYPE_SATA:
                return "SATA硬盘";
            default:
                return "未知类型";
        }
    }

    /**
     * 获取所有SATA硬盘路径
     */
    public static List<String> getSataStoragePaths() {
        List<String> sataPaths = new ArrayList<>();
        List<String> allPaths = getAllVolumePaths();

        for (String path : allPaths) {
            int type = getStorageType(path);
            // Only internal, external and USB are excluded, so paths classified UNKNOWN are
            // returned along with SATA ones. Candidates come from getAllVolumePaths, so its first
            // volume is never considered.
            if (type != STORAGE_TYPE_INTERNAL && type != STORAGE_TYPE_EXTERNAL && type != STORAGE_TYPE_USB) {
                sataPaths.add(path);
            }
        }

        return sataPaths;
    }

    /**
     * 检查路径是否已挂载且可读
     */
    private static boolean isPathMounted(String path) {
        if (path == null) return false;
        File file = new File(path);
        // All four checks must pass, so a mounted but read-only volume fails canWrite and is left
        // out of getMountsDisk.
        return file.exists() && file.isDirectory() && file.canRead() && file.canWrite();
    }

}
