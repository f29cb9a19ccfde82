package app.solrarix;

/**
 * Each item goes as is to the wrapped function, nothing else.
 */
public final class FunctionConsumer implements f.b.r.d {

  public final f0.h.a.l function;

  public FunctionConsumer(f0.h.a.l function) {
    this.function = function;
  }

  @Override
  public final void g(Object it) {
    this.function.c(it);
  }

}
