/*
 * Animator callback for an EditPolygonImageView. When an animation ends it syncs the magnifier's
 * rotation to the view's rotation, notifies the view's end listener and redraws.
 */
package app.scanner.ui;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.MagnifierView;

public final class PolygonAnimatorListener extends AnimatorListenerAdapter {

    public final EditPolygonImageView view;

    /**
     * The magnifier and the end listener are both optional and each is skipped when null, but
     * invalidate always runs last so the view redraws in its final rotation.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        MagnifierView magnifier = view.magnifier;
        if (magnifier != null) {
            magnifier.setImageRotation(view.getRotation());
        }
        EditPolygonImageView.EditPolygonAnimationEndListener animationEndListener = view.animationEndListener;
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd();
        }
        view.invalidate();
    }

    public PolygonAnimatorListener(EditPolygonImageView editPolygonImageView) {
        super();
        this.view = editPolygonImageView;
    }
}
