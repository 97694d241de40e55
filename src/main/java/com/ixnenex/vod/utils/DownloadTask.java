/*
 * Runs one HTTP download on a worker thread and writes the body into a file through a
 * RandomAccessFile. If the file already exists, it resumes from the file's length by sending a
 * Range header. Other threads steer it through pause and cancel, which set atomic flags and cancel
 * the OkHttp call. Run checks those flags between reads and again in its catch block to decide
 * which outcome to report. Every listener callback is posted to the main looper, and the nested
 * SpeedCalculator keeps a ring of per-second byte rates that the periodic progress updates read.
 */
package com.ixnenex.vod.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载任务执行类，负责具体的文件下载逻辑
 */
public class DownloadTask implements Runnable {
    private final Context context;
    private final DownloadRequest request;
    private final DownloadConfig config;
    private final OkHttpClient okHttpClient;
    /**
     * Assigned inside run and read by pause and cancel from other threads; it stays null until the
     * request is built, so a pause or cancel before then only sets its flag.
     */
    private Call call;
    
    /**
     * Volatile so getStatus on another thread sees the latest value written by run or cancel.
     */
    private volatile DownloadStatus status = DownloadStatus.PENDING;
    private final AtomicBoolean isPaused = new AtomicBoolean(false);
    private final AtomicBoolean isCanceled = new AtomicBoolean(false);
    
    /**
     * Starts at the existing file length when resuming, and is reset to zero if the server ignores
     * the Range.
     */
    private long downloadedBytes = 0;
    private long totalBytes = 0;
    
    private File file;
    private RandomAccessFile outputFile;
    private final Handler mainHandler;
    private final SpeedCalculator speedCalculator;
    private final DownloadListener listener;
    
    /**
     * 创建下载任务
     * 
     * @param context 上下文
     * @param request 下载请求
     * @param config 下载配置
     * @param okHttpClient 网络客户端
     * @param listener 下载监听器
     */
    public DownloadTask(Context context, DownloadRequest request, DownloadConfig config, 
                       OkHttpClient okHttpClient, DownloadListener listener) {
        this.context = context;
        this.request = request;
        this.config = config;
        this.okHttpClient = okHttpClient;
        this.listener = listener;
        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // runs the task.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.speedCalculator = new SpeedCalculator();
    }
    
    @Override
    public void run() {
        status = DownloadStatus.DOWNLOADING;
        
        try {
            // 准备下载文件
            file = new File(request.getFilePath());
            
            // 检查文件是否已存在
            if (file.exists()) {
                // 获取已下载的大小
                downloadedBytes = file.length();
            } else {
                // 创建父目录
                file.getParentFile().mkdirs();
                // 创建文件
                file.createNewFile();
                downloadedBytes = 0;
            }
            
            // 创建请求
            Request.Builder requestBuilder = new Request.Builder()
                    .url(request.getUrl())
                    .header("User-Agent", config.getUserAgent());
            
            // 已有部分数据时，设置Range头续传
            if (downloadedBytes > 0) {
                // For a 4096-byte partial file this sends "bytes=4096-", asking only for the
                // remainder.
                requestBuilder.header("Range", "bytes=" + downloadedBytes + "-");
            }
            
            // 执行请求
            Request request = requestBuilder.build();
            call = okHttpClient.newCall(request);
            Response response = call.execute();
            
            // 检查响应
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // A non-206 success to a ranged request carries the whole file, so the offset drops to
            // zero and setLength later truncates the old bytes before writing from the start.
            if (downloadedBytes > 0 && response.code() != 206) {
                // 服务器未按Range返回时从头写入
                downloadedBytes = 0;
            }
            
            // 获取响应体
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Response body is null");
            }
            
            // 获取文件总大小
            long contentLength = body.contentLength();
            if (contentLength == -1) {
                // 如果无法获取内容长度，尝试从Content-Range头获取
                String contentRange = response.header("Content-Range");
                if (contentRange != null && contentRange.contains("/")) {
                    // Takes the total after the slash, so "bytes 4096-8191/8192" yields 8192.
                    totalBytes = Long.parseLong(contentRange.substring(contentRange.indexOf("/") + 1));
                } else {
                    totalBytes = downloadedBytes + contentLength;
                }
            } else {
                // The content length of a 206 body covers only the remaining part, so the stored
                // bytes are added: 4096 stored plus 4096 remaining gives 8192.
                totalBytes = downloadedBytes + contentLength;
            }
            
            // 设置输出流
            outputFile = new RandomAccessFile(file, "rw");
            // Truncating to the offset drops any bytes beyond the point the response continues
            // from, and the seek makes writes start exactly there.
            outputFile.setLength(downloadedBytes);
            outputFile.seek(downloadedBytes);
            
            // 开始读取数据
            InputStream inputStream = body.byteStream();
            byte[] buffer = new byte[config.getBufferSize()];
            int bytesRead;
            long lastProgressUpdateTime = 0;
            
            // 重置速度计算器
            speedCalculator.reset();
            // Seeds the calculator with the starting offset so bytes already on disk are not
            // counted as speed.
            speedCalculator.update(downloadedBytes);
            
            // The flags are only checked after a read returns, so a read blocked on the network is
            // ended by the call cancellation in pause or cancel.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // 检查是否暂停
                if (isPaused.get()) {
                    status = DownloadStatus.PAUSED;
                    notifyPaused();
                    break;
                }
                
                // 检查是否取消
                if (isCanceled.get()) {
                    status = DownloadStatus.CANCELED;
                    notifyCanceled();
                    break;
                }
                
                // 写入文件
                outputFile.write(buffer, 0, bytesRead);
                downloadedBytes += bytesRead;
                
                // 更新下载速度
                speedCalculator.update(downloadedBytes);
                
                // 定期更新进度，避免过于频繁的回调
                long currentTime = System.currentTimeMillis();
                // Throttles callbacks; because lastProgressUpdateTime starts at zero, the first
                // chunk always reports.
                if (currentTime - lastProgressUpdateTime > 200) { // 每200ms更新一次
                    updateProgress();
                    lastProgressUpdateTime = currentTime;
                }
            }
            
