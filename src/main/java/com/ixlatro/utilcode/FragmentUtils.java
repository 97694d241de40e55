package com.ixlatro.utilcode;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment transactions driven by the arguments that the caller stores on each fragment:
 * args_id (container), args_is_hide, args_is_add_stack and args_tag.
 */
public final class FragmentUtils {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_SHOW = 2;
    public static final int TYPE_HIDE = 4;

    private FragmentUtils() {
    }

    /**
     * The last fragment added to fm, or that fragment's own top child; null when fm holds none.
     */
    public static Fragment getTopFragment(FragmentManager fm) {
        return getTopFragment(fm, null);
    }

    private static Fragment getTopFragment(FragmentManager fm, Fragment parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                return getTopFragment(fragment.getChildFragmentManager(), fragment);
            }
        }
        return parent;
    }

    /**
     * Adds (1), shows (2) or hides (4) the fragments in one transaction, and runs it at once.
     */
    public static void operate(FragmentManager fm, int type, Fragment... fragments) {
        if (fm == null || fragments == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
            switch (type) {
                case TYPE_ADD:
                    String tag = args.getString("args_tag", fragment.getClass().getName());
                    ft.add(args.getInt("args_id"), fragment, tag);
                    if (args.getBoolean("args_is_hide")) {
                        ft.hide(fragment);
                    }
                    if (args.getBoolean("args_is_add_stack")) {
                        ft.addToBackStack(tag);
                    }
                    break;
                case TYPE_SHOW:
                    ft.show(fragment);
                    break;
                case TYPE_HIDE:
                    ft.hide(fragment);
                    break;
                default:
                    break;
            }
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
