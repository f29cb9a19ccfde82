/*
 * Adapts the wrapped mapper to interface g; a returns the mapper's c result.
 */
package app.ui.edit;

public final class FunctionAdapter implements f.b.r.g {
    public final f0.h.a.l mapper;

    public FunctionAdapter(f0.h.a.l mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object a(Object obj) {
        return this.mapper.c(obj);
    }
}
