package app.context2;

import android.content.Context;

public final class ContextComponentFactory implements e0.a.a {

    public final e0.a.a<Context> contextProvider;

    /**
     * Builds a new ContextComponent on every call from the provider's current context.
     */
    @Override
    public Object get() {
        return new ContextComponent(contextProvider.get());
    }

    public ContextComponentFactory(e0.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
