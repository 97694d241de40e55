/*
 * Keeps one process-wide manager that runs download tasks on a three-thread pool and tracks them
 * by download id in a concurrent map. startDownload wraps each task in a listener that drops
 * finished, failed or canceled tasks from the map and posts every callback to the main thread,
 * where it goes out to each global listener. pause, resume, cancel and status calls look the task
 * up by id and do nothing, or return NONE, when no task is tracked. The no-argument getInstance
 * returns null until getInstance(Context) has run once.
 */
package com.ixnenex.vod.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile DownloadManager instance;
    /**
     * The posted loops iterate a snapshot, so a listener may add or remove listeners from inside a
     * callback.
     */
    final List<DownloadListener> globalListeners;
    private final OkHttpClient okHttpClient;
    /**
     * Holds only tasks not yet completed, failed or canceled; paused tasks stay so they can be
     * resumed.
     */
    final Map<String, DownloadTask> downloadTasks;
    final Handler mainHandler;
    private final ExecutorService executorService;
    private final Context context;
    private DownloadConfig config;

    private DownloadManager(Context context) {
        // The long-lived singleton keeps the application context rather than the context the first
        // caller passed.
        this.context = context.getApplicationContext();
        // At most three downloads run at once; further tasks wait in the pool's queue.
        this.executorService = Executors.newFixedThreadPool(3); // 3个并发线程
        this.downloadTasks = new ConcurrentHashMap<>();
        this.globalListeners = new CopyOnWriteArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.config = new DownloadConfig.Builder().build();
        // Timeouts come from the default config, 15000 ms each; setConfig later does not change
        // this shared client.
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The context is used only on the first call; later calls return the existing manager and
     * ignore it.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加全局监听器
     */
    public void addGlobalListener(DownloadListener listener) {
        // The contains check keeps one listener from being registered, and notified, twice.
        if (!globalListeners.contains(listener)) {
            globalListeners.add(listener);
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String downloadId) {
        DownloadTask task = downloadTasks.get(downloadId);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 获取下载状态
     */
    public DownloadStatus getDownloadStatus(String downloadId) {
        DownloadTask task = downloadTasks.get(downloadId);
        // NONE also covers ids whose task has completed, failed or been canceled, since those
        // tasks are removed from the map.
        return task != null ? task.getStatus() : DownloadStatus.NONE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(String downloadId) {
        DownloadTask task = downloadTasks.get(downloadId);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * 移除全局监听器
     */
    public void removeGlobalListener(DownloadListener listener) {
        globalListeners.remove(listener);
    }

    /**
     * 恢复下载
     */
    public void resumeDownload(String downloadId) {
        DownloadTask task = downloadTasks.get(downloadId);
        if (task != null) {
            task.resume();
        }
    }

    /**
     * 设置下载配置
     */
    public void setConfig(DownloadConfig config) {
        // Only tasks started afterwards receive the new config.
        this.config = config;
    }

    /**
     * 关闭下载管理器
     */
    public void shutdown() {
        for (DownloadTask task : downloadTasks.values()) {
            task.pause();
        }
        downloadTasks.clear();
        // Once the executor is shut down it rejects new tasks, so a later startDownload throws
        // RejectedExecutionException.
        executorService.shutdown();
    }

    /**
     * 开始下载任务
     */
    public void startDownload(DownloadRequest request) {
        String downloadId = request.getDownloadId();

        // A repeated id resumes a paused task and is otherwise ignored; the new request's values
        // are not applied.
        if (downloadTasks.containsKey(downloadId)) {
            DownloadTask existingTask = downloadTasks.get(downloadId);
            if (existingTask.getStatus() == DownloadStatus.PAUSED) {
                existingTask.resume();
            }
            return;
        }

        // 任务回调转发到主线程上的全局监听器
        DownloadTask task = new DownloadTask(context, request, config, okHttpClient, new DownloadListener() {
            @Override
            public void onCanceled(String downloadId) {
                // Removing before posting means listeners on the main thread already see NONE, and
                // can start the same id again as a fresh task.
                downloadTasks.remove(downloadId);
                mainHandler.post(() -> {
                    for (DownloadListener listener : globalListeners) {
                        listener.onCanceled(downloadId);
                    }
                });
            }

            @Override
            public void onCompleted(String downloadId, String filePath) {
                downloadTasks.remove(downloadId);
                mainHandler.post(() -> {
                    for (DownloadListener listener : globalListeners) {
                        listener.onCompleted(downloadId, filePath);
                    }
                });
            }

            @Override
            public void onError(String downloadId, String error) {
                downloadTasks.remove(downloadId);
                mainHandler.post(() -> {
                    for (DownloadListener listener : globalListeners) {
                        listener.onError(downloadId, error);
                    }
                });
            }

            @Override
            public void onPaused(String downloadId) {
                // The paused task stays in the map so resumeDownload can still find it.
                mainHandler.post(() -> {
                    for (DownloadListener listener : globalListeners) {
                        listener.onPaused(downloadId);
                    }
                });
            }

            @Override
            public void onProgress(String downloadId, long downloadedBytes, long totalBytes, int progress, long speed) {
                mainHandler.post(() -> {
                    for (DownloadListener listener : globalListeners) {
                        listener.onProgress(downloadId, downloadedBytes, totalBytes, progress, speed);
                    }
                });
            }
        });

        // Registering before execute ensures that a task which finishes quickly is removed by its
        // callback, not left behind by a later put.
        downloadTasks.put(downloadId, task);
        executorService.execute(task);
    }

    /**
     * Returns null until getInstance(Context) has created the manager.
     */
    public static DownloadManager getInstance() {
        return instance;
    }
}
