package app.solrarix;

import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView;

/**
 * The item's value is ignored; every emission calls releaseView on the view.
 */
public final class DetectorViewRefresher<T> implements f.b.r.d {

  public final MultipleObjectsDetectorView view;

  @Override
  public final void g(Object it) {
    MultipleObjectsDetectorView.releaseView(this.view);
  }

  public DetectorViewRefresher(MultipleObjectsDetectorView view) {
    this.view = view;
  }
}
