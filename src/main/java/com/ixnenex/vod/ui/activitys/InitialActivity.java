/*
 * Runs the startup screen: it requests a fixed set of runtime permissions, and refreshNetworkState
 * drives a retry loop that waits for an IP address, asks the server for system state and then for
 * a token. Once a token is obtained, StartupTask downloads any newer APK or resource packages,
 * loads the local text databases and opens HomeActivity. The retry loop is kept alive by callbacks
 * that call back into refreshNetworkState and by the sysRetryCount, tokenRetryCount and
 * networkRetryCount fields. Startup work runs on the main thread but waits for downloads,
 * unzipping and the language request by nesting Looper.loop() in loopMainLooper. Each awaited task
 * finishes with postUpdate, whose handler throws to unwind that nested loop. Results come back
 * through shared state such as extractFailed and one-element arrays, which the caller reads after
 * the loop returns.
 */
package com.ixnenex.vod.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import errors.ManifestPermissionException;

import com.ixlatro.utilcode2.ProgressCallback;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.MultiChannelCfg;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.TokenDataBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.httpclient.StateHttpCallBack;
import com.ixnenex.vod.httpclient.ViewHttpCallBack;
import com.ixnenex.vod.httpserver.WEBTools;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.MD5;
import com.ixnenex.vod.utils.NetUtils;
import com.ixnenex.vod.utils.PermissionInterceptor;
import com.ixnenex.vod.utils.SystemInfoUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.utils.TxtFileUtils;
import com.ixnenex.vod.utils.WifiManagerUtil;
import com.ixnenex.vod.widget.ScaleButton;
import com.ixnenex.vod.widget.dialog.MessageDialog2;
import com.ixnenex.vod.widget.dialog.WifiDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionHandler;
import permission.RunnableRouter;

import support.DefaultPermissionHandler;
import support.JsonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the views, the public fields carry state across the nested-loop waits and the HTTP
 * callbacks, so callers read them only after the matching wait has returned.
 */
public class InitialActivity extends AppCompatActivity {

    public ImageView logoImage;
    public ProgressBar progressBar;
    public TextView titleView, subtitleView, ipView, statusView;
    public View contentView;
    public ScaleButton wifiButton;


    /**
     * Counts consecutive checks that found no IP address. It wraps back to 0 on the sixth miss and
     * is cleared as soon as an address appears.
     */
    public int networkRetryCount;
    /**
     * Set by SysStateCallBack once the sys request succeeds; from then on refreshNetworkState asks
     * for a token instead of sys state.
     */
    public boolean sysInitialized = false;
    /**
     * Failed token attempts. Values 0, 1 and 2 allow another getToken call, and 3 or more shows
     * the retry dialog instead.
     */
    public int tokenRetryCount = 0;

    /**
     * Carries only the delayed RetryRunnable; refreshNetworkState clears it on every call, so at
     * most one network retry is pending.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts sys request errors; refreshNetworkState only issues getSys while this is below 3.
     */
    public int sysRetryCount = 0;
    /**
     * Set only after the song database zip has been downloaded and unpacked without error.
     */
    public boolean databaseUpdated;
    /**
     * Cleared by extractInBackground before each unzip and set by UnzipRunnable if unzipping
     * throws; read by StartupTask after the wait returns.
     */
    public boolean extractFailed;

