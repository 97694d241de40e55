/*
 * Records PCM audio from port 65003 on the loopback address into an MP3 file through SimpleLame.
 * startRecord(dirPath, name) stores the target, raises the volatile isStartRecord flag and posts
 * recordRn to AsyncTaskRunner. The private startRecord then reads, encodes and writes until the
 * flag drops or the stream ends. stopRecord clears the flag, notifies the listener and drops
 * recordRn if it is still queued. The worker's finally block closes the socket, the file and the
 * encoder.
 */
package com.ixnenex.vod.utils;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.zallevia.audiorecorder.OnRecordListener;
import com.zallevia.audiorecorder.SimpleLame;
import com.ixlatro.utilcode.AsyncTaskRunner;
import util.IdGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * 录制音频
 */

public class RecordYmUtils implements AudioRecordTools {

    private static String TAG = "record";

    private int mRecorderBufferSize;
    static byte[] mp3Buffer = new byte[8192];
    private OnRecordListener mListener;
    private FileOutputStream outputStream;
    private static RecordYmUtils sInstance;
    /**
     * Used both as the encoder input rate and as the rate that sizes the read buffer.
     */
    private int samplingRate = 44100;//采样率
    private int samplingRateOut = 44100;//采样率
    private int outBitrate = 128;//比特率
    private int quality = 9;//编码质量
    /**
     * 是否开始录音
     */
    private volatile boolean isStartRecord = false;
    /**
     * mp3文件名
     */
    private String name;
    /**
     * mp3文件路径
     */
    private String dirPath;

    Runnable recordRn = new Runnable() {
        @Override
        public void run() {
            startRecord();
        }
    };

    /**
     * 创建文件
     *
     * @param name 文件名
     * @param dir  路径
     * @return File
     */
    private File createFile(String name, String dir) {

        String filePath = IdGenerator.joinPath(dir, "/", name);

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static RecordYmUtils getInstance() {
        initInstance();
        return sInstance;
    }

    private static void initInstance() {

        if (sInstance == null) {
            sInstance = new RecordYmUtils();
        }
    }

    private void openRecord() {
        // Posts only when no recording is running.
        if (!isStartRecord) {
            AsyncTaskRunner.INSTANCE.post(recordRn);
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        mRecorderBufferSize = AudioTrack.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        byte[] mRecorderBuffer = new byte[mRecorderBufferSize];
        Socket socket = null;
        try {
            socket = new Socket("127.0.0.1", 65003);
            InputStream inputStream = socket.getInputStream();
            File file = createFile(name, dirPath);
            outputStream = new FileOutputStream(file.getAbsoluteFile());

            SimpleLame.init(samplingRate, 2, samplingRateOut, outBitrate, quality);
            // Bytes of a partial 4-byte frame kept at the buffer start between reads. For example,
            // 2 pending bytes plus a 3000-byte read give 3002 bytes: 750 frames are encoded and 2
            // bytes are carried over.
            int pending = 0;
            while (isStartRecord) {
                int bsize = inputStream.read(mRecorderBuffer, pending, mRecorderBuffer.length - pending);
                // End of stream ends the loop without waiting for stopRecord, and no listener
                // callback follows.
                if (bsize < 0) {
                    break;
                }
                if (bsize > 0) {
                    byte[] buffer = mRecorderBuffer.clone();
                    int total = pending + bsize;
                    // A 16-bit stereo frame is 4 bytes, so total / 4 is the frame count.
                    int bytesRead = total / 4;
                    int encodedSize = SimpleLame.encode2(buffer, bytesRead, mp3Buffer, mp3Buffer.length);
                    if (outputStream != null) {
                        outputStream.write(mp3Buffer, 0, encodedSize);
                    }
                    pending = total % 4;
                    System.arraycopy(mRecorderBuffer, total - pending, mRecorderBuffer, 0, pending);
                }
            }
            socket.shutdownOutput();
            socket.close();
            inputStream.close();
        } catch (Exception e) {
           // A failure in connecting, opening the file, encoding or writing is reported through
           // onRecordError, not onRecordStop.
           if (mListener!=null)
               mListener.onRecordError();
            e.printStackTrace();
            e.toString();
        } finally {
            // Runs on every path. It closes the socket, closes and nulls the stream and calls
            // SimpleLame.close, even when init was never reached.
            try {
                if (socket != null) {
                    socket.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                SimpleLame.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clearing the flag ends the worker loop after its current read returns. onRecordStop fires
     * right away, before the worker has closed the file.
     */
    @Override
    public void stopRecord() {
        try {
            this.isStartRecord = false;
            if (mListener != null) {
                mListener.onRecordStop();
            }
            if (recordRn != null) {
                AsyncTaskRunner.INSTANCE.executor.remove(recordRn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRecord() {
        return isStartRecord;
    }

    @Override
    public void setListener(OnRecordListener listener) {
        mListener = listener;
    }

    @Override
    public void startRecord(String dirPath, String name) {
        this.name = name;
        this.dirPath = dirPath;
        isStartRecord = true;
        // Posts even if a recording is already running; the flag is raised first so the worker's
        // loop runs.
        AsyncTaskRunner.INSTANCE.post(recordRn);
    }


}
