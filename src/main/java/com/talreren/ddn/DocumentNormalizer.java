/*
 * Wraps a native document-edge detector behind a long handle, m_instance, which the constructor
 * creates and destroy releases; every detect, normalize and settings call passes that handle to a
 * native method. Detect, normalize and settings-string natives return either a result or a
 * DocumentNormalizerException object, which the wrappers throw instead of returning. Bitmaps are
 * copied into an ImageData buffer first, and each normalize call records its output image in
 * resultData. startDetecting runs one background worker that pulls frames from mImageSource,
 * detects quads, draws them when the source is a CameraEnhancer and hands them to the listener,
 * locking on this object as destroy does.
 */
package com.talreren.ddn;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.talreren.core.ImageData;
import com.talreren.core.ImageSource;
import com.talreren.core.Quadrilateral;
import com.talreren.dce.CameraEnhancer;
import com.talreren.dce.DCECameraView;
import com.talreren.dce.DCEFrame;
import com.talreren.dce.DrawingItem;
import com.talreren.dce.DCEDrawingLayer;
import com.talreren.dce.QuadDrawingItem;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DocumentNormalizer {
    public static final String TAG = "DocumentNormalizer";
    /**
     * SDK version
     */
    static public final String S_VERSION = "1.0.10";

    /**
     * Created by startDetecting and set to null by stopDetecting or destroy; the worker keeps its
     * own reference and stops at its next check once that executor is shut down.
     */
    public ExecutorService executorService;
    /**
     * Detect document edges
     * @param bitmap bitmap to detect
     * @return list of DetectedQuadResult
     * @throws DocumentNormalizerException exception when detect
     */
    public DetectedQuadResult[] detectQuad(Bitmap bitmap) throws DocumentNormalizerException{
        // Copies the pixels into a heap array of getByteCount bytes; the stride below assumes four
        // bytes per pixel, so a 640x480 bitmap gives a stride of 2560 and 1,228,800 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        ImageData imageData = new ImageData();
        imageData.bytes = buffer.array();
        imageData.format = 10;
        imageData.width = bitmap.getWidth();
        imageData.height = bitmap.getHeight();
        imageData.stride = bitmap.getWidth()*4;
        // The native call yields null, which is returned as is, an exception object, which is
        // thrown, or the result array.
        Object result = nativeDetectQuadFromBuffer(m_instance,imageData,"");
        if(result == null) return null;
        if(result instanceof DocumentNormalizerException)
            throw (DocumentNormalizerException) result;
        else
            return (DetectedQuadResult[]) result;
    }
    /**
     * Detect document edges
     * @param imageData ImageData to detect
     * @return list of DetectedQuadResult
     * @throws DocumentNormalizerException exception when detect
     */
    public DetectedQuadResult[] detectQuad(ImageData imageData) throws DocumentNormalizerException{
        // Same result handling as the Bitmap overload, but the caller's ImageData is handed to
        // native code without any copy or conversion.
        Object result = nativeDetectQuadFromBuffer(m_instance,imageData,"");
        if(result == null) return null;
        if(result instanceof DocumentNormalizerException)
            throw (DocumentNormalizerException) result;
        else
            return (DetectedQuadResult[]) result;
    }
    /**
     * Detect document edges
     * @param filePath image file path
     * @return list of DetectedQuadResult
     * @throws DocumentNormalizerException exception when detect
     */
    public DetectedQuadResult[] detectQuad(String filePath) throws DocumentNormalizerException{
        // The image is read from the path in native code; null and exception results are handled
        // as in the buffer overloads.
        Object result = nativeDetectQuadFromFile(m_instance,filePath,"");
        if(result == null) return null;
        if(result instanceof DocumentNormalizerException)
            throw (DocumentNormalizerException) result;
        else
            return (DetectedQuadResult[]) result;
    }
    /**
     * Crop and rectify image according to document edges
     * @param image ImageData
     * @param quad Document edges
     * @return NormalizedImageResult, include result image data
     * @throws DocumentNormalizerException exception when normalize
     */
    public NormalizedImageResult normalize(ImageData image, Quadrilateral quad) throws DocumentNormalizerException{
        Object result = nativeNormalizeBuffer(m_instance,image,quad,"");
        if(result instanceof DocumentNormalizerException)
            throw (DocumentNormalizerException) result;
        else {
            // The output image replaces resultData, so resultData reflects the most recent
            // successful normalize on this instance.
            NormalizedImageResult normalizedImageResult = ((NormalizedImageResult) result);
            normalizedImageResult.image.orientation = image.orientation;
            // keep orientation info when normalize
            resultData = normalizedImageResult.image;
            return normalizedImageResult;
        }
    }
    /**
     * Crop and rectify image according to document edges
     * @param filePath image file path
     * @param quad Document edges
     * @return NormalizedImageResult, include result image data
     * @throws DocumentNormalizerException exception when normalize
     */
    public NormalizedImageResult normalize(String filePath, Quadrilateral quad) throws DocumentNormalizerException{
        // The file and Bitmap overloads store the output in resultData but leave its orientation
        // as the native code set it.
        Object result = nativeNormalizeFile(m_instance,filePath,quad,"");
        if(result instanceof DocumentNormalizerException)
            throw (DocumentNormalizerException) result;
        else {
            resultData = ((NormalizedImageResult) result).image;
            return (NormalizedImageResult) result;
        }
    }
    /**
     * Crop and rectify image according to document edges
     * @param bitmap bitmap
     * @param quad Document edges
     * @return NormalizedImageResult, include result image data
     * @throws DocumentNormalizerException exception when normalize
     */
    public NormalizedImageResult normalize(Bitmap bitmap, Quadrilateral quad) throws DocumentNormalizerException{
        // Builds the same four-bytes-per-pixel ImageData as detectQuad(Bitmap) before normalizing.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        ImageData imageData = new ImageData();
        imageData.bytes = buffer.array();
        imageData.format = 10;
        imageData.width = bitmap.getWidth();
        imageData.height = bitmap.getHeight();
        imageData.stride = bitmap.getWidth()*4;
        Object result = nativeNormalizeBuffer(m_instance,imageData,quad,"");
        if(result instanceof DocumentNormalizerException)
            throw (DocumentNormalizerException) result;
        else {
            resultData = ((NormalizedImageResult) result).image;
            return (NormalizedImageResult) result;
        }
    }



    /**
     * get instance
     * @throws DocumentNormalizerException exception when created
     */
    public DocumentNormalizer() throws DocumentNormalizerException{
        // A zero handle means native creation failed; since every native call takes this handle,
        // the constructor throws rather than return an unusable object.
        m_instance = nativeCreateInstance();
        if(0 == m_instance)
            throw new DocumentNormalizerException(EnumDDNErrorCode.DM_NULL_REFERENCE,"Return null when create an DDN instance");

    }

    /**
     * destroy instance
     */
    public void destroy(){
        // Locked on this so the worker, which detects inside synchronized(mDdn), cannot be using
        // the handle while it is freed; zeroing it makes a second destroy a no-op and tells the
        // worker to exit.
        synchronized (this) {
            if(0 != m_instance) {
                nativeDestroyInstance(m_instance);
                m_instance = 0;
            }
        }

        // Shutting the executor down ends the worker's loop, and clearing the listener stops
        // further callbacks, which the worker reads through a local copy.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
            executorService = null;
        }

        mDetectResultListener = null;
    }
    @Override
    public void finalize() throws java.lang.Throwable {
        // Runs when the object is collected, so a missed destroy still frees the native handle;
        // destroy tolerates being called twice.
        destroy();
        super.finalize();
    }
    /**
     * Read by the worker thread for every processed frame, so a replacement takes effect on the
     * next frame.
     */
    public DetectResultListener mDetectResultListener = null;
    /**
     * @param l DetectResultListener object
     */
    public void setDetectResultListener(DetectResultListener l) {
        mDetectResultListener = l;
    }

    /**
     * Background loop submitted by startDetecting; it captures the executor current at creation,
     * so it stops when that executor is shut down even if a new one is installed later.
     */
    public static class ImageSourceDetectQuadRunnable implements Runnable {
        public DocumentNormalizer mDdn;
        private final ExecutorService mExecutor;
        public ImageSourceDetectQuadRunnable(DocumentNormalizer ddn)
        {
            mDdn = ddn;
            mExecutor = ddn != null ? ddn.executorService : null;
        }
        /**
         * Turns each detected quad into a drawing item, copying its four points and shifting them
         * by the crop origin: with a crop at left 100, top 50, a corner at (10, 20) is drawn at
         * (110, 70). Returns null for a null or empty result.
         */
        private ArrayList<DrawingItem> getDrawingItems(DetectedQuadResult[] result, int offsetX, int offsetY) {
            if (result == null || result.length <= 0) return null;

            ArrayList<DrawingItem> items = new ArrayList<>();
            for (DetectedQuadResult item : result) {
                Quadrilateral quad = new Quadrilateral();
                for (int i = 0; i < 4; ++i) {
                    quad.points[i] = new Point(item.location.points[i]);
                    quad.points[i].offset(offsetX, offsetY);
                }
                items.add(new QuadDrawingItem(quad));
            }

            return items;
        }
        @Override
        public void run() {
            // Loops while the captured executor runs; with no source or no frame it retries
            // immediately without waiting.
            while(mDdn != null && mExecutor != null && !mExecutor.isShutdown()) {
                if (mDdn.mImageSource == null) continue;

                ImageData frame = mDdn.mImageSource.getImage();
                if (frame == null) continue;
                try {
                    DetectedQuadResult[] result;
                    // The lock is shared with destroy; a zero handle means the instance was
                    // destroyed, so the worker exits.
                    synchronized (mDdn) {
                        if (mDdn.m_instance == 0) break;
                        result = mDdn.detectQuad(frame);
                    }

                    // Stays 0 unless the source is a CameraEnhancer.
                    int frameId = 0;
                    boolean isCameraEnhancer = false;
                    // Class.forName checks that CameraEnhancer can be loaded at runtime; if not,
                    // the exception is ignored and the frame is treated as coming from a plain
                    // image source.
                    try {
                        Class.forName("com.talreren.dce.CameraEnhancer");
                        if (mDdn.mImageSource instanceof CameraEnhancer){
                            isCameraEnhancer = true;
                        }
                    } catch (ClassNotFoundException ignored) { }
                    // Quads go to drawing layer 1 of the camera view, offset by the frame's crop
                    // region when it has one.
                    if (isCameraEnhancer) {
                        DCECameraView cameraView = ((CameraEnhancer)mDdn.mImageSource).getCameraView();
                        if (cameraView != null) {
                            DCEDrawingLayer drawingLayer = cameraView.getDrawingLayer(1);
                            Rect cropRegion = ((DCEFrame) frame).getCropRegion();
                            drawingLayer.setDrawingItems((cropRegion != null) ?
                                    getDrawingItems(result, cropRegion.left, cropRegion.top) :
                                    getDrawingItems(result, 0, 0));
                        }
                        frameId = ((DCEFrame) frame).getFrameId();
                    }

                    // Copied to a local so destroy nulling the field between the check and the
                    // call cannot break the callback.
                    DetectResultListener listener = mDdn.mDetectResultListener;
                    if (listener != null) {
                        listener.detectResultCallback(frameId, frame, result);
                    }

                } catch (DocumentNormalizerException e) {
                    // do nothing
                    String caseMessage = e.getMessage();
                }
                // Detection errors are swallowed above so one failed frame does not end the loop;
                // this check exits right after stopDetecting or destroy.
                if (mExecutor.isShutdown()) {
                    break;
                }
            }
        }
    }

    /**
     * Start detecting
     */
    public void startDetecting() {
        // A second call while detecting does nothing; after stopDetecting a new executor and
        // worker are created.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
            executorService.submit(new ImageSourceDetectQuadRunnable(this));
        }
    }
    /**
     * Stop detecting
     */
    public void stopDetecting() {
        // Shuts the executor down without waiting; the worker finishes its current frame and exits
        // at its next isShutdown check.
        if (executorService != null) {
            if (!executorService.isShutdown()) {
                executorService.shutdown();
            }
            executorService = null;
        }
    }
    /**
     * Read by the worker on each iteration, so a source set after startDetecting is picked up;
     * both setters below write this same field.
     */
    public ImageSource mImageSource;
    /**
     * @param cameraEnhancer CameraEnhancer object
     * @deprecated
     */
    @Deprecated
    public void setCameraEnhancer(CameraEnhancer cameraEnhancer) {
        mImageSource = cameraEnhancer;
    }
    /**
     * @param imageSource ImageSource object
     */
    public void setImageSource(ImageSource imageSource) {
        mImageSource = imageSource;
    }


    /**
     * Output image of the latest normalize call; null until one succeeds.
     */
    public ImageData resultData = null;
    /**
     * Load runtime settings from a file
     * @param filePath file path
     * @throws DocumentNormalizerException exception
     */
    public void initRuntimeSettingsFromFile(String filePath) throws DocumentNormalizerException{
        // The native call returns a status object rather than throwing; throwExceptionIfNeeded
        // decides whether it becomes an exception.
        DocumentNormalizerException exception = nativeInitRuntimeSettingsFromFile(m_instance,filePath);
        throwExceptionIfNeeded(exception);
    }
    /**
     * Load runtime settings from a JSON string
     * @param content JSON string
     * @throws DocumentNormalizerException exception
     */
    public void initRuntimeSettingsFromString(String content) throws DocumentNormalizerException{
        DocumentNormalizerException exception = nativeInitRuntimeSettingsFromString(m_instance,content);
        throwExceptionIfNeeded(exception);
    }

    /**
     * Output runtime settings in JSON string
     * @param templateName execute runtime settings by a specific template
     * @return JSON string
     * @throws DocumentNormalizerException exception
     */
    public String outputRuntimeSettings(String templateName) throws DocumentNormalizerException{
        // The native call yields either the JSON String or an exception object to throw.
        Object object = nativeOutputRuntimeSettingsToString(m_instance,templateName);
        if(object instanceof  DocumentNormalizerException) throw  (DocumentNormalizerException)object;
        return (String)object;
    }

    /**
     * Output runtime settings to a JSON file
     * @param templateName execute runtime settings by a specific template
     * @param filePath file path
     * @throws DocumentNormalizerException exception
     */
    public void outputRuntimeSettingsToFile(String templateName, String filePath) throws DocumentNormalizerException{
        DocumentNormalizerException exception = nativeOutputRuntimeSettingsToFile(m_instance,templateName,filePath);
        throwExceptionIfNeeded(exception);
    }
    /**
     * Native handle; 0 before creation succeeds and after destroy.
     */
    public long m_instance = 0;
    /**
     * Expects a non-null status: DM_SUCCESS and the license codes below return quietly, and any
     * other code is thrown as the given object.
     */
    public static void throwExceptionIfNeeded(DocumentNormalizerException exception) throws DocumentNormalizerException {
        if(EnumDDNErrorCode.DM_SUCCESS == exception.getErrorCode()) return;
        int errorCode = exception.getErrorCode();
        switch (errorCode)
        {
            case EnumDDNErrorCode.DM_LICENSE_INVALID:
            case EnumDDNErrorCode.DM_LICENSE_EXPIRED:
                //do nothing
                break;
            // These codes fall through to the DM_TRIAL_LICENSE case and are not thrown either.
            case EnumDDNErrorCode.DM_NO_LICENSE:
            case EnumDDNErrorCode.DM_LICENSE_BUFFER_FAILED:
            case EnumDDNErrorCode.DM_LICENSE_SYNC_FAILED:
            case EnumDDNErrorCode.DM_DEVICE_NOT_MATCH:
            case EnumDDNErrorCode.DM_BIND_DEVICE_FAILED:
            case EnumDDNErrorCode.DM_LICENSE_CLIENT_DLL_MISSING:
            case EnumDDNErrorCode.DM_FAILED_TO_REACH_DLS:
            case EnumDDNErrorCode.DM_LICENSE_INIT_SEQUENCE_FAILED:
                // no license or trial license exception
            case EnumDDNErrorCode.DM_TRIAL_LICENSE:
                break;
            // Any unlisted code, for example DM_FILE_NOT_FOUND, is thrown.
            default:
                throw exception;
        }
    }

