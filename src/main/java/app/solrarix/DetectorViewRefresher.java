package app.solrarix;

import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView;
import io.reactivex.functions.Consumer;

/**
 * The item's value is ignored; every emission calls releaseResources on the view.
 */
public final class DetectorViewRefresher<T> implements Consumer {

  public final MultipleObjectsDetectorView view;

  @Override
  public final void accept(Object it) {
    this.view.releaseResources();
  }

  public DetectorViewRefresher(MultipleObjectsDetectorView view) {
    this.view = view;
  }
}
