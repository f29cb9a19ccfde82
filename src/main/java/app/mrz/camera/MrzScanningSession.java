/*
 * Carries recognized MRZ results to any subscribers. As a PublishSubject, it delivers only to
 * those subscribed at the moment a result is emitted.
 */
package app.mrz.camera;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.subjects.PublishSubject;
import io.gallero.mrzscanner.model.MRZRecognitionResult;

public final class MrzScanningSession {

    public final PublishSubject<MRZRecognitionResult> scanResults;

    public MrzScanningSession() {
        PublishSubject<MRZRecognitionResult> publishSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(publishSubject, "PublishSubject.create()");
        this.scanResults = publishSubject;
    }
}
