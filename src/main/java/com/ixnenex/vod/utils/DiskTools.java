/*
 * Static helpers for the device's storage volumes. They list mounted writable volumes, pick the
 * USB or SATA one by its path, add up free and total space, find a song file on a non-USB volume,
 * and run a scan driven by a list file. Volumes come from StorageManager's getVolumeList, called
 * by reflection along with getPath, isRemovable and getVolumeState. listAvaliableStorage feeds
 * getUsbPath and getSataPath, and getAllVolumePaths feeds the space and lookup methods. readTxt
 * relies on getSataPath and reports progress through ScanSongCallBack.
 */
package com.ixnenex.vod.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;
import android.widget.Toast;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.LogUtils;
import com.ixnenex.vod.common.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiskTools {
    /**
     * diskPathSong is built from these values when the class initialises, so reassigning diskPath
     * or diskCachePath later does not change it.
     */
    public static String diskCachePath = "Song";
    public static String diskPath = "/storage/sata/";
    public static String diskPathSong = "/storage/sata/"+diskCachePath+"/";
    public static final String KEY_STORAGE_MODE = "key_storage_mode";

    public static final String KEY_PRE_DOWNLOAD = "key_pre_download";



    /**
     * Reads file.txt in the song folder of the SATA volume line by line. For each non-empty line
     * it takes the text before the first '+' as a file name and appends "1" to that file in the
     * same folder. The callback fires on every 100th counted line with the running count and
     * isFinish false, so 250 lines give calls at 100 and 200 only.
     */
    public static void readTxt(ScanSongCallBack scanSongCallBack) {
        String readLine;
        // When no SATA volume is found, getSataPath returns an empty string and these paths start
        // at "/song/".
        String direcoty = getSataPath()+"/song/";
        int i=0;
        try {
            String diskCachePath2 = getSataPath()+"/song/file.txt";
            InputStreamReader inputStreamReader = null;
            File file2 = new File(diskCachePath2);
            if (file2.isFile() && file2.exists()) {
                inputStreamReader = new InputStreamReader(new FileInputStream(file2));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                try {
                while (true) {
                    String fileName;
                    readLine = bufferedReader.readLine();
                    if (null == readLine) {
                    	break;
                    }
            		// Blank lines are skipped before counting, so they never move the progress
            		// count.
            		if ("".equals(readLine)) {
                    	continue;
                    }
                	i+=1;
                    // split takes a regex, hence the escaped plus. A line with no '+' uses the
                    // whole line as the name.
                    String[] split = readLine.split("\\+");
                    fileName = split[0];
                    writeTxtToFile(direcoty + fileName);
                    if(i % 100 ==0) {
                    	scanSongCallBack.onScanSongCallBack(i, 0, false, "");
                    }
                }
                } finally {
                inputStreamReader.close();
                bufferedReader.close();
                }
            } else {
                // A missing list file only shows a toast, and the callback is not called.
                Toast.makeText(App.getInstance(), "can not find file", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }


    /**
     * Creates any missing parent folders and the file, then appends the single byte "1" at the
     * current end. Mode "rwd" writes each change to the storage device synchronously. Any failure
     * is logged and swallowed.
     */
    public static void writeTxtToFile( String fileName) {
        try {
            File file3 = new File(fileName);
            if (!file3.exists()) {
                file3.getParentFile().mkdirs();
                file3.createNewFile();
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(file3, "rwd");
            try {
                randomAccessFile.seek(file3.length());
                randomAccessFile.write("1".getBytes());
            } finally {
                randomAccessFile.close();
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * Asks StorageManager for every volume by reflection and keeps those whose path is an existing
     * writable directory and whose state reads as mounted. If reading the state fails, state stays
     * null, isMounted is false and the volume is dropped. Any other failure ends the loop and
     * returns the volumes gathered so far.
     */
    public static List<StorageInfo> listAvaliableStorage() {
        ArrayList<StorageInfo> listStorage = new ArrayList<StorageInfo>();
        StorageManager storageManager = (StorageManager) App.getInstance().getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] volumes = (Object[]) getVolumeList.invoke(storageManager);
            if (volumes != null) {
                for (int i = 0; i < volumes.length; i++) {
                    Object storageVolumeElement = volumes[i];
                    String path = (String) storageVolumeElement.getClass().getMethod("getPath").invoke(storageVolumeElement);
                    StorageInfo info = new StorageInfo(path);
                    File file = new File(info.path);
                    if (file.exists() && file.isDirectory() && file.canWrite()) {
                        Method isRemovable = storageVolumeElement.getClass().getMethod("isRemovable");
                        try {
                            Method getState = StorageManager.class.getMethod("getVolumeState", String.class);
                            info.state = (String) getState.invoke(storageManager, info.path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (info.isMounted()) {
                            info.isRemoveable = (Boolean) isRemovable.invoke(storageVolumeElement);
                            listStorage.add(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listStorage.trimToSize();
        return listStorage;
    }

    public static class StorageInfo {
        public boolean isRemoveable;
        public String path;
        public String state;

        public StorageInfo(String path) {
            this.path = path;
        }

        public boolean isMounted() {
            return Environment.MEDIA_MOUNTED.equals(state);
        }

        @Override
        public String toString() {
            return "path:" + path + ", state:" + state + ", isRemoveable:" + isRemoveable;
        }
    }

    /**
     * Returns the first listed volume whose lowercased path contains "/usb", or an empty string if
     * there is none.
     */
    public static String getUsbPath() {
        String usbPath = "";
        List<StorageInfo> listAvaliableStorage = listAvaliableStorage();
        if (listAvaliableStorage != null && listAvaliableStorage.size() > 0) {
        	for (int i = 0; i < listAvaliableStorage.size(); i++) {
                if (listAvaliableStorage.get(i).path.toLowerCase().contains("/usb")) {
                    return listAvaliableStorage.get(i).path;
                }
            }
        }

        return usbPath;
    }

    /**
     * Works like getUsbPath but matches "/sata". Each call repeats the whole reflective volume
     * scan.
     */
    public static String getSataPath() {
        String sataPath = "";
        List<StorageInfo> listAvaliableStorage = listAvaliableStorage();
        if (listAvaliableStorage != null && listAvaliableStorage.size() > 0) {
        	for (int i = 0; i < listAvaliableStorage.size(); i++) {
        		if (listAvaliableStorage.get(i).path.toLowerCase().contains("/sata")) {
        			return listAvaliableStorage.get(i).path;
        		}
        		
        	}
        }
        return sataPath;
    }

    /**
     * Returns bare file names, not full paths, of regular files directly inside filePath whose
     * names end with extension. filePath must name a readable directory, since listFiles returns
     * null otherwise.
     */
    public static List<String> getAllDataFileName(String filePath,String extension ){
        List<String> filePathList = new ArrayList<String>();
        File file = new File(filePath);
        File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            File light = listFiles[i];
            if (light.isFile()) {
                String name = light.getName();
                if (name.endsWith(extension)) {
                    filePathList.add(name);
                }
            }
        }
        return filePathList;
    }

    /**
     * readTxt passes the running line count as scanSongShow and fixed 0, false and "" for the
     * other arguments.
     */
    public interface ScanSongCallBack {
        void onScanSongCallBack(int scanSongShow, int scanSongAll, boolean isFinish, String path);
    }

    /**
     * Divides by 1024 and formats to one decimal in the default locale, so 2048 gives "2.0" and
     * 512 gives ".5", because the pattern needs no integer digit.
     */
    public static String bytes2kb(Float bytes) {
        DecimalFormat decimalFormat=new DecimalFormat("###.0");
        String filesize =  decimalFormat.format(bytes/1024);
        return filesize;
    }

    /**
     * The integer division happens before formatting, so 1500 gives "1.0" and 1000 gives ".0".
     */
    public static String bytes2kb(int bytes) {
        DecimalFormat decimalFormat=new DecimalFormat("###.0");
        String filesize =  decimalFormat.format(bytes/1024);
        return filesize;
    }

    /**
     * Returns each volume's getPath, skipping the first entry when there is more than one; a lone
     * volume is kept. Unlike listAvaliableStorage, it checks neither mount state nor write access.
     */
    public static List<String> getAllVolumePaths() {
        List<String> paths = new ArrayList<String>();
        try {
            StorageManager storageManager = (StorageManager) App.getInstance().getSystemService(Context.STORAGE_SERVICE);
            Method getVolumeListMethod = StorageManager.class.getMethod("getVolumeList");
            getVolumeListMethod.setAccessible(true);
            Object[] invokes = (Object[]) getVolumeListMethod.invoke(storageManager);
            int start = 0;
            if (invokes != null && invokes.length > 1) {
                start = 1;
            }
            if (invokes != null) {
                for (int i=start;i<invokes.length;i++) {
                    Object obj = invokes[i];
                    Method getPath = obj.getClass().getMethod("getPath");
                    String path = (String) getPath.invoke(obj);
                    LogUtils.log("tag","path...................: "+path);
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Maps each volume path without "usb" to its free space. Available blocks are divided by 1024
     * twice and multiplied by the block size, then bytes2kb divides by 1024 once more, giving
     * one-decimal units of 2^30 bytes. For example, 1048576 free blocks of 4096 bytes give 4096,
     * which becomes "4.0".
     */
    public static HashMap<String, Float> getDiskContainer() {
        HashMap<String, Float> pathsSpace = new HashMap<>();
        ArrayList<String> paths = new ArrayList<String>();
        paths.clear();
        paths.addAll(getAllVolumePaths());
        for (int i = 0; i < paths.size(); i++){
            if (!paths.get(i).toLowerCase().contains("usb")){
                StatFs stat = new StatFs(paths.get(i));
                int blockSize = stat.getBlockSize();
                int availCount = stat.getAvailableBlocks();
                float avail = Float.parseFloat(bytes2kb(availCount / 1024.0F / 1024.0F * blockSize).replace(',', '.'));
                pathsSpace.put(paths.get(i), avail);
            }
        }
        return pathsSpace;
    }

    /**
     * Checks the volumes in getAllVolumePaths order, skipping those with "usb", and returns the
     * first volume path joined with netPath where that file exists. It returns an empty string if
     * there is none.
     */
    public static String getLocalSongPath(String netPath, Context context) {
        String localPath = "";
        ArrayList<String> paths = new ArrayList<String>();
        paths.clear();
        paths.addAll(getAllVolumePaths());
        for (int i = 0; i < paths.size(); i++) {
            if (!paths.get(i).toLowerCase().contains("usb")) {
                boolean exists = CacheKeyUtils.isFileExists(paths.get(i) + "/" + netPath);
                if (exists) {
                    localPath = paths.get(i) + "/" + netPath;
                    break;
                }
            }
        }
        return localPath;
    }

    /**
     * Adds up the free space of the volumes without "usb", in the same units as getDiskContainer,
     * and returns it as a string. For example, volumes with 4.0 and 1.5 give "5.5".
     */
    public static String getAvali() {
        ArrayList<String> paths = new ArrayList<String>();
        paths.clear();
        paths.addAll(getAllVolumePaths());
        float allAvaliableSpace = 0;
        for (int i = 0; i < paths.size(); i++){
        	if(paths.get(i).toLowerCase().contains("usb")) {
        		continue;
        	}
            StatFs stat= new StatFs(paths.get(i));
            int blockSize = stat.getBlockSize();
            int availCount = stat.getAvailableBlocks();
            int allCount = stat.getBlockCount();
            LogUtils.log("tag", "path: "+paths.get(i)+"blockSize: "+blockSize+"availCount: "+availCount+"allCount: "
                    +allCount);
            // The "" + concatenation turns the int block count into a float before the division.
            // replace(',', '.') lets Float.parseFloat read output formatted in a locale that uses
            // a comma for decimals.
            float avail = Float.parseFloat(bytes2kb(Float.parseFloat("" + availCount) / 1024.0F / 1024.0F * blockSize).replace(',', '.'));
            float all = Float.parseFloat(bytes2kb(Float.parseFloat("" + allCount) / 1024.0F / 1024.0F * blockSize).replace(',', '.'));
            LogUtils.log("tag", "avail: "+avail+"all: "+all);
            allAvaliableSpace+=avail;
            }
        	String aa = allAvaliableSpace+"";
        	return aa;
    }

    /**
     * Adds up total capacity rather than free space over the volumes without "usb", in the same
     * units. It parses the bytes2kb output as it is, so it depends on the default locale using '.'
     * as the decimal separator.
     */
    public static String getAll() {
        ArrayList<String> paths = new ArrayList<String>();
        paths.clear();
        paths.addAll(getAllVolumePaths());
        float allAvaliableSpace = 0;
        for (int i = 0; i<paths.size(); i++){
            if (!paths.get(i).toLowerCase().contains("usb")) {
                StatFs stat= new StatFs(paths.get(i));
                int blockSize = stat.getBlockSize();
                int availCount = stat.getAvailableBlocks();
                int allCount = stat.getBlockCount();
                LogUtils.log("tag", "path: "+paths.get(i)+"blockSize: "+blockSize+"availCount: "+availCount+"allCount: "
                        +allCount);
                float avail = Float.parseFloat(bytes2kb(Float.parseFloat("" + availCount) / 1024.0F / 1024.0F * blockSize));
                float all = Float.parseFloat(bytes2kb(Float.parseFloat("" + allCount) / 1024.0F / 1024.0F * blockSize));
                LogUtils.log("tag", "avail: "+avail+"all: "+all);
                allAvaliableSpace+=all;
            }
        }
        return allAvaliableSpace+"";
    }





}
