/*
 * Maps a BlobType to a set of Blobs, each pairing a local destination path with a bundled asset
 * path. A non-directory type yields exactly one Blob. A directory type yields one Blob per entry
 * listed under its asset directory. The OCR type takes its asset path from the blobsUri of
 * BlobsPath, and every other type takes it from the type's file name.
 */
package app.blob2;

import android.content.res.AssetManager;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import app.blob.Blob;
import app.ocr2.BlobsPath;
import app.scan.storage.BlobFileStorage;

import io.gallero.sdk.blob.BlobType;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class BlobResolver {

    public final BlobFileStorage storeStrategy;
    public final BlobsPath storage;

    public final AssetManager assetManager;

    /**
     * Entry names are joined to both the asset directory and the local directory. For example,
     * entry "a.bin" under asset dir "models" with local dir /data/x gives Blob("/data/x/a.bin",
     * "models/a.bin"). A null or empty listing yields an empty set.
     */
    public final Collection<Blob> listBlobs(BlobType blobType) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(blobType, "blobType");
            File blobRemotePathFile;
            if (blobType == BlobType.OCR_BLOBS) {
                String blobsUri = this.storage.blobsUri.toString();
                blobRemotePathFile = new File(blobsUri);
            } else {
                String blobRemotePath = blobType.getFileName();
                blobRemotePathFile = new File(blobRemotePath);
            }

            // File.getPath returns the normalised string, with duplicate and trailing separators
            // dropped, and that same string is used for listing and for joining.
            String blobRemotePathAbsoluteUri = blobRemotePathFile.getPath();
            File file = this.storeStrategy.getBlobFile(blobType);
            Set blobs;

            if (blobType.isDirectory()) {
                // The HashSet drops duplicate Blobs and keeps no order.
                HashSet hashSet = new HashSet();
                blobs = hashSet;
                String[] list = this.assetManager.list(blobRemotePathAbsoluteUri);
                if (list != null) {
                    for (String model : list) {

                        File modelAbsoluteUri = new File(blobRemotePathAbsoluteUri, model);

                        String modelLocalPath = new File(file, model).getPath();

                        Intrinsics.checkNotNullExpressionValue(modelLocalPath, "File(localFile, model).path");

                        String modelRemotePath = modelAbsoluteUri.getPath();

                        Intrinsics.checkNotNullExpressionValue(modelRemotePath, "modelRemotePath.path");

                        hashSet.add(new Blob(modelLocalPath, modelRemotePath));

                    }
                }
            } else {
                String path2 = file.getPath();
                Intrinsics.checkNotNullExpressionValue(path2, "localFile.path");
                Intrinsics.checkNotNullExpressionValue(blobRemotePathAbsoluteUri, "remotePath");
                // setOf returns a single-element set that is not meant to be changed.
                blobs = SetsKt.setOf(new Blob(path2, blobRemotePathAbsoluteUri));
            }
            return blobs;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public BlobResolver(BlobFileStorage blobStoreStrategy, BlobsPath blobsStorage, AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(blobStoreStrategy, "blobStoreStrategy");
        Intrinsics.checkNotNullParameter(blobsStorage, "blobsStorage");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.storeStrategy = blobStoreStrategy;
        this.storage = blobsStorage;
        this.assetManager = assetManager;

    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
