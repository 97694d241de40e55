package androidx.constraintlayout.core.state;

import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.ui.activitys.InitialActivity;
import com.ixnenex.vod.utils.InitDataUtils;

import common.Session;

import java.util.List;

import kiosk.Kiosk;
import kiosk.KioskFactory;

import link.ItemSource;

import permission.PermissionCallback;

/**
 * Callbacks that the compiler merged into one class; kind picks the owner's code. Kind 12 is
 * InitialActivity's permission result: once the request has an answer, granted or not, the start
 * goes on with the HTTP client, the saved settings and the network check. Kind 22 builds the hot
 * source's "New & hot" kiosk.
 */
public final class MergedCallbacks implements PermissionCallback, KioskFactory {
    public final Object owner;
    public final int kind;
    private boolean started;

    public MergedCallbacks(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        start();
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        start();
    }

    private void start() {
        if (started) {
            return;
        }
        started = true;
        InitialActivity activity = (InitialActivity) owner;
        OkHttpTools.getInstance().init();
        InitDataUtils.getInitSetData();
        activity.refreshNetworkState();
    }

    @Override
    public Kiosk create(String url, String id) {
        return new Kiosk((Session) owner, new ItemSource(url, id));
    }
}
