/*
 * An ArrayList with a version counter that goes up on each overridden change. A caller stores
 * getVersion() and later checks isSameVersion() to see whether the list changed in between. Bulk
 * and single-element changes both add exactly one to the counter.
 */
package com.ixnenex.vod.widget;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 带版本号的ArrayList，方便判断是否有数据变动
 */
public class VersionedArrayList<E> extends ArrayList<E> {
    private int mVersion = 0;

    public VersionedArrayList() {

    }

    public VersionedArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public VersionedArrayList(@NonNull Collection<? extends E> c) {
        super(c);
    }

    /**
     * Always counts, because the insert either succeeds or throws before this line.
     */
    @Override
    public void add(int index, E element) {
        super.add(index, element);
        mVersion++;
    }

    @Override
    public boolean add(E e) {
        boolean result = super.add(e);
        if (result) {
            mVersion++;
        }
        return result;
    }

    /**
     * An empty collection returns false and leaves the version unchanged.
     */
    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean result = super.addAll(c);
        if (result) {
            mVersion++;
        }
        return result;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        boolean result = super.addAll(index, c);
        if (result) {
            mVersion++;
        }
        return result;
    }

    @Override
    public void clear() {
        // Clearing an empty list is not counted.
        if (!isEmpty()) {
            super.clear();
            mVersion++;
        }
    }

    /**
     * 强制更新版本号
     */
    public void forceUpdateVersion(){
        mVersion++;
    }

    /**
     * 获取版本号
     */
    public int getVersion() {
        return mVersion;
    }

    /**
     * 是否版本相同
     */
    public boolean isSameVersion(int targetVersion) {
        return mVersion == targetVersion;
    }

    /**
     * Counts even when nothing is removed by the call… only when it returns; an invalid index
     * throws before the count.
     */
    @Override
    public E remove(int index) {
        E result = super.remove(index);
        mVersion++;
        return result;
    }

    @Override
    public boolean remove(Object o) {
        boolean result = super.remove(o);
        if (result) {
            mVersion++;
        }
        return result;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        boolean result = super.removeAll(c);
        if (result) {
            mVersion++;
        }
        return result;
    }

    /**
     * 重置版本号
     */
    public void resetVersion() {
        // After a reset, a version of 0 saved earlier matches again.
        mVersion = 0;
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        boolean result = super.retainAll(c);
        if (result) {
            mVersion++;
        }
        return result;
    }

    @Override
    public E set(int index, E element) {
        E result = super.set(index, element);
        // Counts even when the new element equals the old one.
        mVersion++;
        return result;
    }
}
