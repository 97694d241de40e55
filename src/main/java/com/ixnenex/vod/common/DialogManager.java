/*
 * Keeps one DialogManager with the FragmentManager passed to the first init call and tracks
 * dialogs in two maps keyed by class. allDialogs holds objects passed to register, either a Dialog
 * or a DialogFragment, while fragmentCache holds DialogFragments created by getOrCreate. show and
 * getOrCreate reuse or create a fragment and display it. dismiss closes a class's entry in both
 * maps but leaves the entries in place; dismissAll closes everything and then empties both maps.
 * Because keys are classes, at most one object per class is tracked in each map, and init must run
 * before getInstance returns anything but null.
 */
package com.ixnenex.vod.common;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {
    /**
     * Volatile so the double-checked creation in init publishes a fully set-up instance to other
     * threads.
     */
    private static volatile DialogManager instance;


    // 统一管理所有类型的弹窗
    private final Map<Class<?>, Object> allDialogs = new HashMap<>();

    // 专用于 DialogFragment 的缓存
    private final Map<Class<? extends DialogFragment>, DialogFragment> fragmentCache = new HashMap<>();

    /**
     * Assigned only when the first init creates the instance; later init calls with another
     * FragmentManager leave it unchanged.
     */
    private FragmentManager fragmentManager;

    // 单例初始化，需在 Activity 中传入 FragmentManager
    public static void init(FragmentManager fm) {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the locked check stops two threads from both creating one.
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                    instance.fragmentManager = fm;
                }
            }
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static DialogManager getInstance() {
        return instance;
    }

    // 私有构造防止外部实例化
    private DialogManager() { }

    /**
     * 清空所有已注册的弹窗实例和缓存
     */
    public void clear() {
        // Drops references only; nothing is dismissed, so open dialogs stay on screen.
        allDialogs.clear();
        fragmentCache.clear();
    }

    /**
     * 关闭指定类型的弹窗
     * @param dialogClass 弹窗类型
     */
    public void dismiss(Class<?> dialogClass) {
        // 1. 关闭普通 Dialog
        Object dialog = allDialogs.get(dialogClass);
        // The same class can sit in both allDialogs and fragmentCache, so both maps are checked
        // and either can close it.
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        }
        // 2. 关闭 DialogFragment（先检查是否已添加）
        else if (dialog instanceof DialogFragment) {
            DialogFragment fragment = (DialogFragment) dialog;
            // A fragment that is not added is skipped, because dismissing it would have nothing to
            // remove.
            if (fragment.isAdded()) {
                fragment.dismiss();
            }
        }
        // 3. 从fragmentCache中查找并关闭
        DialogFragment cachedFragment = fragmentCache.get(dialogClass);
        if (cachedFragment != null && cachedFragment.isAdded()) {
            cachedFragment.dismiss();
        }
    }

    /**
     * 关闭所有弹窗
     */
    public void dismissAll() {
        // 遍历普通 Dialog 并关闭
        for (Object obj : allDialogs.values()) {
            if (obj instanceof Dialog) {
                ((Dialog) obj).dismiss();
            } else if (obj instanceof DialogFragment) {
                DialogFragment fragment = (DialogFragment) obj;
                if (fragment.isAdded()) {
                    fragment.dismiss();
                }
            }
        }
        // 遍历fragmentCache中的DialogFragment并关闭
        for (DialogFragment fragment : fragmentCache.values()) {
            if (fragment != null && fragment.isAdded()) {
                fragment.dismiss();
            }
        }
        // The maps are emptied only after both loops, so later lookups create fresh fragments
        // through getOrCreate.
        allDialogs.clear();
        fragmentCache.clear();
    }

    /**
     * 获取或创建 DialogFragment 实例
     */
    @SuppressWarnings("unchecked")
    public <T extends DialogFragment> T getOrCreate(Class<T> cls) {
        DialogFragment fragment = fragmentCache.get(cls);
        // 若缓存不存在或已被分离，重新创建
        if (fragment == null || fragment.isDetached()) {
            try {
                // Needs a public no-argument constructor; any failure returns null, and show then
                // does nothing.
                fragment = cls.newInstance();
                fragmentCache.put(cls, fragment);
            } catch (Exception e) {
                return null;
            }
        }
        // The cast holds because each cache entry was created from the class that is its own key.
        return (T) fragment;
    }

    /**
     * 注册弹窗实例到统一管理容器
     * @param dialog 弹窗对象（如 DialogFragment、普通 Dialog）
     */
    public void register(Object dialog) {
        if (dialog != null) {
            // Keyed by the runtime class, so registering a second object of the same class
            // replaces the first; unregister likewise removes whatever object is stored for that
            // class.
            allDialogs.put(dialog.getClass(), dialog);
        }
    }

    /**
     * 根据类型显示 DialogFragment（自动复用缓存并安全显示）
     */
    public <T extends DialogFragment> void show(Class<T> cls, String tag) {
        try {
            DialogFragment fragment = getOrCreate(cls);
            // The isAdded check stops a fragment that is already showing from being shown twice.
            if (fragment != null && !fragment.isAdded()) {
                //- 在销毁 Activity 中调用 fragment.show(fm, tag) 会引发 IllegalStateException
                 //- instance.fragmentManager 是初始化时传入的旧 FragmentManager 对象
               fragment.show(fragmentManager, tag);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so a failed show leaves the caller unaware.
            e.printStackTrace();

        }
    }


    /**
     * The fragment is built by the caller and is stored in neither map, so dismiss and dismissAll
     * only reach it if it was also registered.
     */
    public <T extends DialogFragment> void showConfigured(T fragment, String tag) {
        if (fragment != null && !fragment.isAdded()) {
            fragment.show(fragmentManager, tag);
        }
    }

    /**
     * 获取当前管理的弹窗总数
     */
    public int size() {
        // Counts only registered dialogs; fragments held only in fragmentCache are not included.
        return allDialogs.size();
    }

    /**
     * 注销弹窗实例（从统一管理容器中移除）
     * @param dialog 需注销的弹窗对象
     */
    public void unregister(Object dialog) {
        if (dialog != null) {
            allDialogs.remove(dialog.getClass());
        }
    }
}
