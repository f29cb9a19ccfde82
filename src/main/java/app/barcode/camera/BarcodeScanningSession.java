/*
 * Shared holder for a stream of scan result batches; the presenter pushes each successful batch
 * here, and subscribers see only batches emitted after they subscribe.
 */
package app.barcode.camera;

import app.barcode.result.BarcodeItemBatch;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeScanningSession {
    public final PublishSubject<BarcodeItemBatch> results;

    public BarcodeScanningSession() {
        PublishSubject<BarcodeItemBatch> create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "PublishSubject.create()");
        this.results = create;
    }
}
