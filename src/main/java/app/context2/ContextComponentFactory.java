/*
 * Injection provider that builds a new ContextComponent on every get call, using whatever context
 * the wrapped provider supplies at that moment.
 */
package app.context2;

import javax.inject.Provider;
import android.content.Context;

public final class ContextComponentFactory implements Provider {

    public final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return new ContextComponent(contextProvider.get());
    }

    public ContextComponentFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
