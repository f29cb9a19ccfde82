/*
 * Defines the detector screen's contract: a State bundle of RxJava processors plus the
 * captured-pages list, a Listener of callbacks the view sends back, and an Empty holder with a
 * do-nothing Listener. A presenter builds the State and hands it to the view through render. The
 * view subscribes to the processors and reports events through Listener. BehaviorProcessors replay
 * their latest value to new subscribers, so a late subscriber still sees current flags.
 * PublishProcessors deliver only to subscribers present at emission time.
 */
package app.solrarix;

import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.persistence.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public interface MultipleObjectsContract extends PresenterView<MultipleObjectsContract.State> {

  /**
   * Interface fields are implicitly public static final, so this constant points at Empty's single
   * shared instance.
   */
  Empty empty = Empty.instance;

  /**
   * Holds the streams and list that a presenter and a view share; fields keep the passed value
   * when their bit in defaults is clear.
   */
  final class State {

    /**
     * signals for camera
     */
    public final PublishProcessor<Holder> cameraOpened;
    /**
     * Like cameraOpened, this is a PublishProcessor that keeps no value, so an emission made
     * before anyone subscribes is lost.
     */
    public final PublishProcessor<Holder> cameraClosed;

    /**
     * Mutable list of captured pages; the presenter appends to it and hands this same reference to
     * SaveAndFinishSnapping, so it is shared, not copied.
     */
    public final List<Page> snappedObjects;
    public final BehaviorProcessor<Boolean> cameraPermissionGranted;

    public final BehaviorProcessor<Boolean> flash;
    public final BehaviorProcessor<Boolean> shutterSoundEnabled;
    public final BehaviorProcessor<Boolean> pictureProcessing;
    public final BehaviorProcessor<Boolean> batch;
    /**
     * Count of pages held in snappedObjects; it starts at 0 when defaulted.
     */
    public final BehaviorProcessor<Integer> snappedObjectsCount;

    public State(
        PublishProcessor<Holder> cameraOpened,
        PublishProcessor<Holder> cameraClosed,
        List<Page> snappedObjects,
        BehaviorProcessor<Boolean> cameraPermissionGranted,
        BehaviorProcessor<Boolean> flash,
        BehaviorProcessor<Boolean> shutterSoundEnabled,
        BehaviorProcessor<Boolean> pictureProcessing,
        BehaviorProcessor<Boolean> batch,
        BehaviorProcessor<Integer> snappedObjectsCount,
        int defaults
    ) {
      // each set bit of defaults gives the matching field a fresh default value, the other fields keep the passed value
      PublishProcessor<Holder> defaultCameraOpened = cameraOpened;
      // Example: defaults 0x09 (1 + 8) gives a fresh cameraOpened and a permission flag starting
      // at false, and keeps the other seven passed arguments as they are, nulls included.
      if ((defaults & 1) != 0) {
        defaultCameraOpened = PublishProcessor.create();
      }
      PublishProcessor<Holder> defaultCameraClosed = cameraClosed;
      if ((defaults & 2) != 0) {
        defaultCameraClosed = PublishProcessor.create();
      }
      List<Page> defaultSnappedObjects = snappedObjects;
      if ((defaults & 4) != 0) {
        defaultSnappedObjects = new ArrayList<>();
      }
      BehaviorProcessor<Boolean> defaultCameraPermissionGranted = cameraPermissionGranted;
      if ((defaults & 8) != 0) {
        defaultCameraPermissionGranted = BehaviorProcessor.createDefault(false);
      }
      BehaviorProcessor<Boolean> defaultFlash = flash;
      if ((defaults & 0x10) != 0) {
        defaultFlash = BehaviorProcessor.createDefault(false);
      }
      BehaviorProcessor<Boolean> defaultShutterSoundEnabled = shutterSoundEnabled;
      if ((defaults & 0x20) != 0) {
        // Shutter sound is the only flag whose default is true; the other Boolean flags start
        // false.
        defaultShutterSoundEnabled = BehaviorProcessor.createDefault(true);
      }
      BehaviorProcessor<Boolean> defaultPictureProcessing = pictureProcessing;
      if ((defaults & 0x40) != 0) {
        defaultPictureProcessing = BehaviorProcessor.createDefault(false);
      }
      BehaviorProcessor<Boolean> defaultBatch = batch;
      if ((defaults & 0x80) != 0) {
        defaultBatch = BehaviorProcessor.createDefault(false);
      }
      BehaviorProcessor<Integer> defaultSnappedObjectsCount = snappedObjectsCount;
      if ((defaults & 0x100) != 0) {
        defaultSnappedObjectsCount = BehaviorProcessor.createDefault(0);
      }
      this.cameraOpened = defaultCameraOpened;
      this.cameraClosed = defaultCameraClosed;
      this.snappedObjects = defaultSnappedObjects;
      this.cameraPermissionGranted = defaultCameraPermissionGranted;
      this.flash = defaultFlash;
      this.shutterSoundEnabled = defaultShutterSoundEnabled;
      this.pictureProcessing = defaultPictureProcessing;
      this.batch = defaultBatch;
      this.snappedObjectsCount = defaultSnappedObjectsCount;
    }

    /**
     * 511 is 0x1FF, with all nine low bits set, so every field gets its fresh default and the null
     * arguments are ignored.
     */
    public State() {
      this(null, null, null, null, null, null, null, null, null, 511);
    }

    @Override
    public String toString() {
      return "State(cameraOpened=" + this.cameraOpened + ", cameraClosed=" + this.cameraClosed
          + ", snappedObjects=" + this.snappedObjects + ", cameraPermissionGranted="
          + this.cameraPermissionGranted + ", flash=" + this.flash + ", shutterSoundEnabled="
          + this.shutterSoundEnabled + ", pictureProcessing=" + this.pictureProcessing + ", batch="
          + this.batch + ", snappedObjectsCount=" + this.snappedObjectsCount + ")";
    }

    /**
     * Checks the nine fields in order with Objects.equals, which treats two nulls as equal and
     * otherwise uses each field's own equals; it returns at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof State)) {
        return false;
      }
      final State other = (State) o;
      if (!Objects.equals(this.cameraOpened, other.cameraOpened)) {
        return false;
      }
      if (!Objects.equals(this.cameraClosed, other.cameraClosed)) {
        return false;
      }
      if (!Objects.equals(this.snappedObjects, other.snappedObjects)) {
        return false;
      }
      if (!Objects.equals(this.cameraPermissionGranted, other.cameraPermissionGranted)) {
        return false;
      }
      if (!Objects.equals(this.flash, other.flash)) {
        return false;
      }
      if (!Objects.equals(this.shutterSoundEnabled, other.shutterSoundEnabled)) {
        return false;
      }
      if (!Objects.equals(this.pictureProcessing, other.pictureProcessing)) {
        return false;
      }
      if (!Objects.equals(this.batch, other.batch)) {
        return false;
      }
      if (!Objects.equals(this.snappedObjectsCount, other.snappedObjectsCount)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same nine fields that equals compares, each step multiplying by 31 and counting
      // a null field as 0, so equal States hash alike; an all-null State hashes to 0.
      int result = cameraOpened != null ? cameraOpened.hashCode() : 0;
      result = 31 * result + (cameraClosed != null ? cameraClosed.hashCode() : 0);
      result = 31 * result + (snappedObjects != null ? snappedObjects.hashCode() : 0);
      result = 31 * result + (cameraPermissionGranted != null ? cameraPermissionGranted.hashCode() : 0);
      result = 31 * result + (flash != null ? flash.hashCode() : 0);
      result = 31 * result + (shutterSoundEnabled != null ? shutterSoundEnabled.hashCode() : 0);
      result = 31 * result + (pictureProcessing != null ? pictureProcessing.hashCode() : 0);
      result = 31 * result + (batch != null ? batch.hashCode() : 0);
      result = 31 * result + (snappedObjectsCount != null ? snappedObjectsCount.hashCode() : 0);
      return result;
    }

  }

  /**
   * Callbacks the view sends to its presenter; MultipleObjectsDetectorPresenter implements all
   * eight.
   */
  interface Listener {
    void toggleFlash();
    void saveAndFinish();
    void toggleBatch();
    /**
     * Carries the captured image bytes and an orientation, which the presenter passes together to
     * RotateJpegEmitter.
     */
    void onImageCaptured(byte[] image, int orientation);
    void onPictureProcessingFinished();
    void cancelSnapping();
    void cancelSnappingLicenseInvalid();
    void openPermissionSettings();
  }

  /**
   * Holds one shared instance plus a Listener whose eight methods each return immediately, giving
   * callers a non-null listener that ignores every event.
   */
  final class Empty {
    public static final Empty instance = new Empty();
    public static final Listener emptyListener = new Listener() {
      @Override
      public void toggleBatch() {
        return;
      }

      @Override
      public void onImageCaptured(byte[] image, int displayOrientation) {
        return;
      }

      @Override
      public void openPermissionSettings() {
        return;
      }

      @Override
      public void cancelSnapping() {
        return;
      }

      @Override
      public void cancelSnappingLicenseInvalid() {
        return;
      }

      @Override
      public void toggleFlash() {
        return;
      }

      @Override
      public void onPictureProcessingFinished() {
        return;
      }

      @Override
      public void saveAndFinish() {
        return;
      }
    };
  }

}