            // 读到流末尾即下载完成
            if (bytesRead == -1) {
                status = DownloadStatus.COMPLETED;
                notifyCompleted();
            }
            
        } catch (Exception e) {
            // 如果不是主动取消，则认为是错误
            if (isCanceled.get()) {
                status = DownloadStatus.CANCELED;
                notifyCanceled();
            } else if (isPaused.get()) {
                status = DownloadStatus.PAUSED;
                notifyPaused();
            } else {
                // cancel() and pause() also cancel the call, which makes the blocked read throw;
                // that exception is reported as canceled or paused rather than as an error.
                status = DownloadStatus.ERROR;
                notifyError(e.getMessage());
            }
        } finally {
            // 关闭资源
            closeQuietly(outputFile);
            // Cancelling the call here releases the response connection on every path, including
            // success.
            if (call != null) {
                call.cancel();
            }
        }
    }
    
    /**
     * 更新下载进度
     */
    private void updateProgress() {
        // Skips progress when the total is unknown or zero, which also avoids a division by zero.
        if (totalBytes > 0) {
            // Example: 512000 of 1024000 bytes gives 50; multiplying before dividing keeps integer
            // precision.
            int progress = (int) (downloadedBytes * 100 / totalBytes);
            long speed = speedCalculator.getCurrentSpeed();
            
            // progress and speed are captured now, but downloadedBytes and totalBytes are read
            // when the posted lambda runs on the main thread.
            mainHandler.post(() -> listener.onProgress(request.getDownloadId(), 
                    downloadedBytes, totalBytes, progress, speed));
        }
    }
    
    /**
     * 通知下载暂停
     */
    private void notifyPaused() {
        // 在主线程中执行回调
        mainHandler.post(this::runPaused);
    }
    
    /**
     * 通知下载取消
     */
    private void notifyCanceled() {
        // 在主线程中执行回调
        mainHandler.post(this::runCanceled);
    }
    
    /**
     * 通知下载完成
     */
    private void notifyCompleted() {
        // 在主线程中执行回调
        mainHandler.post(this::runCompleted);
    }
    
    /**
     * 通知下载错误
     */
    private void notifyError(String errorMessage) {
        mainHandler.post(() -> runError(errorMessage));
    }
    
    // 运行暂停回调
    void runPaused() {
        // These run callbacks call the listener on whatever thread invokes them, which is why the
        // notify methods post them to the main handler.
        listener.onPaused(request.getDownloadId());
    }
    
    // 运行取消回调
    void runCanceled() {
        listener.onCanceled(request.getDownloadId());
    }
    
    // 运行完成回调
    void runCompleted() {
        // file is assigned at the start of run, so completion is only reported after run has set
        // it.
        listener.onCompleted(request.getDownloadId(), file.getAbsolutePath());
    }
    
    // 运行错误回调
    void runError(String errorMessage) {
        listener.onError(request.getDownloadId(), errorMessage);
    }
    
    /**
     * 暂停下载
     */
    public void pause() {
        // The flag is set before the call is cancelled, so the exception from the cancelled read
        // is classified as paused in run's catch.
        isPaused.set(true);
        if (call != null) {
            call.cancel();
        }
    }
    
    /**
     * 恢复下载
     */
    public void resume() {
        // Clearing the flag does not restart this instance; the manager builds a fresh task for
        // the same request.
        isPaused.set(false);
        // 重新启动下载
        // A new task for the same request starts again from the length of the file.
        DownloadManager manager = DownloadManager.getInstance(context);
        // Removes this task's entry by download id so startDownload can register a new one.
        manager.downloadTasks.remove(request.getDownloadId());
        manager.startDownload(this.request);
    }
    
    /**
     * 取消下载
     */
    public void cancel() {
        isCanceled.set(true);
        if (call != null) {
            call.cancel();
        }
        // A paused task's run has already returned, so nothing else would report the cancel; this
        // reports it directly.
        if (status == DownloadStatus.PAUSED) {
            status = DownloadStatus.CANCELED;
            notifyCanceled();
        }
        // 删除未完成的文件
        if (file != null && file.exists()) {
            // Deleting the partial file means a later start for the same path begins from zero
            // instead of resuming.
            file.delete();
        }
    }
    
    /**
     * 获取下载状态
     */
    public DownloadStatus getStatus() {
        return status;
    }
    
    /**
     * 安静地关闭可关闭资源
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close errors are only printed and never change the reported status.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 下载速度计算器
     */
    public static class SpeedCalculator {
        /**
         * Five samples, each spanning at least one second, so the average covers roughly the last
         * five seconds.
         */
        private static final int SPEED_SAMPLE_COUNT = 5;
        private static final long SPEED_INTERVAL = 1000; // 1秒
        
        private final long[] speedSamples = new long[SPEED_SAMPLE_COUNT];
        private int currentSampleIndex = 0;
        private long lastUpdateTime = 0;
        private long lastBytes = 0;
        private boolean initialized = false;
        
        public SpeedCalculator() {
            reset();
        }
        
        /**
         * 重置计算器
         */
        public void reset() {
            currentSampleIndex = 0;
            lastUpdateTime = 0;
            lastBytes = 0;
            initialized = false;
            
            // 初始化所有样本为0
            for (int i = 0; i < SPEED_SAMPLE_COUNT; i++) {
                speedSamples[i] = 0;
            }
        }
        
        /**
         * 更新下载字节数和时间
         * 
         * @param currentBytes 当前已下载字节数
         */
        public void update(long currentBytes) {
            long currentTime = System.currentTimeMillis();
            
            // The first update only records a baseline and produces no sample.
            if (!initialized) {
                lastUpdateTime = currentTime;
                lastBytes = currentBytes;
                initialized = true;
                return;
            }
            
            long timeDelta = currentTime - lastUpdateTime;
            // Updates less than a second apart accumulate into the next sample, so per-chunk calls
            // do not produce noisy rates.
            if (timeDelta >= SPEED_INTERVAL) {
                long bytesDelta = currentBytes - lastBytes;
                
                // 计算每秒字节数（即下载速度）
                long speed = bytesDelta * 1000 / timeDelta;
                
                // 记录样本
                speedSamples[currentSampleIndex] = speed;
                // Wraps around so that after five samples the newest overwrites the oldest.
                currentSampleIndex = (currentSampleIndex + 1) % SPEED_SAMPLE_COUNT;
                
                lastUpdateTime = currentTime;
                lastBytes = currentBytes;
            }
        }
        
        /**
         * 获取当前下载速度
         * 
         * @return 每秒下载字节数
         */
        public long getCurrentSpeed() {
            long totalSpeed = 0;
            int count = 0;
            
            // Zero samples, from reset or from intervals with no bytes, are left out, so samples
            // 200000 and 100000 with three zeros average to 150000.
            for (long speed : speedSamples) {
                if (speed > 0) {
                    totalSpeed += speed;
                    count++;
                }
            }
            
            // Returns 0 until the first full interval has been sampled.
            return count > 0 ? totalSpeed / count : 0;
        }
    }
}
