package com.ixnenex.vod.common;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Tests whether a string is non-empty through SongControl$5. A non-String argument throws
 * ClassCastException. The combinators use the default behaviour.
 */
public final class StringPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return SongControl$5.isNotEmpty((String) obj);
    }
}
