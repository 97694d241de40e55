/*
 * Predicate over SongInfo objects that passes songs whose isLocal flag is false, whatever the
 * mode. Because the type is raw, any argument is cast to SongInfo, so other objects throw
 * ClassCastException.
 */
package com.ixnenex.vod.utils;

import com.ixnenex.vod.entity.SongInfo;


import java.util.function.Predicate;

public final class SongInfoPredicate implements Predicate {
    public final int mode;

    public SongInfoPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object argument) {
        // Every mode passes the songs that are not local.
        switch(this.mode) {
            case 0:
                return !((SongInfo)argument).isLocal;
            default:
                return !((SongInfo)argument).isLocal;
        }
    }

    /**
     * and, or and negate read mode but hand straight to Predicate's default methods, so negate
     * yields a predicate that passes local songs.
     */
    public final Predicate and(Predicate predicate) {
        int mode = this.mode;
        return Predicate.super.and(predicate);
    }

    public final Predicate negate() {
        switch(this.mode) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    public final Predicate or(Predicate predicate) {
        int mode = this.mode;
        return Predicate.super.or(predicate);
    }
}
