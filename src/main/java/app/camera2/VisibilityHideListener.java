package app.camera2;

import android.view.View;

public final class VisibilityHideListener implements a0.n.a.b.i
{
    public final HideAnimationHolder holder;

    public VisibilityHideListener(HideAnimationHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void a(a0.n.a.b<a0.n.a.b<?>> animation, boolean cancelled, float value, float velocity)
    {
        // The view is hidden whether or not the animation was cancelled. b() is called only when
        // it was not cancelled.
        this.holder.view.setVisibility(View.GONE);
        if (!cancelled)
        {
            animation.b();
        }
    }
}
