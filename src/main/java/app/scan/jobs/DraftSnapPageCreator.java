/*
 * Stores already-encoded image bytes as a draft page and emits it as a Single. It takes JPEG bytes
 * rather than a raw frame, unlike DraftSnapEmitter, and reports a storage IOException as the
 * Single's error instead of completing with nothing.
 */
package app.scan.jobs;

import android.graphics.RectF;

import app.log.LoggerHolder;
import app.scan.storage.PageImageProcessor;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageStorageProcessor;

import java.io.IOException;
import java.util.List;

public final class DraftSnapPageCreator {
    public final PageImageProcessor draftSnapRepository;

    public DraftSnapPageCreator(PageImageProcessor draftSnapRepository) {
        this.draftSnapRepository = draftSnapRepository;
    }

    public final Single<Page> createPage(byte[] image, int rotation, float scale, List<PageAspectRatio> requiredAspectRatios, RectF rectOfInterest, PageStorageProcessor.Configuration.Size documentImageSizeLimit) {
        Single<Page> single = Single.create(new SingleOnSubscribe<Page>() {
            @Override
            public final void subscribe(SingleEmitter<Page> source) {
                Page page;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Runs on each subscription, so subscribing twice creates two pages.
                    page = draftSnapRepository.createPage(image, rotation, scale, requiredAspectRatios, rectOfInterest, documentImageSizeLimit);
                } catch (IOException e) {

                    LoggerHolder.logger.logThrowable(e);

                    // The return after onError skips the success step, so the Single gets exactly
                    // one terminal signal.
                    source.onError(e);
                    return;
                }

                SingleEmitter<Page> emitter = source;

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Kept outside the first try, so only failures of createPage reach the handler
                    // above.
                    emitter.onSuccess(page);
                } catch (IOException e) {

                    LoggerHolder.logger.logThrowable(e);

                    source.onError(e);
                }

            }
        });

        return single;
    }
}
