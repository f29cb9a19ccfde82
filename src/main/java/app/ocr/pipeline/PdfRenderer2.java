/*
 * Declares a final class whose constructor takes preference, page-file and blob storage, a
 * binarizer, a bitmap codec and a composer cache.
 */
package app.ocr.pipeline;

import app.pages.compose.ComposerCache;
import app.scan.storage.BlobFileStorage;
import app.scan.storage.PreferencesStorage;
import app.codec.BitmapCodec;

import io.gallero.sdk.persistence.PageFileStorage;

import org.jetbrains.annotations.NotNull;

public final class PdfRenderer2 {

    /**
     * Empty nested interface that SapDocumentRecognition also receives as its own constructor
     * argument.
     */
    public interface BitmapBinarizer {

    }

    public PdfRenderer2(@NotNull PreferencesStorage documentStoreStrategy, @NotNull PageFileStorage pageFileStorage, @NotNull BlobFileStorage blobStoreStrategy,
                 @NotNull BitmapBinarizer bitmapBinarizer, @NotNull BitmapCodec fileIOProcessor, @NotNull ComposerCache composerCache) {
    }

}
