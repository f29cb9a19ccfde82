/*
 * Copies bundled asset blobs into local storage and returns the local files that other code reads,
 * such as the OCR data directory and the file for each blob type. Local locations come from the
 * BlobFileStorage given at construction. copyAssetBlob takes a Blob whose localPath and remotePath
 * are already filled in, as BlobResolver.listBlobs builds them. Any failure inside copyAssetBlob
 * or getOcrBlobsDirectory is passed on unchanged through rethrow.
 */
package app.blob2;

import android.content.res.AssetManager;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import app.blob.Blob;
import app.scan.storage.BlobFileStorage;

import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.exceptions.files.blobManager.BlobsDirectoryException;
import io.gallero.sdk.exceptions.files.blobManager.BlobsException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public final class BlobManager {

    public final BlobFileStorage storeStrategy;

    public final AssetManager assetManager;

    public final BlobResolver blobFactory;

    /**
     * Returns early when a local file of the same length already exists. Otherwise it creates
     * missing parent directories and streams the asset into blob.localPath, replacing any file
     * already there. If the parsed remote path has no path component, nothing is copied and no
     * error is raised.
     */
    public final void copyAssetBlob(Blob blob) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(blob, "blob");

            Intrinsics.checkNotNullParameter(blob, "blob");
            File blobLocalUri = new File(blob.localPath);
            // This stream is opened only to read its byte count, and the finally block closes it
            // before any copy starts.
            InputStream modelRemoteUri = this.assetManager.open(blob.remotePath);
            Intrinsics.checkNotNullExpressionValue(modelRemoteUri, "assetManager.open(blob.remotePath)");

            // The local copy counts as present when it exists and matches the asset size.
            boolean isAvailable;
            try {
                if (blobLocalUri.exists() && modelRemoteUri.available() == blobLocalUri.length()) {

                    isAvailable = true;

                } else {
                    isAvailable = false;
                }

            } finally {
                modelRemoteUri.close();

            }

            if (isAvailable) {
                return;
            }


            // If the directory is still missing and mkdirs fails, a BlobsDirectoryException ends
            // the copy.
            File directoryFile = new File(blob.localPath).getParentFile();
            if ((!directoryFile.exists()) && (!directoryFile.mkdirs())) {
                throw new BlobsDirectoryException("Can't create destination directory");

            }

            Uri blobUri = Uri.parse(blob.remotePath);

            Intrinsics.checkNotNullExpressionValue(blobUri, "blobUri");

            // The copy reopens the asset by the path component that Uri parses from remotePath,
            // and copyInputStreamToFile closes that stream when it is done.
            String _REMOTE_PATH = blobUri.getPath();

            if (_REMOTE_PATH != null) {

                FileUtils.copyInputStreamToFile(this.assetManager.open(_REMOTE_PATH), new File(blob.localPath));

            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Never creates anything. A missing file for the type raises BlobsException naming that type.
     */
    public final File getBlobFile(BlobType blobType) throws BlobsException {

        File file = this.storeStrategy.getBlobFile(blobType);
        if (!file.exists()) {

            throw new BlobsException("Can't get file for blob type: " + blobType);
        }

        return file;
    }


    /**
     * Returns the "tessdata" subdirectory of the storage binaries directory and creates it, with
     * its parents, on first use.
     */
    public final File getOcrBlobsDirectory() throws IOException {
        try {
            File file = FileUtils.getFile(this.storeStrategy.getBinariesDirectory(), "tessdata");
            Intrinsics.checkNotNullExpressionValue(file, "org.apache.commons.io.Fi\u2026iesDirectory, \"tessdata\")");
            if ((!file.exists()) && (!file.mkdirs())) {

                throw new BlobsDirectoryException("Can't get OCR blobs directory");
            }

            return file;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public BlobManager(BlobFileStorage blobStoreStrategy, AssetManager assetManager, BlobResolver blobFactory) {
        Intrinsics.checkNotNullParameter(blobStoreStrategy, "blobStoreStrategy");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(blobFactory, "blobFactory");
        this.storeStrategy = blobStoreStrategy;
        this.assetManager = assetManager;
        this.blobFactory = blobFactory;

    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
