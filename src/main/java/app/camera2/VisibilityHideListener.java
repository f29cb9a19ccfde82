package app.camera2;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class VisibilityHideListener implements DynamicAnimation.OnAnimationEndListener
{
    public final View holder;

    public VisibilityHideListener(View holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean cancelled, float value, float velocity)
    {
        // The view is hidden whether or not the animation was cancelled. cancel() is called only
        // when it was not cancelled.
        this.holder.setVisibility(View.GONE);
        if (!cancelled)
        {
            animation.cancel();
        }
    }
}