// private native method

    private native long nativeCreateInstance();
    private native void nativeDestroyInstance(long inst);
    private native DocumentNormalizerException nativeInitRuntimeSettingsFromString(long inst, String content);
    private native DocumentNormalizerException nativeInitRuntimeSettingsFromFile(long inst, String filePath);

    private native DocumentNormalizerException nativeOutputRuntimeSettingsToFile(long inst, String templateName, String filePath);
    private native Object nativeOutputRuntimeSettingsToString(long inst, String templateName);

    /**
     * These natives return Object so one call can yield its result or a
     * DocumentNormalizerException; the wrappers above tell them apart with instanceof.
     */
    private native Object nativeDetectQuadFromBuffer(long inst,ImageData image,String templateName);
    private native Object nativeDetectQuadFromFile(long inst, String filePath, String templateName);
    private native Object nativeNormalizeBuffer(long inst,ImageData image,Quadrilateral quad,String templateName);
    private native Object nativeNormalizeFile(long inst,String filePath,Quadrilateral quad,String templateName);

    /**
     * Remove the Talreren License in memory
     */
    public static native void nativeRemoveDLSLicense();
    /**
     * Get algorithm version
     * @return version
     */
    public static native String nativeGetVersion();
    public static native void nativeSetWorkDir(String workDir);
    /**
     * Save ImageData to file
     * @param imageData ImageData to save
     * @param filePath file name
     * @return result holding the error code
     */
    public static native DocumentNormalizerException nativeSaveToFile(ImageData imageData,String filePath);

    /**
     * Get version
     * @return String contains version information
     */
    public static String getVersion(){
        // Gives S_VERSION followed by the native algorithm version in parentheses after
        // "Algorithm:".
        return S_VERSION+"(Algorithm:"+nativeGetVersion()+")";
    }

    static {
        try{
            // Runs once at class initialization, so the library is loaded before any native method
            // here is called; an Exception thrown while loading is rethrown wrapped in
            // ExceptionInInitializerError.
            System.loadLibrary("TalrerenDocumentNormalizer");
        }catch (Exception e){
            throw new ExceptionInInitializerError(e);
        }

        // Points native code at the application's external files directory, with a trailing slash
        // appended, before any instance is created.
        nativeSetWorkDir(DDNLicenseUtil.getApplication().getExternalFilesDir(null).getAbsolutePath()+"/");
    }
}
