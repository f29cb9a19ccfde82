/*
 * Holds the scanner's feature switches and engine type choices, copies them into static SDK
 * configuration in initialize, and prepares model blobs on a background task. initialize fills the
 * static slots on AppModule2 first and only then constructs SdkInitializer. PrepareBlobsTask is an
 * inner class, so besides its own five flags it reads mrzEnabled, docDetectorEnabled and
 * imageFilterType from the enclosing config when it runs. It lists the blobs of each selected
 * group and copies them through the blob manager, and at the end it deletes five stored model
 * files.
 */
package app.scanner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import android.app.Application;
import android.os.AsyncTask;

import app.blob2.BlobManager;
import app.blob2.BlobResolver;
import app.di.AppModule2;
import app.di.ServiceComponent;
import app.blob.Blob;
import app.ocr.pipeline.OcrSettings;
import app.log.Logger;
import app.license.SapInitializer;
import app.log.LoggerHolder;
import app.processing.ProcessorConfig;
import detection.config.DetectorConfig;

import io.gallero.sdk.blob.BlobType;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.exceptions.imageprocessing.ImageProcessorBlobRuntimeException;
import io.gallero.sdk.process.ImageProcessor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ScannerConfig {

    public boolean ocrEnabled;
    /**
     * Besides any effect elsewhere, makes PrepareBlobsTask fetch FILTER_PREDICTION_MODEL,
     * independent of the task's own mrzBlobs flag.
     */
    public boolean mrzEnabled;
    /**
     * Makes PrepareBlobsTask fetch DC_FORM_MODELS.
     */
    public boolean docDetectorEnabled;

    /**
     * initialize copies this into a newly built DetectorConfig, so changing the field afterwards
     * does not alter the config already handed over.
     */
    public ContourDetector.Type contourType = ContourDetector.Type.ML_BASED;

    /**
     * Read in two places: by initialize for the processor config, and by PrepareBlobsTask, where
     * ML_BASED requires the bundled image processor models and then copies them.
     */
    public ImageProcessor.Type imageFilterType = ImageProcessor.Type.BASE;
    /**
     * OCR settings with default options; initialize stores this same object in
     * AppModule2.ocrResources, not a copy.
     */
    public OcrSettings detectorPipeline = new OcrSettings(
        new OcrSettings.Options(),
        null
    );



    /**
     * Static, so every ScannerConfig shares it; initialize sets it to true and nothing in this
     * class resets it.
     */
    public static boolean enabled;

    /**
     * First initialization of the SDK: sets up the licence core from the key in the preferences or
     * the manifest, hands the chosen processor, detector and OCR settings to the SDK graph, marks
     * the SDK enabled and builds its component. Screens opened before this fail with "Gallero SDK
     * is not initialized".
     */
    public final void initialize(Application application) {
        SapInitializer.sapManager = SapInitializer.createSapManager(application);
        ProcessorConfig.Builder processorBuilder = new ProcessorConfig.Builder();
        processorBuilder.type = imageFilterType;
        AppModule2.nativeLibrary = new ProcessorConfig(processorBuilder, null);
        DetectorConfig.DetectorConfigBuilder detectorBuilder = new DetectorConfig.DetectorConfigBuilder();
        detectorBuilder.type = contourType;
        AppModule2.visionLibrary = new DetectorConfig(detectorBuilder, null);
        AppModule2.ocrResources = detectorPipeline;
        // Set before SdkInitializer is constructed; the new instance is not kept, so it is built
        // only for what its constructor does.
        enabled = true;
        new SdkInitializer(application);
    }


    /**
     * Background job that copies model blobs. The constructor flags pick optional groups, the
     * enclosing config's flags add more, and doInBackground always returns null.
     */
    public final class PrepareBlobsTask extends AsyncTask<Void, Void, Void> {
        public final Application application;
        public final boolean ocrBlobs;
        public final boolean mrzBlobs;
        public final boolean chequeDigitBlobs;
        public final boolean banksBlobs;
        public final boolean blurBlobs;

        @Override
        public Void doInBackground(Void... params) {
            Intrinsics.checkNotNullParameter(params, "params");

            // Constructs SdkInitializer again and then reads its static sdkComponent; checkNotNull
            // throws if that is still null, so the task cannot proceed without the component.
            new SdkInitializer(application);
            ServiceComponent sdkComponent = SdkInitializer.sdkComponent;
            Intrinsics.checkNotNull(sdkComponent);
            BlobManager blobManager = sdkComponent.getBlobManager();
            ServiceComponent sdkComponent2 = SdkInitializer.sdkComponent;
            Intrinsics.checkNotNull(sdkComponent2);
            BlobResolver resolver = sdkComponent2.getBlobFactory();
            Logger logger = LoggerHolder.logger;

            // Each enabled group is listed and copied on its own, in this order; a failure inside
            // one group is logged by downloadBlobs and does not stop later groups.
            if (ocrBlobs) {
                downloadBlobs(
                    CollectionsKt.listOf(
                        new BlobType[] { BlobType.OCR_BLOBS, BlobType.PDF_FONT }
                    ),
                    resolver,
                    blobManager,
                    logger
                );
            }
            
            if (mrzBlobs) {
                downloadBlobs(
                    CollectionsKt.listOf(
                        new BlobType[] { BlobType.MRZ_CASCADE, BlobType.MRZ_TRAINEDDATA }
                    ),
                    resolver,
                    blobManager,
                    logger
                );
            }

            if (chequeDigitBlobs) {
                downloadBlobs(
                    CollectionsKt.listOf(BlobType.CHEQUE_DIGIT_RECOGNITION_MODEL),
                    resolver,
                    blobManager,
                    logger
                );
            }
            if (banksBlobs) {
                downloadBlobs(
                    CollectionsKt.listOf(BlobType.BANKS_DATA),
                    resolver,
                    blobManager,
                    logger
                );
            }
            if (blurBlobs) {
                downloadBlobs(
                    CollectionsKt.listOf(BlobType.BLUR_ESTIMATOR_MODEL),
                    resolver,
                    blobManager,
                    logger
                );
            }

            if (mrzEnabled) {
                downloadBlobs(
                    CollectionsKt.listOf(BlobType.FILTER_PREDICTION_MODEL),
                    resolver,
                    blobManager,
                    logger
                );
            }

            if (docDetectorEnabled) {
                downloadBlobs(
                    CollectionsKt.listOf(BlobType.DC_FORM_MODELS),
                    resolver,
                    blobManager,
                    logger
                );
            }

            // Unlike the other groups, the ML image processor models must be present before
            // copying; if they are absent the task aborts with ImageProcessorBlobRuntimeException
            // instead of logging and continuing.
            if (imageFilterType == ImageProcessor.Type.ML_BASED) {

                BlobType type = BlobType.IMAGE_PROCESSOR_MODELS;
                // throw null raises a NullPointerException, which ends the task.
                if (resolver == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(type, "blobType");

                // the model must be bundled in the assets, either as a folder or as a single file
                boolean exists;
                try {
                    // A directory blob counts as present when its asset folder lists at least one
                    // entry, and a single-file blob when the asset root lists its file name. An
                    // IOException from listing counts as absent.
                    if (type.isDirectory()) {
                        String[] files = resolver.assetManager.list(type.getFileName());
                        exists = files != null && files.length != 0;
                    } else {
                        String[] files = resolver.assetManager.list("");
                        exists = files != null && kotlin.collections.ArraysKt.contains(files, type.getFileName());
                    }
                } catch (IOException e) {
                    exists = false;
                }

                if (!exists) {
                    throw new ImageProcessorBlobRuntimeException("Could not fetch image processor Model blobs! Please, check that you added dependency on io.gallero:sdk-ml-imageprocessor-assets:VERSION");
                }

                downloadBlobs(

                    CollectionsKt.listOf(
                        BlobType.IMAGE_PROCESSOR_MODELS
                    ),
                    resolver,
                    blobManager,
                    logger
                );
            }

            // After all copies, five stored model files are removed: the first three as single
            // files, the last two as whole directories. Errors are swallowed by prepareFile.
            prepareFile(blobManager.storeStrategy.getBlobFile(BlobType.DOC_DETECTOR_MODEL), false);
            prepareFile(blobManager.storeStrategy.getBlobFile(BlobType.BARCODE_BINARIZATION_MODEL), false);
            prepareFile(blobManager.storeStrategy.getBlobFile(BlobType.BARCODE_DETECTION_MODEL), false);
            prepareFile(blobManager.storeStrategy.getBlobFile(BlobType.IDCARD_SCANNER_MODELS), true);
            prepareFile(blobManager.storeStrategy.getBlobFile(BlobType.GENERIC_TEXT_RECOGNIZER_MODELS), true);
            return null;
        }

        /**
         * Works in two passes: it first collects the blobs of every type, then copies them. A type
         * whose listing throws IOException contributes nothing and is logged. A blob whose copy
         * fails is logged and the remaining blobs are still copied. An empty type list does
         * nothing.
         */
        public final void downloadBlobs(List<? extends BlobType> types, BlobResolver blobResolver, BlobManager manager, Logger logger) {
            List<Blob> blobList = new ArrayList<>();
            for (BlobType type : types) {
                try {
                    blobList.addAll(blobResolver.listBlobs(type));
                } catch (IOException e) {
                    logger.logThrowable(e);
                    logger.logInfo("PrepareBlobsTask", "Could not fetch " + type + " blobs!");
                }
            }

            for (Blob blob : blobList) {
                try {
                    manager.copyAssetBlob(blob);
                } catch (IOException e) {
                    logger.logThrowable(e);
                    logger.logInfo("PrepareBlobsTask", "Could not fetch blob!" +
                        " /n Blob local path: " + blob.localPath + " /n Blob remote path: " + blob.remotePath);
                }
            }
        }

        /**
         * Deletes the path: recursively as a directory when dir is true, otherwise as a single
         * file. Any IOException, including one for a file that does not exist, is ignored.
         */
        public final void prepareFile(File file, boolean dir) {
            try {
 
                if (dir) {
                    org.apache.commons.io.FileUtils.deleteDirectory(file);
                } else {
                    org.apache.commons.io.FileUtils.forceDelete(file);
                }
            } catch (IOException unused) {
            }
        }

        /**
         * Only application is checked for null; the five flags are stored as given.
         */
        public PrepareBlobsTask(Application application, boolean ocrBlobs, boolean mrzBlobs, boolean chequeDigitBlobs, boolean banksBlobs, boolean blurBlobs) {
            super();
            Intrinsics.checkNotNullParameter(application, "application");
            this.application = application;
            this.ocrBlobs = ocrBlobs;
            this.mrzBlobs = mrzBlobs;
            this.chequeDigitBlobs = chequeDigitBlobs;
            this.banksBlobs = banksBlobs;
            this.blurBlobs = blurBlobs;
        }
    }
}
