package app.mrz.camera;

import f0.h.b.f_2;

import io.reactivex.subjects.PublishSubject;
import io.gallero.mrzscanner.model.MRZRecognitionResult;

/**
 * Holds recognized MRZ results; a PublishSubject delivers only to current subscribers and does not
 * replay earlier results.
 */
public final class MrzScanningSession {

    public final PublishSubject<MRZRecognitionResult> scanResults;

    public MrzScanningSession() {
        PublishSubject<MRZRecognitionResult> publishSubject = new PublishSubject<>();
        f_2.d(publishSubject, "PublishSubject.create()");
        this.scanResults = publishSubject;
    }
}
