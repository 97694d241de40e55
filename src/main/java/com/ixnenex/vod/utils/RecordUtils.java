/*
 * Records audio into an MP3 file through SimpleLame. There are two capture paths, and they share
 * the flags and the static mp3Buffer. The public startRecord(dirPath, name) stores the target,
 * raises isRecordSong, isStartRecord and playFlag, and starts a RecordPlayTCPThread. That thread
 * reads 16-bit stereo PCM from port 65003 on the loopback address, encodes it and writes the file
 * until stopRecord clears playFlag. The other path, recordRn, opens the microphone with initAudio
 * and runs the private startRecord loop, which encodes mic input only while isRecordSong is set.
 * Helpers write and patch a 44-byte RIFF header in a FileOutputStream.
 */
package com.ixnenex.vod.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.zallevia.audiorecorder.OnRecordListener;
import com.zallevia.audiorecorder.PCMFormat;
import com.zallevia.audiorecorder.SimpleLame;
import com.ixlatro.utilcode.AsyncTaskRunner;
import util.IdGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * 录制歌曲音频
 */

public class RecordUtils implements AudioRecordTools {

    private static String TAG = "record";

    /**
     * Set by RecordPlayTCPThread from AudioTrack's minimum buffer size for 44100 Hz 16-bit stereo,
     * and used as that thread's socket read length.
     */
    private int mRecorderBufferSize;

    /**
     * Loop condition of RecordPlayTCPThread; startRecord(dirPath, name) sets it and stopRecord
     * clears it.
     */
    private boolean playFlag;

    /**
     * Holds each encoded chunk from SimpleLame.encode2 until it is written; being static, both
     * loops and every instance use the same array.
     */
    static byte[] mp3Buffer = new byte[8192];
    private OnRecordListener mListener;
    private FileOutputStream outputStream;
    /**
     * The mic loop encodes only while this is set, and closeRecord returns without doing anything
     * while it is set.
     */
    private boolean isRecordSong = false;
    /*录音对象*/
    private AudioRecord mAudioRecord;
    /**
     * Read length in bytes for the mic loop; initAudio sets it to twice the AudioRecord buffer.
     */
    private int bufferSize;
    private static RecordUtils sInstance;
    private int samplingRate = 48000;//采样率
    private int samplingRateOut = 48000;//采样率
    private int outBitrate = 128;//比特率
    private int quality = 9;//编码质量
    /**
     * 是否开始录音
     */
    private boolean isStartRecord = false;
    /**
     * mp3文件名
     */
    private String name;
    /**
     * mp3文件路径
     */
    private String dirPath;

    /**
     * Raises isStartRecord before initAudio so the loop in startRecord() runs, then blocks the
     * executor thread until the flag drops.
     */
    Runnable recordRn = new Runnable() {
        @Override
        public void run() {
            isStartRecord = true;
            initAudio();
            startRecord();
        }
    };
    /**
     * One-shot guard so the mic loop opens the file and calls SimpleLame.init once; nothing in
     * this class sets it back to true.
     */
    boolean isCreateFile = true;


