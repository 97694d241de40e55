package com.ixnenex.vod.common;


import java.util.function.Predicate;

/**
 * Tests whether a string is non-empty through SongControl. A non-String argument throws
 * ClassCastException. The combinators use the default behaviour.
 */
public final class StringPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return SongControl.isNotEmpty((String) obj);
    }
}
