/*
 * Holds the two subjects shared across one scanning session. flashState starts at FALSE and
 * replays its latest value. scanResults passes on only values emitted after a subscription.
 */
package app.idcard.camera;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.gallero.sdk.idcardscanner.IdScanResult;

public final class IdCardScanningSession {
  public final BehaviorSubject<Boolean> flashState;
  public final PublishSubject<IdScanResult> scanResults;

  public IdCardScanningSession() {
    PublishSubject<IdScanResult> scanResults = PublishSubject.create();
    this.scanResults = scanResults;
    Boolean flash = Boolean.FALSE;
    BehaviorSubject<Boolean> flashSubject = BehaviorSubject.createDefault(flash);
    this.flashState = flashSubject;
  }
}