    /**
     * Binds the views, records display size on first layout, loads the logo, and then runs an
     * inline permission request. In debuggable builds that request first validates the list and
     * the manifest, and it throws on any mismatch.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initialization);
        // The returned channel is discarded; the call is kept only for whatever it sets up inside
        // MultiChannelCfg.
        MultiChannelCfg.getChannel();
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        logoImage = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.soundbar);
        titleView = findViewById(R.id.textView7);
        subtitleView = findViewById(R.id.textView4);
        ipView = findViewById(R.id.walletAccount);
        statusView = findViewById(R.id.textView3);
        TextView versionView = findViewById(R.id.tv_act_version);
        contentView = findViewById(R.id.View_tv);
        wifiButton = findViewById(R.id.btn_wifi);
        if (Constant.isTv) {
            titleView.setBackgroundResource(R.color.title_bg);
        }
        wifiButton.setOnClickListener(new WifiButtonClickListener(this));

        View decorView = findViewById(R.id.rootView);
        // Measures the root view once it has been laid out, because its width and height are still
        // 0 during onCreate.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new DisplaySizeListener(this,decorView));

        GlideUtils.getInstance().loadLocalPic(this, "tvlogo.png", Constant.APP_DIR_ROOT, logoImage, R.drawable.ic_login_tvlogo, -1, 0);
        // A PermissionInterceptor is installed first, so the DefaultPermissionHandler fallback
        // below only applies if the assignment is later cleared.
        RunnableRouter.interceptor = new PermissionInterceptor();
        String[] perms = {
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.REQUEST_INSTALL_PACKAGES
        };
        ArrayList<String> requestList = RunnableRouter.asArrayList(perms);
        // Becomes null for an empty list. The six constants above are never empty, so the copy on
        // the next lines always gets a list.
        ArrayList<String> permissions = requestList != null && !requestList.isEmpty() ? new ArrayList<>(requestList) : null;
        // Callback that the permission handler notifies with the request outcome.
        androidx.constraintlayout.core.state.MergedCallbacks callback = new androidx.constraintlayout.core.state.MergedCallbacks(this, 12);
        if (RunnableRouter.interceptor == null) {
            RunnableRouter.interceptor = new DefaultPermissionHandler(2);
        }
        PermissionHandler handler = RunnableRouter.interceptor;
        // Works on a copy so that implied permissions added below do not change the original
        // request list.
        ArrayList<String> checkList = new ArrayList<>(permissions);
        // The debuggable flag is computed once and cached on RunnableRouter. The checks that throw
        // exceptions below run only when it is true, so release builds skip them silently.
        if (RunnableRouter.debugMode == null) {
            RunnableRouter.debugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        boolean debugMode = RunnableRouter.debugMode;

        // Walk the context wrappers down to the hosting activity
        Context context = this;
        // Unwraps ContextWrapper layers until an Activity is found. It yields null if the chain
        // ends or reaches a non-wrapper first; here `this` is already an Activity, so the loop
        // stops at once.
        Activity activity;
        while (true) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context != null) {
                    continue;
                }
            }
            activity = null;
            break;
        }

        // Each failed precondition only throws in debug mode. In release the whole request is then
        // skipped, and no permission callback fires.
        if (activity == null) {
            if (debugMode) {
                throw new IllegalArgumentException("The instance of the context must be an activity object");
            }
        } else if (activity.isFinishing()) {
            if (debugMode) {
                throw new IllegalStateException("The activity has been finishing, please manually determine the status of the activity");
            }
        } else if (activity.isDestroyed()) {
            if (debugMode) {
                throw new IllegalStateException("The activity has been destroyed, please manually determine the status of the activity");
            }
        } else if (checkList.isEmpty()) {
            if (debugMode) {
                throw new IllegalArgumentException("The requested permission cannot be empty");
            }
        } else {
            // Reads every String-typed static field of RunnableRouter as the allow-list. Any
            // requested permission outside it throws; if the class declares no fields at all, the
            // check is skipped.
            if (debugMode) {
                // Every requested permission must be one of the String constants declared on RunnableRouter
                ArrayList<String> knownPermissions = new ArrayList<>();
                Field[] declaredFields = RunnableRouter.class.getDeclaredFields();
                if (declaredFields.length != 0) {
                    for (Field field : declaredFields) {
                        if (String.class.equals(field.getType())) {
                            try {
                                knownPermissions.add((String) field.get(null));
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    for (String permission : checkList) {
                        if (!knownPermissions.contains(permission)) {
                            throw new IllegalArgumentException("The " + permission
                                    + " is not a dangerous permission or special permission");
                        }
                    }
                }
            }
            // Before Android 12, a Bluetooth scan also needs coarse location, so it is added when
            // missing.
            if (!RunnableRouter.isAndroid12() && checkList.contains(Manifest.permission.BLUETOOTH_SCAN)
                    && !checkList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                checkList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!RunnableRouter.isAndroid12() && checkList.contains(Manifest.permission.BLUETOOTH_SCAN)) {
                checkList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // MANAGE_EXTERNAL_STORAGE must not be requested together with the legacy storage pair.
            // Below Android 11 the pair is added instead; for example, on Android 10 this
            // six-entry list grows to eight.
            if (checkList.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                if (checkList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || checkList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    throw new IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions");
                }
                if (!RunnableRouter.isAndroid11()) {
                    checkList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    checkList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            // Before Android 8, READ_PHONE_NUMBERS is backed by READ_PHONE_STATE, and before
            // Android 10 ACTIVITY_RECOGNITION is backed by BODY_SENSORS. Each companion is added
            // only if it is absent.
            if (!RunnableRouter.isAndroid8() && checkList.contains(Manifest.permission.READ_PHONE_NUMBERS)
                    && !checkList.contains(Manifest.permission.READ_PHONE_STATE)) {
                checkList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!RunnableRouter.isAndroid10() && checkList.contains(Manifest.permission.ACTIVITY_RECOGNITION)
                    && !checkList.contains(Manifest.permission.BODY_SENSORS)) {
                checkList.add(Manifest.permission.BODY_SENSORS);
            }
            // Debug only: every permission that will be requested, plus the legacy companions
            // implied by minSdkVersion, must be declared in the manifest. Otherwise
            // ManifestPermissionException is thrown.
            if (debugMode) {
                // Check that the manifest registers everything that will be requested
                List<String> manifestPermissions;
                try {
                    // requestedPermissions lists what the manifest declares. A lookup failure or
                    // an empty list both throw the "no permissions" exception.
                    manifestPermissions = RunnableRouter.asArrayList(getPackageManager()
                            .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    manifestPermissions = null;
                }
                if (manifestPermissions == null || manifestPermissions.isEmpty()) {
                    throw new ManifestPermissionException("No permissions are registered in the manifest file", 0);
                }
                // ApplicationInfo.minSdkVersion exists only from Android N, so older devices
                // assume M, the lowest level with runtime permissions.
                int minSdkVersion;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    minSdkVersion = getApplicationInfo().minSdkVersion;
                } else {
                    minSdkVersion = Build.VERSION_CODES.M;
                }
                for (String permission : checkList) {
                    // An app that still runs below Android S must also declare the older Bluetooth
                    // permissions that the new ones replace on those devices.
                    if (minSdkVersion < Build.VERSION_CODES.S) {
                        if (Manifest.permission.BLUETOOTH_SCAN.equals(permission)) {
                            if (!manifestPermissions.contains(Manifest.permission.BLUETOOTH_ADMIN)) {
                                throw new ManifestPermissionException(Manifest.permission.BLUETOOTH_ADMIN);
                            }
                            if (!manifestPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                throw new ManifestPermissionException(Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                        }
                        if (Manifest.permission.BLUETOOTH_CONNECT.equals(permission)
                                && !manifestPermissions.contains(Manifest.permission.BLUETOOTH)) {
                            throw new ManifestPermissionException(Manifest.permission.BLUETOOTH);
                        }
                        if (Manifest.permission.BLUETOOTH_ADVERTISE.equals(permission)
                                && !manifestPermissions.contains(Manifest.permission.BLUETOOTH_ADMIN)) {
                            throw new ManifestPermissionException(Manifest.permission.BLUETOOTH_ADMIN);
                        }
                    }
                    // Below Android R, MANAGE_EXTERNAL_STORAGE is served by the legacy read/write
                    // pair, so both must be declared.
                    if (minSdkVersion < Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                        if (!manifestPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            throw new ManifestPermissionException(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (!manifestPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            throw new ManifestPermissionException(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                    if (minSdkVersion < Build.VERSION_CODES.Q && Manifest.permission.ACTIVITY_RECOGNITION.equals(permission)
                            && !manifestPermissions.contains(Manifest.permission.BODY_SENSORS)) {
                        throw new ManifestPermissionException(Manifest.permission.BODY_SENSORS);
                    }
                    if (minSdkVersion < Build.VERSION_CODES.O && Manifest.permission.READ_PHONE_NUMBERS.equals(permission)
                            && !manifestPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                        throw new ManifestPermissionException(Manifest.permission.READ_PHONE_STATE);
                    }
                    // Every permission except the NOTIFICATION_SERVICE string must itself appear
                    // in the manifest.
                    if (!"android.permission.NOTIFICATION_SERVICE".equals(permission) && !manifestPermissions.contains(permission)) {
                        throw new ManifestPermissionException(permission);
                    }
                }
            }
            // If all permissions are already held, the handler is told directly with the final
            // flag true; otherwise it starts the system request flow.
            if (RunnableRouter.isGranted(this, checkList)) {
                handler.grantedPermissions(activity, callback, checkList, true);
            } else {
                handler.requestPermissions(activity, callback, checkList);
            }
        }
    }

    /**
     * Handles only request code 1001. It re-queries hasWriteSettingsPermission rather than
     * trusting resultCode, and shows a toast saying whether system settings may now be changed.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (WifiManagerUtil.hasWriteSettingsPermission(this)) {
                Tools.showToast("已获得系统设置修改权限!");
            } else {
                Tools.showToast("未获得系统设置修改权限，部分功能可能无法使用!");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EnentBean event) {

    }

    /**
     * Blocks the caller inside a nested Looper.loop(), dispatching UI messages, until a handler
     * throws a RuntimeException. The catch turns that throw into a normal return. postUpdate uses
     * this to end a wait, but a RuntimeException from any other message dispatched meanwhile also
     * ends the wait. The getMainLooper result is unused: loop() always runs the calling thread's
     * own looper.
     */
    public static void loopMainLooper() {
        try {
            Looper.getMainLooper();
            Looper.loop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single step of the startup state machine. With no IP it schedules itself again in 3 s.
     * With an IP it requests sys state until that succeeds, then a token, and after three token
     * failures shows a retry dialog.
     */
    public final void refreshNetworkState() {
        String ipAddress = NetUtils.getIPAddress(this);
        // Drops any pending RetryRunnable so that calls from callbacks and from the timer do not
        // stack up parallel retry chains.
        mainHandler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(ipAddress)) {
            if (wifiButton.getVisibility() == View.VISIBLE) {
                wifiButton.setVisibility(View.GONE);
            }
            networkRetryCount = 0;
            ipView.setText("ip:" + ipAddress);
            statusView.setText("Waiting for Server");
            OkHttpTools.qrCodeUrl = "http://" + ipAddress + ":" + WEBTools.DEFAULT_PORT;
            OkHttpTools.connCode = NetUtils.ipToHex(ipAddress);
            // Once three sys errors have been counted and sys is still not initialised, this
            // branch sends nothing and schedules nothing. Only the dialog's confirm path in
            // SysRetryDialogListener resets the counter.
            if (!sysInitialized) {
                if (sysRetryCount < 3) {
                    OkHttpTools.getInstance().getSys(new SysStateCallBack(this));
                }
            } else if (tokenRetryCount < 3) {
                OkHttpTools.getInstance().getToken(new TokenStateCallBack(this));
            } else {
                Tools.showToast(getString(R.string.token_get_other_server));
                String tip = getString(R.string.token_error);
                MessageDialog2.OnClickListener listener = new RetryDialogListener(this);
                MessageDialog2 dialog = new MessageDialog2(this, R.style.popDialog2_style);
                dialog.setShowText(tip);
                dialog.show();
                dialog.setOnClickListener(listener);
            }
        } else {

            if (wifiButton.getVisibility() != View.VISIBLE) {
                wifiButton.setVisibility(View.VISIBLE);
            }

            // The counter runs 1 to 5 with the message updated each time. The sixth miss resets it
            // to 0 and leaves the previous text, so the next miss shows 1 again. Retries continue
            // every 3000 ms without limit.
            if (++networkRetryCount < 6) {
                statusView.setText("网络已断开,正在重试!\nThe network has been disconnected, trying again!\n" + networkRetryCount);
                ipView.setText("ip:(Please connect to the network)");
            } else {
                networkRetryCount = 0;
            }
            mainHandler.postDelayed(new RetryRunnable(this), 3000);
        }
    }

    public static final int sentinel = 0;
    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity,
     * which is the main thread. Any message it receives throws, which is how postUpdate ends a
     * wait inside loopMainLooper.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            throw new RuntimeException();
        }
    };

    /**
     * Signals the end of a wait. The message is dispatched by the nested loop currently running in
     * loopMainLooper, and its handler throws to unwind that loop.
     */
    public final void postUpdate() {
        Message msg = updateHandler.obtainMessage();
        updateHandler.sendMessage(msg);
    }

    /**
     * Downloads url to saveFileName while showing progress, and blocks in a nested loop until
     * DownloadResultRunnable posts an update. It returns the saved path on success, or the literal
     * "error" when the download reported failure.
     */
    public final String downloadWithProgress(
            String url,
            String saveFileName,
            ProgressBar progress,
            TextView statusText,
            String startMessage,
            String endMessage) {
        // One-element array so that the listener's Runnable can replace the result; it stays
        // "error" unless a success state arrives.
        String[] holder = {"error"};

        progress.setMax(100);
        progress.setProgress(0);
        progress.setVisibility(View.VISIBLE);
        statusText.setText(startMessage);

        DownloadUtils.getInstance().startDownLoadSync(
                url,
                saveFileName,
                new ProgressDownloadListener(this, progress, holder, statusText, endMessage)
        );
        // Must follow the download call; the wait ends when DownloadResultRunnable handles state 1
        // or -1 and calls postUpdate.
        loopMainLooper();
        return holder[0];
    }

    /**
     * Unzips on a worker thread while the main thread waits in a nested loop. On return,
     * extractFailed tells whether the unzip threw.
     */
    public final void extractInBackground(String zipPath, String targetDir) {
        extractFailed = false;
        new Thread(new UnzipRunnable(this, zipPath, targetDir)).start();
        loopMainLooper();
    }

    /**
     * Pending exit messages are discarded before the handler reference is cleared, and the network
     * retry timer and the EventBus registration are released.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
            updateHandler = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }



    /**
     * Handles the sys request. Success marks the activity initialised and moves on to the token
     * step; a negative answer shows a dialog; an error counts a retry and tries again.
     */
    static class SysStateCallBack implements StateHttpCallBack {
        private final InitialActivity activity;

        public SysStateCallBack(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStatrSuccess(boolean success) {
            if (success) {
                activity.sysInitialized = true;
                activity.refreshNetworkState();
            } else {
                // Uses the server-provided closeTip when present and falls back to a local string
                // when it is empty or null.
                String tip = OkHttpTools.getInstance().closeTip;
                if (TextUtils.isEmpty(tip)) {
                    tip = activity.getString(R.string.current_viee);
                }
                MessageDialog2.OnClickListener listener = new SysRetryDialogListener(this);
                MessageDialog2 dialog = new MessageDialog2(activity, R.style.popDialog2_style);
                dialog.setShowText(tip);
                dialog.show();
                dialog.setOnClickListener(listener);
            }
        }

        /**
         * Each error increments sysRetryCount, reports the message with the count appended (for
         * example ":2"), pauses 500 ms and calls refreshNetworkState, which stops sending once the
         * count reaches 3.
         */
        @Override
        public void onStatrError(boolean success) {
            activity.sysRetryCount++;
            String error = activity.getString(R.string.token_server_get_sys_error);
            JsonHelper.reportError(error + ":" + activity.sysRetryCount);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            activity.refreshNetworkState();
        }
    }

    /**
     * Confirm resets sysRetryCount to 0 so that refreshNetworkState may call getSys again. Cancel
     * leaves the screen as it is.
     */
    static class SysRetryDialogListener implements MessageDialog2.OnClickListener {
        private final SysStateCallBack owner;

        public SysRetryDialogListener(SysStateCallBack owner) {
            this.owner = owner;
        }

        @Override
        public void onConfirm() {
            owner.activity.sysRetryCount = 0;
            owner.activity.refreshNetworkState();
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Retry dialog shown after three token failures: confirm clears tokenRetryCount and restarts
     * the step, and cancel finishes the activity.
     */
    static class RetryDialogListener implements MessageDialog2.OnClickListener {
        private final InitialActivity activity;

        public RetryDialogListener(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.tokenRetryCount = 0;
            activity.refreshNetworkState();
        }

        @Override
        public void onCancel() {
            activity.finish();
        }
    }

    /**
     * Delayed network re-check posted on mainHandler. A later refreshNetworkState call removes it
     * before it runs.
     */
    static class RetryRunnable implements Runnable {
        private final InitialActivity activity;

        public RetryRunnable(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.refreshNetworkState();
        }
    }

    /**
     * Result of regBox after a token error. Success retries the token step with the count
     * unchanged; failure counts one more token failure and then retries.
     */
    static class TokenRetryCallBack implements StateHttpCallBack {
        private final TokenStateCallBack owner;

        public TokenRetryCallBack(TokenStateCallBack owner) {
            this.owner = owner;
        }

        @Override
        public void onStatrSuccess(boolean success) {
            if (!success) {
                owner.activity.tokenRetryCount++;
                String error = owner.activity.getString(R.string.token_server_get_error);
                JsonHelper.reportError(error + ":" + owner.activity.tokenRetryCount);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            owner.activity.refreshNetworkState();
        }

        @Override
        public void onStatrError(boolean success) {

        }
    }


    /**
     * Worker-thread body for extractInBackground. postUpdate is called whether or not unzipping
     * threw, so the waiting main thread is always released.
     */
    static class UnzipRunnable implements Runnable {

        private final InitialActivity activity;
        private final String zipPath;
        private final String targetDir;

        public UnzipRunnable(InitialActivity activity, String zipPath, String targetDir) {
            this.activity = activity;
            this.zipPath = zipPath;
            this.targetDir = targetDir;
        }

        @Override
        public void run() {
            try {
                JsonHelper.unzip(zipPath, targetDir);
            } catch (Exception e) {
                e.printStackTrace();
                activity.extractFailed = true;
            }
            // Runs after extractFailed has been set, so the caller sees the flag once the wait
            // returns.
            activity.postUpdate();
        }
    }

    /**
     * Handles the token request. Success queues StartupTask; a negative answer counts a failure
     * and re-enters the network step; an error falls back to regBox.
     */
    static class TokenStateCallBack implements StateHttpCallBack {

        private final InitialActivity activity;

        public TokenStateCallBack(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStatrSuccess(boolean success) {
            if (success) {
                Tools.showToast(activity.getString(R.string.token_success));
                // The Handler binds to the looper of the thread running this callback. StartupTask
                // therefore runs after the callback returns rather than inside it.
                new Handler().post(new StartupTask(activity));
            } else {
                // Counting here makes refreshNetworkState call getToken again while the count is 0
                // to 2. When it reaches 3, the retry dialog is shown.
                activity.tokenRetryCount++;
                String error = activity.getString(R.string.token_server_get_error);
                JsonHelper.reportError(error + ":" + activity.tokenRetryCount);

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                activity.refreshNetworkState();
            }
        }

        @Override
        public void onStatrError(boolean success) {
            OkHttpTools.getInstance().regBox(new TokenRetryCallBack(this));
        }
    }

    /**
     * The main startup sequence on the UI thread. It optionally upgrades the APK, updates four
     * resource packages, fetches the language, loads the text databases, and then swaps to
     * HomeActivity. Each download or unzip waits in a nested loop before the next step runs.
     */
    static class StartupTask implements Runnable {
        private final InitialActivity activity;

        public StartupTask(InitialActivity activity) {
            this.activity = activity;
        }

        /**
         * All version checks depend on OkHttpTools.InitToken. When it is null, every download is
         * skipped and the sequence continues with the language request.
         */
        @Override
        public void run() {
            activity.contentView.setVisibility(View.VISIBLE);
            TokenDataBean initToken = OkHttpTools.InitToken;
            if (initToken != null) {
                // Versions are compared as floats, and an unparsable string counts as 0. For
                // example, remote "2.1" against local "2.05" gives 2.1 > 2.05 and triggers an
                // upgrade, while "2.10" against "2.1" does not.
                float remoteApkVer = ConvertDataUtils.string2Float(initToken.softDjVer, 0f);
                float localApkVer = ConvertDataUtils.string2Float(SystemInfoUtils.getAppVersionName(), 0f);
                if (remoteApkVer > localApkVer) {
                    // Any old file or directory at the target path is removed first so that the
                    // download writes to a clean path.
                    File apkDir = new File(Constant.APP_DIR_OTHER, "apk.apk");
                    if (apkDir.isDirectory()) {
                        CacheKeyUtils.deleteDirectory(apkDir);
                    } else {
                        CacheKeyUtils.deleteFile(apkDir);
                    }
                    String downOtherUrl = OkHttpTools.getInstance().getDownOtherUrl(OkHttpTools.InitToken.softDjHttp);
                    String path = apkDir.getAbsolutePath();
                    String result = activity.downloadWithProgress(
                            downOtherUrl, path,
                            activity.progressBar,
                            activity.statusView,
                            "Upgrading,version:" + OkHttpTools.InitToken.softDjVer,
                            "File download failed"
                    );
                    // A failed APK download shows a message and pauses the main thread for 2 s,
                    // then the resource checks continue.
                    if (result.equals("error")) {
                        activity.statusView.setText("APK下载失败/APK download failed!");
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On success the downloaded file goes to SystemInfoUtils.anApk, and the
                        // task returns without the resource, language or database steps.
                        SystemInfoUtils.anApk(activity, apkDir);
                        return;
                    }
                }
                // Singer, song, new-song and banner packages share one pattern. Compare the server
                // version with a local version file, delete any stale zip, download, unzip into
                // the target directory, and record the new version only if the unzip did not fail.
                float remoteSingerVer = ConvertDataUtils.string2Float(OkHttpTools.InitToken.singerZipVer, 0f);
                float localSingerVer = ConvertDataUtils.string2Float(TxtFileUtils.getFromText(Constant.APP_DIR_DB, "singerver.txt"), 0f);
                if (remoteSingerVer > localSingerVer) {
                    File git = CacheKeyUtils.getFile(Constant.APP_DIR_ROOT + "/singer.zip");
                    if (git != null) {
                        if (git.isDirectory()) {
                            CacheKeyUtils.deleteDirectory(git);
                        } else {
                            CacheKeyUtils.deleteFile(git);
                        }
                    }
                    String downOtherUrl = OkHttpTools.getInstance().getDownOtherUrl(OkHttpTools.InitToken.singerZipUrl);
                    String result = activity.downloadWithProgress(
                            downOtherUrl,
                            Constant.APP_DIR_ROOT + "/singer.zip",
                            activity.progressBar,
                            activity.statusView,
                            "歌星资源下载进度\nDownload progress of singer resources",
                            "歌星资源下载失败,重试...\nFailed to download singer resources,retry ..."
                    );
                    if (!result.equals("error")) {
                        activity.statusView.setText("歌星资源正在解压\nDecompressing singer resources");
                        activity.extractInBackground(result, Constant.APP_DIR_SINGER);
                        if (!activity.extractFailed) {
                            TxtFileUtils.writeTxtToFile(OkHttpTools.InitToken.singerZipVer, Constant.APP_DIR_DB, "singerver.txt");
                        }
                    }
                }
                float remoteSongVer = ConvertDataUtils.string2Float(OkHttpTools.InitToken.songDbVer, 0f);
                float localSongVer = ConvertDataUtils.string2Float(TxtFileUtils.getFromText(Constant.APP_DIR_DB, "dbver.txt"), 0f);
                // If either text database file is missing, the local version is treated as 0, so
                // any positive server version forces a fresh download.
                if (!CacheKeyUtils.exists(Constant.TXTDB_SONGS) || !CacheKeyUtils.exists(Constant.TXTDB_SINGER)) {
                    localSongVer = 0f;
                }
                // Only this package sets databaseUpdated, and only after a successful unzip.
                if (remoteSongVer > localSongVer) {
                    File git = CacheKeyUtils.getFile(Constant.APP_DIR_ROOT + "/songdb.zip");
                    if (git != null) {
                        if (git.isDirectory()) {
                            CacheKeyUtils.deleteDirectory(git);
                        } else {
                            CacheKeyUtils.deleteFile(git);
                        }
                    }
                    String downOtherUrl = OkHttpTools.getInstance().getDownOtherUrl(OkHttpTools.InitToken.songDbHttp);
                    String result = activity.downloadWithProgress(
                            downOtherUrl,
                            Constant.APP_DIR_ROOT + "/songdb.zip",
                            activity.progressBar,
                            activity.statusView,
                            "数据库下载进度\nDownload progress of database resources",
                            "数据库下载失败\nFailed to download database resources"
                    );
                    if (!result.equals("error")) {
                        activity.statusView.setText("数据库正在解压\nDecompressing database resources");
                        activity.extractInBackground(result, Constant.APP_DIR_DB);
                        // A failed unzip leaves the old version file in place, so the next startup
                        // tries the package again.
                        if (!activity.extractFailed) {
                            TxtFileUtils.writeTxtToFile(OkHttpTools.InitToken.songDbVer, Constant.APP_DIR_DB, "dbver.txt");
                            activity.databaseUpdated = true;
                        }
                    }
                }
                float remoteNewVer = ConvertDataUtils.string2Float(OkHttpTools.InitToken.newSongDbVer, 0f);
                float localNewVer = ConvertDataUtils.string2Float(TxtFileUtils.getFromText(Constant.APP_DIR_DB, "newdbver.txt"), 0f);
                // A missing config.txt in the target directory forces the download. The same rule
                // applies to the banner package below.
                if (!CacheKeyUtils.exists(Constant.APP_DIR_DBNEW + "config.txt")) {
                    localNewVer = 0f;
                }
                if (remoteNewVer > localNewVer) {
                    File git = CacheKeyUtils.getFile(Constant.APP_DIR_ROOT + "/newdb.zip");
                    if (git != null) {
                        if (git.isDirectory()) {
                            CacheKeyUtils.deleteDirectory(git);
                        } else {
                            CacheKeyUtils.deleteFile(git);
                        }
                    }
                    String downOtherUrl = OkHttpTools.getInstance().getDownOtherUrl(OkHttpTools.InitToken.newSongDbHttp);
                    String result = activity.downloadWithProgress(
                            downOtherUrl,
                            Constant.APP_DIR_ROOT + "/newdb.zip",
                            activity.progressBar,
                            activity.statusView,
                            "新歌数据库下载进度\nDownload progress of new song database resources",
                            "新歌数据库下载失败\nFailed to download new song resources"
                    );
                    if (!result.equals("error")) {
                        activity.statusView.setText("新歌数据库正在解压\nDecompressing new song database resources");
                        activity.extractInBackground(result, Constant.APP_DIR_DBNEW);
                        if (!activity.extractFailed) {
                            TxtFileUtils.writeTxtToFile(OkHttpTools.InitToken.newSongDbVer, Constant.APP_DIR_DB, "newdbver.txt");
                        }
                    }
                }

                float remoteBanVer = ConvertDataUtils.string2Float(OkHttpTools.InitToken.bannerDbVer, 0f);
                float localBanVer = ConvertDataUtils.string2Float(TxtFileUtils.getFromText(Constant.APP_DIR_DB, "bandbver.txt"), 0f);
                if (!CacheKeyUtils.exists(Constant.APP_DIR_DBBAN + "config.txt")) {
                    localBanVer = 0f;
                }
                if (remoteBanVer > localBanVer) {
                    File git = CacheKeyUtils.getFile(Constant.APP_DIR_ROOT + "/bandb.zip");
                    if (git != null) {
                        if (git.isDirectory()) {
                            CacheKeyUtils.deleteDirectory(git);
                        } else {
                            CacheKeyUtils.deleteFile(git);
                        }
                    }
                    String downOtherUrl = OkHttpTools.getInstance().getDownOtherUrl(OkHttpTools.InitToken.bannerDbHttp);
                    String result = activity.downloadWithProgress(
                            downOtherUrl,
                            Constant.APP_DIR_ROOT + "/bandb.zip",
                            activity.progressBar,
                            activity.statusView,
                            "banner数据库下载进度\nDownload progress of banner database resources",
                            "banner数据库下载失败\nFailed to download banner resources"
                    );
                    if (!result.equals("error")) {
                        activity.statusView.setText("banner数据库正在解压\nDecompressing banner database resources");
                        activity.extractInBackground(result, Constant.APP_DIR_DBBAN);
                        if (!activity.extractFailed) {
                            TxtFileUtils.writeTxtToFile(OkHttpTools.InitToken.bannerDbVer, Constant.APP_DIR_DB, "bandbver.txt");
                        }
                    }
                }

                activity.statusView.setText("初始化系统参数\nInitialize system parameters");
            }
            // LanguageCallBack calls postUpdate on success, which is what ends the wait on the
            // next line.
            OkHttpTools.getInstance().getLanguage(new LanguageCallBack(activity));
            loopMainLooper();
            // Database loading requires both text database files. If either is missing, an error
            // message is shown and the screen stays open.
            if (CacheKeyUtils.exists(Constant.TXTDB_SONGS) && CacheKeyUtils.exists(Constant.TXTDB_SINGER)) {
                activity.statusView.setText("加载数据库中...\nLoading database...");
                activity.progressBar.setVisibility(View.VISIBLE);
                final boolean[] success = new boolean[1];
                // The one-element array is handed to the loader thread so a result can come back
                // through it, and it is read after the nested loop below returns.
                new Thread(new YouTubePlayRunnable(activity,success,0)).start();
                loopMainLooper();
                // Detaches the progress callback after loading so that later database work does
                // not touch this screen's views.
                TxtDbTools.getInstance().setCallBack(null);
                if (success[0]) {
                    String webVerStr = TxtFileUtils.getFromText(Constant.APP_DIR_WEB, "webver.txt");
                    float webVerLocal = ConvertDataUtils.string2Float(webVerStr, 0);
                    String webVerAssetStr = TxtFileUtils.readAssetTxtFile(activity, "webver.txt");
                    float webVer = ConvertDataUtils.string2Float(webVerAssetStr, 0);
                    // The web bundle is replaced only when the version in the app's assets is
                    // newer than the one on disk. The directory is cleared and recreated before
                    // web.zip is copied out of the assets and unpacked.
                    if (webVer > webVerLocal) {
                        CacheKeyUtils.deleteDirectory(CacheKeyUtils.getFile(Constant.APP_DIR_WEB));
                        CacheKeyUtils.createDirectory(Constant.APP_DIR_WEB);
                        CacheKeyUtils.copyAssetFile(activity, "web.zip", Constant.APP_DIR_ROOT + "/web.zip");
                        activity.extractInBackground(Constant.APP_DIR_ROOT + "/web.zip", Constant.APP_DIR_WEB);
                    }
                    CacheKeyUtils.copyAssetDir(activity, "lrcpic", Constant.APP_DIR_LRCPIC);
                    // The listener is cleared and the activity is finished before HomeActivity
                    // starts, so this screen does not stay on the back stack.
                    OkHttpTools.getInstance().setListener(null);
                    activity.finish();
                    Intent intent = new Intent();
                    intent.setClass(activity, HomeActivity.class);
                    activity.startActivity(intent);
                }
            } else {
                activity.statusView.setText("数据库错误,请重启或联系服务商!\nDatabase error, please restart or contact the service provider!");
            }
        }
    }

    /**
     * Only its success callback is implemented, and that callback just ends the wait started after
     * getLanguage.
     */
    static class LanguageCallBack implements ViewHttpCallBack {

        private final InitialActivity activity;

        public LanguageCallBack(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHttpSuccess(int code, int state, String data) {
            activity.postUpdate();
        }
    }

    /**
     * Final status after database loading. It sets the progress to 100 and, on success, sorts the
     * loaded data by the current language's country.
     */
    static class DbLoadFinishedRunnable implements Runnable {
        private final InitialActivity activity;
        private final boolean[] success;

        public DbLoadFinishedRunnable(InitialActivity activity, boolean[] success) {
            this.activity = activity;
            this.success = success;
        }

        @Override
        public void run() {
            activity.progressBar.setProgress(100);
            if (success[0]) {
                TxtDbTools.getInstance().sortByLang(LanguageUtil.getInstance().getLangBean().country);
                activity.statusView.setText("加载完毕!\nLoading completed!");
            } else {
                activity.statusView.setText("加载失败!\nLoading error!");
            }
        }
    }

    /**
     * Shows database loading progress on the UI thread. Types 0 to 3 choose a song or singer
     * loading or updating message, any other type keeps the current text, and the bar always takes
     * the value cast to int.
     */
    static class DbProgressUpdater implements Runnable {
        private final DbProgressCallback owner;
        private final int state;
        private final long value;

        public DbProgressUpdater(DbProgressCallback owner, int state, long value) {
            this.owner = owner;
            this.state = state;
            this.value = value;
        }

        @Override
        public void run() {
            switch (state) {
                case 0:
                    owner.activity.statusView.setText("加载歌曲数据库中...\nLoading song database...");
                    break;
                case 1:
                    owner.activity.statusView.setText("更新歌曲数据库中...\nUpdate song database...");
                    break;
                case 2:
                    owner.activity.statusView.setText("加载歌星数据库中...\nLoading singer database...");
                    break;
                case 3:
                    owner.activity.statusView.setText("更新歌星数据库中...\nUpdate singer database...");
                    break;
            }
            owner.activity.progressBar.setProgress((int) value);
        }
    }

    /**
     * Bridges sync download events to the UI. Each event posts a DownloadResultRunnable that
     * handles the completion states, while the bar is updated directly with the reported progress.
     */
    static class ProgressDownloadListener implements DownloadUtils.SyncDownloadListener {
        private final InitialActivity activity;
        private final ProgressBar progressBar;
        private final String[] resultHolder;
        private final TextView statusView;
        private final String completionText;

        public ProgressDownloadListener(
                InitialActivity activity, ProgressBar progressBar,
                String[] resultHolder, TextView statusView,
                String completionText) {
            this.activity = activity;
            this.progressBar = progressBar;
            this.resultHolder = resultHolder;
            this.statusView = statusView;
            this.completionText = completionText;
        }

        @Override
        public void onDownLoadCompleted(
                String fileName, String musicdbPK, float progress,
                long speed, int tag, int state) {
            // The state decides the outcome: 1 means success with fileName as the saved path, -1
            // means failure, and other values are progress reports that DownloadResultRunnable
            // ignores.
            DownloadResultRunnable runnable = new DownloadResultRunnable(this, state, fileName);
            activity.runOnUiThread(runnable);
            progressBar.setProgress((int) progress);
        }
    }

    /**
     * Decides whether a resource must be downloaded. A marker file named by the MD5 of the URL
     * plus the server data records a finished download, so repeating the same URL and data skips
     * it.
     */
    static class ResourceCheckCallBack implements ViewHttpCallBack {
        private final InitialActivity activity;
        private final String downloadUrl;
        private final String saveDir;
        private final String fileName;

        public ResourceCheckCallBack(InitialActivity activity, String downloadUrl, String saveDir, String fileName) {
            this.activity = activity;
            this.downloadUrl = downloadUrl;
            this.saveDir = saveDir;
            this.fileName = fileName;
        }

        @Override
        public void onHttpSuccess(int code, int state, String data) {
            // Only state 1 is checked. Any other state, or an existing marker, ends the wait at
            // once without downloading.
            if (state == 1) {
                String md5Name = MD5.md5String(downloadUrl + data);
                File marker = new File(saveDir, md5Name);
                if (!marker.exists()) {
                    // Paths are built by plain concatenation, so saveDir is expected to end with a
                    // path separator.
                    File target = CacheKeyUtils.getFile(saveDir + fileName);
                    CacheKeyUtils.deleteFile(target);
                    String targetPath = saveDir + fileName;
                    DownloadUtils.getInstance().startDownLoadSync(
                            downloadUrl,
                            targetPath,
                            new ResourceDownloadListener(this, marker)
                    );
                } else {
                    activity.postUpdate();
                }
            } else {
                activity.postUpdate();
            }
        }
    }

    /**
     * The marker is created only on state 1, so a failed download (-1) is retried on the next
     * check. Both outcomes end the wait, and any other state just moves the progress bar.
     */
    static class ResourceDownloadListener implements DownloadUtils.SyncDownloadListener {
        private final ResourceCheckCallBack owner;
        private final File marker;

        public ResourceDownloadListener(ResourceCheckCallBack owner, File marker) {
            this.owner = owner;
            this.marker = marker;
        }

        @Override
        public void onDownLoadCompleted(
                String fileName, String musicdbPK, float progress,
                long speed, int tag, int state) {
            if (state == 1) {
                try {
                    marker.createNewFile();
                } catch (Exception ignored) {
                }
                owner.activity.postUpdate();
            } else if (state == -1) {
                owner.activity.postUpdate();
            } else {
                owner.activity.runOnUiThread(new ResourceProgressRunnable(this, progress));
            }
        }
    }

    /**
     * Applies a resource download progress value to the activity's bar on the UI thread.
     */
    static class ResourceProgressRunnable implements Runnable {
        private final ResourceDownloadListener owner;
        private final float progress;

        public ResourceProgressRunnable(ResourceDownloadListener owner, float progress) {
            this.owner = owner;
            this.progress = progress;
        }

        @Override
        public void run() {
            owner.owner.activity.progressBar.setProgress((int) progress);
        }
    }

    /**
     * Runs on the UI thread. State -1 shows the failure text, and state 1 stores the path in the
     * result holder and hides the bar. Both call postUpdate to release downloadWithProgress, while
     * other states change nothing.
     */
    static class DownloadResultRunnable implements Runnable {
        private final ProgressDownloadListener owner;
        private final int resultCode;
        private final String path;

        public DownloadResultRunnable(ProgressDownloadListener owner, int resultCode, String path) {
            this.owner = owner;
            this.resultCode = resultCode;
            this.path = path;
        }

        @Override
        public void run() {
            switch (resultCode) {
                case -1:
                    owner.statusView.setText(owner.completionText);
                    owner.activity.postUpdate();
                    break;
                case 1:
                    owner.progressBar.setProgress(100);
                    owner.resultHolder[0] = path;
                    owner.progressBar.setVisibility(View.GONE);
                    owner.activity.postUpdate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens WifiDialog under the tag "WifiDialog" so the user can pick a network when no IP is
     * found.
     */
    static class WifiButtonClickListener implements View.OnClickListener {
        private InitialActivity activity;
        public WifiButtonClickListener(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            WifiDialog wifiDialog = new WifiDialog();
            wifiDialog.show(activity.getSupportFragmentManager(),"WifiDialog");
        }
    }

    /**
     * Receives database loading progress from any thread and forwards it to DbProgressUpdater on
     * the UI thread.
     */
    static class DbProgressCallback implements ProgressCallback {
        private final InitialActivity activity;

        public DbProgressCallback(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgress(long progress, int type) {
            DbProgressUpdater updater = new DbProgressUpdater(this, type, progress);
            activity.runOnUiThread(updater);
        }
    }

    /**
     * Writes the root view's first measured size into Constant.DisplayWidth and DisplayHeight. The
     * listener then removes itself, so later layout changes do not update these values.
     */
    static class DisplaySizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View view;

        public DisplaySizeListener(InitialActivity activity, View view) {
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            View root = view;
            int width = root.getWidth();
            int height = root.getHeight();
            Constant.DisplayWidth = width;
            Constant.DisplayHeight = height;
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Sets the status text to the database-scanning message; it must be run on the UI thread
     * because it touches the view.
     */
    static class ScanningStatusRunnable implements Runnable {
        private final InitialActivity activity;

        public ScanningStatusRunnable(InitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.statusView.setText("扫描数据库中...\nScanning the database...");
        }
    }
}
