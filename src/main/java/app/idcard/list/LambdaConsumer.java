/*
 * Lets a Kotlin function act as an RxJava Consumer: each accept passes the item to the function
 * and checks that the Unit it returns is not null.
 */
package app.idcard.list;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaConsumer<T> implements Consumer<T> {
    public final Function1<? super T, Unit> function;

    public LambdaConsumer(Function1<? super T, Unit> function) {
        this.function = function;
    }

    @Override
    public final void accept(T obj) {
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(obj), "invoke(...)");
    }
}