    private void closeRecord() {
        try {
            if (isRecordSong) return;
            if (mAudioRecord != null) {
                isStartRecord = false;
                mAudioRecord.stop();
                mAudioRecord.release();
                // The encoder is closed along with the recorder, and mAudioRecord is nulled so
                // initAudio builds a new one next time.
                SimpleLame.close();
                mAudioRecord = null;
                if (mListener != null) {
                    mListener.onRecordStop();
                }
            }
            if (recordRn != null) {
                // Drops recordRn from the executor queue if it has not started yet.
                AsyncTaskRunner.INSTANCE.executor.remove(recordRn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        // An existing file is returned as is, and the FileOutputStream opened on it later
        // truncates it; a failed create is only printed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Creates sInstance lazily on the first call and returns that same object afterwards.
     */
    public static RecordUtils getInstance() {
        initInstance();
        return sInstance;
    }

    private void initAudio() {
        // Builds a recorder only when none is open, so repeated calls keep the one that is
        // running.
        if (mAudioRecord == null) {
            PCMFormat mFormat = PCMFormat.PCM_16BIT;
            int bytesPerFrame = mFormat.getBytesPerFrame();
            int frameSize = AudioRecord.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, mFormat.getAudioFormat()) / bytesPerFrame;

            //帧数向上取整到160的倍数
            if (frameSize % 160 != 0) {
                // For example, 1000 frames leave 1000 % 160 = 40, so 120 is added and the count
                // becomes 1040.
                frameSize += (160 - frameSize % 160);
            }
            bufferSize = frameSize * bytesPerFrame;
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingRate,
                    AudioFormat.CHANNEL_CONFIGURATION_STEREO, mFormat.getAudioFormat(), bufferSize);
            //读取缓冲区为录音缓冲区的两倍
            bufferSize *= 2;
            // Capture starts here, and the recorder buffers frames until startRecord() reads them
            // with the doubled bufferSize.
            mAudioRecord.startRecording();
        }
    }

    private static void initInstance() {

        if (sInstance == null) {
            sInstance = new RecordUtils();
        }
    }

    private void openRecord() {
        // Posts only when no recording is running, so a second call does not start a second loop.
        if (!isStartRecord) {
            AsyncTaskRunner.INSTANCE.post(recordRn);
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // The buffer is sized once from bufferSize, so initAudio must run first, as recordRn does.
        final byte[] mRecorderBuffer = new byte[bufferSize];/*音频读取数据*/
        try {
            while (isStartRecord) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isRecordSong) {

                    if (isCreateFile) {
                        isCreateFile = false;
                        File file = createFile(name, dirPath);
                        outputStream = new FileOutputStream(file.getAbsoluteFile());
                        SimpleLame.init(samplingRate, 2, samplingRateOut, outBitrate, quality);
                    }
                }

                final int readsize = mAudioRecord.read(mRecorderBuffer, 0, bufferSize);
                if (readsize != 0 && readsize != AudioRecord.ERROR) {
                    // encode2 gets a copy, so the next read can refill mRecorderBuffer.
                    byte[] buffer = mRecorderBuffer.clone();
                    // A 16-bit stereo frame is 4 bytes, so a 7680-byte read gives 1920 frames.
                    int bytesRead = readsize / 4;
                    if (isRecordSong) {
                        if (outputStream != null) {
                            int encodedSize = SimpleLame.encode2(buffer, bytesRead, mp3Buffer, mp3Buffer.length);
                            /*录音文件输出*/
                            if (outputStream != null) {
                                outputStream.write(mp3Buffer, 0, encodedSize);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from opening or writing the file ends the whole loop, and the
            // microphone stays open until closeRecord runs.
            e.printStackTrace();
        }
    }

    /**
     * Only clears the three flags. Each loop ends on its next pass, and the socket thread ends
     * only after its blocking read returns.
     */
    @Override
    public void stopRecord() {
        this.playFlag = false;
        isRecordSong = false;
        isStartRecord = false;
    }

    /**
     * 写入音频文件的头
     */
    private void writeWaveFileHeader(FileOutputStream out, int samplingRate, int channels, int encoding) throws IOException {
        //写入44字节的wav文件头，其中的长度字段先写0，录音结束后再回写
        byte[] header = new byte[44];

        // Any value other than CHANNEL_CONFIGURATION_STEREO counts as mono, and any value other
        // than ENCODING_PCM_16BIT counts as 8-bit.
        int numChannels = channels == AudioFormat.CHANNEL_CONFIGURATION_STEREO ? 2 : 1;
        int bitsPerSample = encoding == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) 0; // 这里暂时写0，等数据采集完毕后回写
        header[5] = (byte) 0;
        header[6] = (byte) 0;
        header[7] = (byte) 0;
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = (byte) 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = (byte) 0;
        header[18] = (byte) 0;
        header[19] = (byte) 0;
        header[20] = (byte) 1; // format = 1
        header[21] = (byte) 0;
        header[22] = (byte) numChannels;
        header[23] = (byte) 0;
        header[24] = (byte) (samplingRate & 0xff);//采样率小端模式
        header[25] = (byte) ((samplingRate >> 8) & 0xff);
        header[26] = (byte) ((samplingRate >> 16) & 0xff);
        header[27] = (byte) ((samplingRate >> 24) & 0xff);
        // At 48000 Hz stereo 16-bit this is 48000 * 2 * 16 / 8 = 192000, and the block align below
        // is 2 * 16 / 8 = 4.
        int byteRate = samplingRate * numChannels * bitsPerSample / 8;//字节速率
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        header[32] = (byte) (numChannels * bitsPerSample / 8);//采样一次字节数
        header[33] = (byte) 0;
        header[34] = (byte) bitsPerSample;
        header[35] = (byte) 0;
        header[36] = 'd'; //data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) 0; // 跟上面一样，等待数据采集结束后回写
        header[41] = (byte) 0;
        header[42] = (byte) 0;
        header[43] = (byte) 0;
        out.write(header, 0, 44);
    }

    /**
     * Patches the two sizes that writeWaveFileHeader left at zero, seeking through the stream's
     * channel. A 1000044-byte file gets 1000036 at offset 4 and 1000000 at offset 40.
     */
    private void updateWaveFileHeader(FileOutputStream out, File file) throws IOException {
        long fileSize = file.length();
        out.getChannel().position(4);//RIFF块长度
        writeIntToFile(out, (int) (fileSize - 8));

        out.getChannel().position(40);  //data块长度
        writeIntToFile(out, (int) (fileSize - 44));
    }

    /**
     * 写入一个有符号的32位整数值采用little endian byte order
     */
    private void writeIntToFile(FileOutputStream out, int value) throws IOException {
        // For example, 1000 (0x3E8) is written as the bytes E8 03 00 00.
        byte[] buffer = new byte[4];
        buffer[0] = (byte) (value & 0xFF);
        buffer[1] = (byte) ((value >> 8) & 0xFF);
        buffer[2] = (byte) ((value >> 16) & 0xFF);
        buffer[3] = (byte) ((value >> 24) & 0xFF);
        out.write(buffer, 0, buffer.length);
    }

    @Override
    public boolean isRecord() {
        return isStartRecord;
    }

    @Override
    public void setListener(OnRecordListener listener) {
        mListener = listener;
    }

    /**
     * The flags are raised before the thread starts, so its loop sees playFlag as true; each call
     * starts a new RecordPlayTCPThread.
     */
    @Override
    public void startRecord(String dirPath, String name) {
        this.name = name;
        this.dirPath = dirPath;
        RecordUtils.RecordPlayTCPThread tcpThread = new RecordUtils.RecordPlayTCPThread();
        isRecordSong = true;
        isStartRecord = true;
        playFlag = true;
        tcpThread.start();
    }

    /**
     * 将输入流数据写入文件
     */
    public class RecordPlayTCPThread extends Thread {
        @Override
        public void run() {
            mRecorderBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            byte[] mRecorderBuffer = new byte[mRecorderBufferSize];
            FileOutputStream out = null;
            Socket socket = null;
            try {
                socket = new Socket("127.0.0.1", 65003);
                InputStream inputStream = socket.getInputStream();
                File file = createFile(name, dirPath);
                out = new FileOutputStream(file);
                // The encoder input rate is 44100, the same rate that sized the read buffer above,
                // not the samplingRate field.
                SimpleLame.init(44100, 2, samplingRateOut, outBitrate, quality);
                // Holds the bytes of a partial frame carried from the previous read; they sit at
                // the front of the buffer.
                int leftover = 0;
                while (playFlag) {
                    int bsize = inputStream.read(mRecorderBuffer, leftover, mRecorderBuffer.length - leftover);
                    if (bsize > 0) {
                        int total = leftover + bsize;
                        byte[] buffer = mRecorderBuffer.clone();
                        // total / 4 is the number of whole 16-bit stereo frames in the buffer.
                        int bytesRead = total / 4;
                        int encodedSize = SimpleLame.encode2(buffer, bytesRead, mp3Buffer, mp3Buffer.length);
                        out.write(mp3Buffer, 0, encodedSize);
                        // With leftover 0 and a 4098-byte read, total is 4098, 1024 frames are
                        // encoded, leftover becomes 2, and bytes 4096 and 4097 move to the front
                        // for the next read.
                        leftover = total % 4;
                        System.arraycopy(mRecorderBuffer, total - leftover, mRecorderBuffer, 0, leftover);
                    }
                }
                // The socket is shut down here when the loop ends normally. The socket and the
                // file are closed in finally on every path.
                socket.shutdownOutput();
                socket.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the flags are cleared, so isRecord reports false; only this path
                // calls onRecordStop from this thread.
                isRecordSong = false;
                isStartRecord = false;
                if (mListener != null) {
                    mListener.onRecordStop();
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
