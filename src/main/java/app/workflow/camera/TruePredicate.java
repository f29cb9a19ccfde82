/*
 * Predicate that passes only true values, used to filter permission results; a null value fails
 * checkNotNullParameter.
 */
package app.workflow.camera;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class TruePredicate<T> implements Predicate<Boolean> {
    public static final TruePredicate INSTANCE = new TruePredicate<>();

    @Override
    public boolean test(Boolean value) {
        Intrinsics.checkNotNullParameter(value, "it");
        return value;
    }
}
