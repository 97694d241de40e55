/*
 * A Glide Key that pairs a source key with a signature, so two keys match only when both parts
 * match. updateDiskCacheKey feeds both parts into the digest. equals and hashCode use the same two
 * fields, which keeps disk-cache names and in-memory equality in step.
 */
package com.ixnenex.vod.utils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * 自定义 DataCacheKey 作为硬盘缓存的缓存名称
 */
public class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    public Key getSourceKey() {
        return sourceKey;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order matters: the source goes in first and the signature second, and swapping them
        // would give a different digest.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination. Neither field is null-checked, so both keys
        // must be non-null, as equals also needs.
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }
}
