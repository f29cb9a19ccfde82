/*
 * Switches an EditPolygonView between a busy state and an editable state each time an RxJava
 * stream emits. Kind 0 fixes the polygon points, makes the rotate, detect, cancel, reset and done
 * buttons unclickable, shows the progress bar and fades the overlay in. Kind 1 reverses each of
 * those steps. The emitted value must be a Holder, but only the cast uses it.
 */
package unnamed;

import app.presenter.holder.Holder;
import cydanex.mylab.coviself.R;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.gallero.sdk.ui.FadeAnimationView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

public final class EditPolygonStateConsumer<T> implements io.reactivex.functions.Consumer {
	public final Object owner;
	public final int kind;

	@Override
	public void accept(Object o) {
		// Any kind other than 0 or 1 throws a NullPointerException through throw null.
		if (kind != 0) {
			if (kind != 1) throw null;

			// The cast rejects anything that is not a Holder with a ClassCastException before the
			// view is touched; the value itself is never read.
			Holder state = (Holder) o;


			EditPolygonView.getPolygonImageView((EditPolygonView) owner).setPointsDraggable(true);
			EditPolygonView.getRotateButton((EditPolygonView) owner).setClickable(true);
			EditPolygonView.getDetectButton((EditPolygonView) owner).setClickable(true);
			TextView cancelButton = EditPolygonView.getCancelButton((EditPolygonView) owner);

			// The polygon, rotate and detect changes happen before these null checks. A missing
			// cancel, done or progress bar view therefore leaves those changes applied and skips
			// the remaining steps.
			if (cancelButton != null) {
				cancelButton.setClickable(true);
				EditPolygonView.getResetButton((EditPolygonView) owner).setClickable(true);

				TextView doneButton = EditPolygonView.getDoneButton((EditPolygonView) owner);
				if (doneButton != null) {
					doneButton.setClickable(true);
					ProgressBar progressBar = EditPolygonView.getProgressBar((EditPolygonView) owner);
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						((FadeAnimationView) ((EditPolygonView) owner).findViewById(R.id.fade_animation_view)).fadeOut();
						return;
					} else {
						// A null view is reported as an uninitialized Kotlin property named
						// progressBar; that call always throws, so the throw null after it is not
						// reached.
						Intrinsics.throwUninitializedPropertyAccessException("progressBar");
						throw null;
					}
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("done");
					throw null;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("cancel");
				throw null;
			}
		}

		Holder state = (Holder) o;


		// These busy steps mirror the kind 1 branch above step for step, so each setting made here
		// is undone there.
		EditPolygonView.getPolygonImageView((EditPolygonView) owner).setPointsDraggable(false);
		EditPolygonView.getRotateButton((EditPolygonView) owner).setClickable(false);
		EditPolygonView.getDetectButton((EditPolygonView) owner).setClickable(false);
		TextView cancelButton = EditPolygonView.getCancelButton((EditPolygonView) owner);
		if (cancelButton != null) {
			cancelButton.setClickable(false);
			EditPolygonView.getResetButton((EditPolygonView) owner).setClickable(false);

			TextView doneButton = EditPolygonView.getDoneButton((EditPolygonView) owner);
			if (doneButton != null) {
				doneButton.setClickable(false);
				ProgressBar progressBar = EditPolygonView.getProgressBar((EditPolygonView) owner);
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					((FadeAnimationView) ((EditPolygonView) owner).findViewById(R.id.fade_animation_view)).fadeIn();
					return;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("progressBar");
					throw null;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("done");
				throw null;
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("cancel");
			throw null;
		}
	}

	public EditPolygonStateConsumer(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}
}
