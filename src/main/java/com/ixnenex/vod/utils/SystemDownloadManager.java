/*
 * Wraps the Android system DownloadManager as a process-wide singleton that enqueues downloads,
 * tracks them in a map keyed by download id, and reports their progress and state changes to
 * registered listeners. startDownload enqueues a request and adds a DownloadInfo entry. A
 * self-reposting task on the main looper polls each tracked id once a second, derives speed and
 * status changes, and drops entries that fail. A completion broadcast receiver reports finished
 * downloads and drops their entries. All listener callbacks are posted to the main thread, and
 * release undoes the setup done in the constructor.
 */
package com.ixnenex.vod.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemDownloadManager {
    /**
     * Volatile so the double-checked locking in getInstance(Context) publishes a fully built
     * instance to other threads.
     */
    private static volatile SystemDownloadManager instance;
    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Holds one entry per download that is still being followed, keyed by the id returned from
     * enqueue; entries leave on cancel, completion or error, after which getDownloadStatus reports
     * NONE for that id.
     */
    private final Map<Long, DownloadInfo> downloadInfoMap;
    /**
     * Copy-on-write, so each notify loop iterates a snapshot and a listener may add or remove
     * listeners from inside a callback.
     */
    final List<SystemDownloadListener> listeners;
    private final Handler mainHandler;
    private final BroadcastReceiver downloadCompleteReceiver;
    private final BroadcastReceiver notificationClickReceiver;
    private final ProgressUpdateRunnable progressRunnable;

    // 下载信息类
    public static class DownloadInfo {
        long downloadId;
        DownloadRequest request;
        DownloadStatus status = DownloadStatus.PENDING;
        long bytesDownloaded = 0;
        long totalSize = 0;
        /**
         * Timestamp of the last update in milliseconds; calculateSpeed divides the byte delta by
         * the time since this value.
         */
        long lastUpdateTime = 0;
        String localUri;
        String reason;

        public DownloadInfo(long downloadId, DownloadRequest request) {
            this.downloadId = downloadId;
            this.request = request;
            this.lastUpdateTime = System.currentTimeMillis();
        }

        /**
         * Takes the raw DownloadManager status code and converts it, so callers never store the
         * platform integer directly.
         */
        public void update(int status, long bytesDownloaded, long totalSize, String localUri, String reason) {
            this.status = convertStatus(status);
            this.bytesDownloaded = bytesDownloaded;
            this.totalSize = totalSize;
            this.localUri = localUri;
            this.reason = reason;
            this.lastUpdateTime = System.currentTimeMillis();
        }

        /**
         * Any code not listed here, including unknown future values, maps to NONE.
         */
        private DownloadStatus convertStatus(int downloadManagerStatus) {
            switch (downloadManagerStatus) {
                case DownloadManager.STATUS_PENDING:
                    return DownloadStatus.PENDING;
                case DownloadManager.STATUS_RUNNING:
                    return DownloadStatus.DOWNLOADING;
                case DownloadManager.STATUS_PAUSED:
                    return DownloadStatus.PAUSED;
                case DownloadManager.STATUS_SUCCESSFUL:
                    return DownloadStatus.COMPLETED;
                case DownloadManager.STATUS_FAILED:
                    return DownloadStatus.ERROR;
                default:
                    return DownloadStatus.NONE;
            }
        }
    }

    /**
     * Runs once, from getInstance(Context); registers both receivers and starts the one-second
     * polling loop right away, so the manager is live as soon as it exists.
     */
    private SystemDownloadManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity passed in
        // by the caller.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadInfoMap = new ConcurrentHashMap<>();
        this.listeners = new CopyOnWriteArrayList<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.progressRunnable = new ProgressUpdateRunnable();

        // 注册广播接收器
        this.downloadCompleteReceiver = new DownloadCompleteReceiver();
        this.notificationClickReceiver = new NotificationClickReceiver();
        registerReceivers();

        // 开始进度更新
        startProgressUpdates();
    }

    // 单例获取方法
    public static SystemDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SystemDownloadManager.class) {
                if (instance == null) {
                    instance = new SystemDownloadManager(context);
                }
            }
        }
        return instance;
    }

    // 公共静态获取方法
    public static SystemDownloadManager getInstance() {
        return instance;
    }

    // 添加下载监听器
    public void addListener(SystemDownloadListener listener) {
        // The contains check stops the same listener from being registered twice and so receiving
        // each event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // 移除下载监听器
    public void removeListener(SystemDownloadListener listener) {
        listeners.remove(listener);
    }

    // 开始下载
    public long startDownload(DownloadRequest request) {
        // 创建下载请求
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(request.getUrl()));

        // 设置下载目标路径
        File targetFile = new File(request.getFilePath());
        // The destination is a plain file URI built from the request's path rather than a public
        // directory helper.
        downloadRequest.setDestinationUri(Uri.fromFile(targetFile));

        // 设置通知栏显示
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // 设置标题和描述
        downloadRequest.setTitle(request.getFileName());
        downloadRequest.setDescription("正在下载 " + request.getFileName());

        // 设置允许的网络类型
        downloadRequest.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // 设置是否允许在漫游状态下下载
        downloadRequest.setAllowedOverRoaming(false);

        // 开始下载
        long downloadId = downloadManager.enqueue(downloadRequest);

        // 创建下载信息
        DownloadInfo downloadInfo = new DownloadInfo(downloadId, request);
        // Registered after enqueue, so the next polling tick starts reporting progress for this
        // id.
        downloadInfoMap.put(downloadId, downloadInfo);

        return downloadId;
    }

    // 取消下载
    public void cancelDownload(long downloadId) {
        // Any exception is printed and swallowed; if remove throws, the map entry stays and no
        // cancel callback is sent.
        try {
            // 移除下载任务
            downloadManager.remove(downloadId);

            // 移除下载信息
            downloadInfoMap.remove(downloadId);

            // 通知监听器
            notifyCanceled(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取下载状态
    public DownloadStatus getDownloadStatus(long downloadId) {
        DownloadInfo downloadInfo = downloadInfoMap.get(downloadId);
        // Unknown ids, and ids already removed after completion, error or cancel, yield NONE
        // rather than null.
        return downloadInfo != null ? downloadInfo.status : DownloadStatus.NONE;
    }

    // 释放资源
    public void release() {
        // Stopped first so the polling task cannot repost itself after teardown.
        stopProgressUpdates();

        // Unregistering a receiver that is not registered throws, which is caught so the remaining
        // cleanup still runs.
        try {
            context.unregisterReceiver(downloadCompleteReceiver);
            context.unregisterReceiver(notificationClickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        downloadInfoMap.clear();
        listeners.clear();

        // Clears the static reference only if it still points at this object, so a newer instance
        // is not discarded.
        synchronized (SystemDownloadManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    // 注册广播接收器
    private void registerReceivers() {
        // 下载完成广播接收器
        IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadCompleteReceiver, completeFilter);

        // 通知点击广播接收器
        IntentFilter clickFilter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        context.registerReceiver(notificationClickReceiver, clickFilter);
    }

    // 下载完成广播接收器
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        private DownloadCompleteReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != -1) {
                DownloadInfo downloadInfo = queryDownloadInfo(downloadId);
                // Only successful completions are handled here; a failed download also fires this
                // broadcast but is left for the polling loop, which reports ERROR.
                if (downloadInfo != null && downloadInfo.status == DownloadStatus.COMPLETED) {
                    notifyCompleted(downloadId, downloadInfo.localUri);
                    downloadInfoMap.remove(downloadId);
                }
            }
        }
    }

    // 通知点击广播接收器
    public class NotificationClickReceiver extends BroadcastReceiver {
        private NotificationClickReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            long[] downloadIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (downloadIds != null) {
                for (long downloadId : downloadIds) {
                    // 可以在这里处理通知点击事件
                }
            }
        }
    }

    // 进度更新任务
    public class ProgressUpdateRunnable implements Runnable {
        private static final long UPDATE_INTERVAL = 1000;

        private ProgressUpdateRunnable() {}

        /**
         * Runs on the main looper once per UPDATE_INTERVAL; entries removed during the loop are
         * tolerated because ConcurrentHashMap iteration does not throw on concurrent modification.
         */
        @Override
        public void run() {
            for (Map.Entry<Long, DownloadInfo> entry : downloadInfoMap.entrySet()) {
                long downloadId = entry.getKey();
                DownloadInfo currentInfo = entry.getValue();

                // 查询会原地更新同一对象，先保存旧值快照
                DownloadInfo oldInfo = new DownloadInfo(currentInfo.downloadId, currentInfo.request);
                oldInfo.status = currentInfo.status;
                oldInfo.bytesDownloaded = currentInfo.bytesDownloaded;
                oldInfo.lastUpdateTime = currentInfo.lastUpdateTime;

                DownloadInfo newInfo = queryDownloadInfo(downloadId);
                if (newInfo != null) {
                    // 计算下载速度
                    long downloadSpeed = calculateSpeed(oldInfo, newInfo);

                    // 通知进度回调
                    if (newInfo.bytesDownloaded > 0 && newInfo.totalSize > 0) {
                        notifyProgress(downloadId, newInfo.bytesDownloaded, newInfo.totalSize, downloadSpeed);
                    }

                    // 检查状态变化
                    handleStatusChange(oldInfo, newInfo);
                }
            }

            // 继续更新
            mainHandler.postDelayed(this, UPDATE_INTERVAL);
        }

        // 计算下载速度
        private long calculateSpeed(DownloadInfo oldInfo, DownloadInfo newInfo) {
            if (oldInfo.lastUpdateTime == 0) {
                return 0;
            }

            long timeDiff = System.currentTimeMillis() - oldInfo.lastUpdateTime;
            long bytesDiff = newInfo.bytesDownloaded - oldInfo.bytesDownloaded;

            // Guards against dividing by zero when two polls fall within the same millisecond.
            if (timeDiff > 0) {
                return (bytesDiff * 1000) / timeDiff;
            }

            return 0;
        }

        // 处理状态变化
        private void handleStatusChange(DownloadInfo oldInfo, DownloadInfo newInfo) {
            // Fires only on a transition, so a paused download produces one onPaused call rather
            // than one per second.
            if (oldInfo.status != newInfo.status) {
                switch (newInfo.status) {
                    case PAUSED:
                        notifyPaused(newInfo.downloadId);
                        break;
                    case ERROR:
                        notifyError(newInfo.downloadId, newInfo.reason);
                        // Removing the entry stops further polling and progress calls for a failed
                        // download.
                        downloadInfoMap.remove(newInfo.downloadId);
                        break;
                    // 完成状态由下载完成广播接收器处理
                }
            }
        }
    }

    // 开始进度更新
    private void startProgressUpdates() {
        mainHandler.post(progressRunnable);
    }

    // 停止进度更新
    private void stopProgressUpdates() {
        // Removes only a pending post; it does not interrupt a run that is already executing.
        mainHandler.removeCallbacks(progressRunnable);
    }

    // 查询下载信息
    private DownloadInfo queryDownloadInfo(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        try {
            // Try-with-resources closes the cursor on every path, including the early return.
            try (Cursor cursor = downloadManager.query(query)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // 获取下载信息
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String reason = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

                    // 更新下载信息
                    DownloadInfo downloadInfo = downloadInfoMap.get(downloadId);
                    if (downloadInfo != null) {
                        downloadInfo.update(status, bytesDownloaded, totalSize, localUri, reason);
                    }

                    // May be null even when the row exists, if the id is not in downloadInfoMap.
                    return downloadInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 通知进度回调
    private void notifyProgress(final long downloadId, final long bytesDownloaded,
                                final long totalSize, final long speed) {
        // Posting keeps every callback on the main thread and runs it after the current polling
        // pass finishes.
        mainHandler.post(() -> {
            for (SystemDownloadListener listener : listeners) {
                listener.onProgress(downloadId, bytesDownloaded, totalSize, speed);
            }
        });
    }

    // 通知完成回调
    private void notifyCompleted(final long downloadId, final String filePath) {
        mainHandler.post(() -> {
            for (SystemDownloadListener listener : listeners) {
                listener.onCompleted(downloadId, filePath);
            }
        });
    }

    // 通知错误回调
    private void notifyError(final long downloadId, final String errorMessage) {
        mainHandler.post(() -> {
            for (SystemDownloadListener listener : listeners) {
                listener.onError(downloadId, errorMessage);
            }
        });
    }

    // 通知暂停回调
    private void notifyPaused(final long downloadId) {
        mainHandler.post(() -> {
            for (SystemDownloadListener listener : listeners) {
                listener.onPaused(downloadId);
            }
        });
    }

    // 通知取消回调
    private void notifyCanceled(final long downloadId) {
        mainHandler.post(() -> {
            for (SystemDownloadListener listener : listeners) {
                listener.onCanceled(downloadId);
            }
        });
    }

    // 获取MIME类型
    private String getMimeType(String fileName) {
        if (fileName == null) {
            return null;
        }

        int lastDotIndex = fileName.lastIndexOf('.');
        // Requiring an index above 0 makes a name such as ".mp4" count as having no extension.
        String extension = lastDotIndex > 0 ? fileName.substring(lastDotIndex + 1).toLowerCase() : "";

        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp3":
                return "audio/mpeg";
            case "mp4":
                return "video/mp4";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            case "zip":
                return "application/zip";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return null;
        }
    }
}
