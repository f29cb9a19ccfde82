/*
 * Declares the camera screen's view contract. State bundles four RxJava processors that the
 * presenter and view share: camera-opened and camera-closed signals, a camera-permission flag and
 * a flash flag. Listener lists the callbacks the view makes for user actions and scan results.
 * IdCardCameraPresenter implements Listener and registers itself through setListener when
 * attached, after which it builds a State and passes it to render.
 */
package app.idcard.camera;

import app.camera2.Result2;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.idcardscanner.IdScanResult;

import java.util.Objects;

public interface CameraContract extends PresenterView<CameraContract.State> {

  final class State {

    public final PublishProcessor<Holder> cameraOpened;
    public final PublishProcessor<Holder> cameraClosed;
    public final BehaviorProcessor<Boolean> cameraPermissionGranted;
    public final BehaviorProcessor<Boolean> flash;

    // each set bit of mask replaces the matching argument with a fresh processor
    public State(PublishProcessor cameraOpened, PublishProcessor cameraClosed, BehaviorProcessor cameraPermissionGranted, BehaviorProcessor flash, int mask) {
      // A clear bit keeps the caller's processor, even a null one. For example, mask 5 sets bits 1
      // and 4, so cameraOpened and cameraPermissionGranted are new while cameraClosed and flash
      // come from the arguments. Fresh behavior processors start at FALSE, so their getValue is
      // non-null from the outset.
      PublishProcessor<Holder> cameraOpened2;
      PublishProcessor<Holder> cameraClosed2;
      BehaviorProcessor<Boolean> cameraPermissionGranted2;
      BehaviorProcessor<Boolean> flash2;
      if ((mask & 1) != 0) {
        cameraOpened2 = PublishProcessor.create();
      } else {
        cameraOpened2 = cameraOpened;
      }
      if ((mask & 2) != 0) {
        cameraClosed2 = PublishProcessor.create();
      } else {
        cameraClosed2 = cameraClosed;
      }
      if ((mask & 4) != 0) {
        cameraPermissionGranted2 = BehaviorProcessor.createDefault(Boolean.FALSE);
      } else {
        cameraPermissionGranted2 = cameraPermissionGranted;
      }
      flash2 = (mask & 8) != 0 ? BehaviorProcessor.createDefault(Boolean.FALSE) : flash;
      this.cameraOpened = cameraOpened2;
      this.cameraClosed = cameraClosed2;
      this.cameraPermissionGranted = cameraPermissionGranted2;
      this.flash = flash2;
    }

    public State() {
      // 15 sets all four bits, so none of the null arguments is stored.
      this(null, null, null, null, 15);
    }

    @Override
    public String toString() {
      return "State(cameraOpened=" + this.cameraOpened + ", cameraClosed=" + this.cameraClosed + ", cameraPermissionGranted=" + this.cameraPermissionGranted + ", flash=" + this.flash + ")";
    }

    @Override
    public int hashCode() {
      PublishProcessor<Holder> cameraOpened2 = this.cameraOpened;
      int i2 = 0;
      // Combines the four fields with the usual multiply-by-31 fold, counting a null field as 0.
      int hashCode = (cameraOpened2 != null ? cameraOpened2.hashCode() : 0) * 31;
      PublishProcessor<Holder> cameraClosed2 = this.cameraClosed;
      int hashCode2 = (hashCode + (cameraClosed2 != null ? cameraClosed2.hashCode() : 0)) * 31;
      BehaviorProcessor<Boolean> cameraPermissionGranted2 = this.cameraPermissionGranted;
      int hashCode3 = (hashCode2 + (cameraPermissionGranted2 != null ? cameraPermissionGranted2.hashCode() : 0)) * 31;
      BehaviorProcessor<Boolean> flash2 = this.flash;
      if (flash2 != null) {
        i2 = flash2.hashCode();
      }
      return hashCode3 + i2;
    }

    @Override
    public boolean equals(Object obj) {
      if (this != obj) {
        if (obj instanceof State) {
          State state = (State) obj;
          // Two States are equal when each processor pair is equal under Objects.equals, which
          // also treats two nulls as equal.
          return Objects.equals(this.cameraOpened, state.cameraOpened) && Objects.equals(this.cameraClosed, state.cameraClosed) && Objects.equals(this.cameraPermissionGranted, state.cameraPermissionGranted) && Objects.equals(this.flash, state.flash);
        }
        return false;
      }
      return true;
    }
  }

  public interface Listener {

    /**
     * DEFAULT holds the Companion instance, not a Listener; the no-op listener is Companion.EMPTY.
     */
    public static final Companion DEFAULT = Companion.INSTANCE;

    void cancelSnapping();

    void onCameraClosed();

    void onScanResult(Result2<IdScanResult, SdkLicenseError> result2);

    void openPermissionSettings();

    void toggleFlash();

    public final class Companion {
      /**
       * Every callback is empty, so this can stand in where calls must be accepted but have no
       * effect.
       */
      public static final Listener EMPTY = new Listener() {
        @Override
        public void openPermissionSettings() {

        }

        @Override
        public void cancelSnapping() {

        }

        @Override
        public void toggleFlash() {

        }

        @Override
        public void onCameraClosed() {

        }

        @Override
        public void onScanResult(Result2<IdScanResult, SdkLicenseError> result2) {

        }
      };
      public static final Companion INSTANCE = new Companion();
    }
  }

  void setListener(Listener listener);
}
