package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.gallero.sdk.ui.FadeAnimationView;
import io.gallero.sdk.ui.view.edit.EditPolygonView;

/**
 * Kind 0 locks the editor: points are not draggable, controls are not clickable, the progress bar
 * is shown and the fade runs a(). Kind 1 undoes each step and runs b(). Any other kind throws.
 */
public final class EditPolygonStateConsumer<T> implements f.b.r.d {
	public final Object owner;
	public final int kind;

	@Override
	public void g(Object o) {
		if (kind != 0) {
			if (kind != 1) throw null;

			f.a.a.a.r.d.a state = (f.a.a.a.r.d.a) o;


			// This must re-enable every control that kind 0 disables, or the editor stays locked
			// after the work ends.
			EditPolygonView.d((EditPolygonView) owner).setPointsDraggable(true);
			EditPolygonView.f((EditPolygonView) owner).setClickable(true);
			EditPolygonView.c((EditPolygonView) owner).setClickable(true);
			TextView cancelButton = ((EditPolygonView) owner).s;

			// Views are checked in the order cancel, done, progress bar. The first null one is
			// reported by name and a NullPointerException is thrown. Views handled earlier keep
			// their new state.
			if (cancelButton != null) {
				cancelButton.setClickable(true);
				EditPolygonView.e((EditPolygonView) owner).setClickable(true);

				TextView doneButton = ((EditPolygonView) owner).w;
				if (doneButton != null) {
					doneButton.setClickable(true);
					ProgressBar progressBar = ((EditPolygonView) owner).r;
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						((FadeAnimationView) ((EditPolygonView) owner).b(f.a.a.e.fade_animation_view)).b();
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

		f.a.a.a.r.d.a state = (f.a.a.a.r.d.a) o;


		EditPolygonView.d((EditPolygonView) owner).setPointsDraggable(false);
		EditPolygonView.f((EditPolygonView) owner).setClickable(false);
		EditPolygonView.c((EditPolygonView) owner).setClickable(false);
		TextView cancelButton = ((EditPolygonView) owner).s;
		if (cancelButton != null) {
			cancelButton.setClickable(false);
			EditPolygonView.e((EditPolygonView) owner).setClickable(false);

			TextView doneButton = ((EditPolygonView) owner).w;
			if (doneButton != null) {
				doneButton.setClickable(false);
				ProgressBar progressBar = ((EditPolygonView) owner).r;
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					((FadeAnimationView) ((EditPolygonView) owner).b(f.a.a.e.fade_animation_view)).a();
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
