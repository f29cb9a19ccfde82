/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each item goes to the function, and its result
 * is discarded.
 */
package app.solrarix;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class FunctionConsumer<T> implements Consumer<T> {

  public final Function1<? super T, ?> function;

  public FunctionConsumer(Function1<? super T, ?> function) {
    this.function = function;
  }

  @Override
  public final void accept(T it) {
    this.function.invoke(it);
  }

}
