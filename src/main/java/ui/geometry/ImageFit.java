/*
 * Geometry helper that fits a rotated image into a view, plus an animator listener base whose
 * callbacks do nothing.
 */
package ui.geometry;

import android.animation.Animator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ImageFit {
   // Rotates imageBounds in place and returns the scale that fits it into the view's padded area.
   public static final float computeFitScale(View view, float rotation, RectF imageBounds) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(imageBounds, "imageBounds");
      // Padded content size of the view, anchored at the origin because only the scale is read.
      RectF viewBounds = new RectF(0.0F, 0.0F, (float)(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()), (float)(view.getHeight() - view.getPaddingBottom() - view.getPaddingTop()));
      Matrix matrix = new Matrix();
      // mapRect replaces imageBounds with the axis-aligned box of the rotated rect, e.g. 400 by
      // 200 rotated 90 becomes 200 by 400 about the same center.
      matrix.setRotate(rotation, imageBounds.centerX(), imageBounds.centerY());
      matrix.mapRect(imageBounds);
      matrix.reset();
      matrix.setRectToRect(imageBounds, viewBounds, Matrix.ScaleToFit.FILL);
      float[] values = new float[9];
      matrix.getValues(values);
      // FILL scales x and y separately, so the smaller scale keeps the aspect ratio; e.g. 200 by
      // 400 into 1000 by 1000 gives 5 and 2.5, returning 2.5.
      return Math.min(values[0], values[4]);
   }

   /**
    * Implements three callbacks as no-ops and leaves onAnimationEnd abstract, so subclasses must
    * supply it.
    */
   public abstract static class NoOpAnimatorListener implements Animator.AnimatorListener {
      @Override
      public void onAnimationCancel(Animator animation) {
         Intrinsics.checkNotNullParameter(animation, "animation");
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
         Intrinsics.checkNotNullParameter(animation, "animation");
      }

      @Override
      public void onAnimationStart(Animator animation) {
         Intrinsics.checkNotNullParameter(animation, "animation");
      }
   }
}
