/*
 * Pairs a captured object with a classId that selects the test. With 0, captured must be a Set and
 * the argument a File, checked by SongControl.isNotInSet; otherwise both are SongInfo and are
 * compared by SongControl.isSameSong. A mismatched type fails with ClassCastException only when
 * test runs.
 */
package com.ixnenex.vod.common;

import com.ixnenex.vod.entity.SongInfo;


import java.io.File;
import java.util.Set;
import java.util.function.Predicate;

public final class TaggedPredicate implements Predicate {
    public final Object captured;
    public final int classId;

    /**
     * The captured object comes first and the id second.
     */
    public TaggedPredicate(Object obj, int i) {
        this.classId = i;
        this.captured = obj;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        switch (this.classId) {
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        switch (this.classId) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        int i = this.classId;
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.classId) {
            case 0:
                return SongControl.isNotInSet((Set) this.captured, (File) obj);
            default:
                return SongControl.isSameSong((SongInfo) this.captured, (SongInfo) obj);
        }
    }
}
