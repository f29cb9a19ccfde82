/*
 * Adapts optional Kotlin lambdas into a navigation node for one activity type: accepts asks the
 * filter lambda about a target, enter runs the handler and exit runs the fallback handler, each
 * skipped when its lambda is null.
 */
package app.navigation.event;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActivityEventHandler<A extends Activity> implements NavigationController.NavigationNode<A> {
    public final Function1<Object, Boolean> filter;
    public final Function2<A, Object, Unit> handler;
    public final Function2<A, Object, Unit> fallbackHandler;
    public final boolean sticky;

    @SuppressWarnings("unchecked")
    public ActivityEventHandler(Function1<Object, Boolean> filter, Function2<? super A, Object, Unit> handler,
            Function2<? super A, Object, Unit> fallbackHandler, Function1<? super A, Boolean> activityFilter,
            boolean sticky) {
        this.filter = filter;
        // The double cast narrows a handler typed for a supertype of A to A; it is unchecked but
        // sound, because any A is a valid argument for it.
        this.handler = (Function2<A, Object, Unit>) (Function2) handler;
        // the given activity filter is not kept
        this.fallbackHandler = (Function2<A, Object, Unit>) (Function2) fallbackHandler;
        this.sticky = sticky;
    }

    @Override
    public boolean accepts(Object target) {
        Function1<Object, Boolean> filter = this.filter;
        if (filter != null) {
            Boolean result = filter.invoke(target);
            if (result != null) {
                return result;
            }
        }
        // A missing filter or a null filter result counts as rejection, so a node built without a
        // filter never accepts a target.
        return false;
    }

    @Override
    public void enter(A activity, Object target) {
        Function2<A, Object, Unit> handler = this.handler;
        if (handler != null) {
            handler.invoke(activity, target);
        }
    }

    @Override
    public void exit(A activity, Object target) {
        Function2<A, Object, Unit> fallbackHandler = this.fallbackHandler;
        if (fallbackHandler != null) {
            fallbackHandler.invoke(activity, target);
        }
    }

    @Override
    public boolean isAnimated() {
        return sticky;
    }
}
