package com.talreren.dce;

import android.graphics.Rect;

import com.talreren.core.ImageData;

import java.util.Arrays;

/**
 * Create a custom {@link DCEFrame} with the data from the camera directly, or set the {@link DCEFrame} to {@link DCECameraModule} from an external source directly.
 *<p>
 *Use {@link DCEFrame} as the followings:
 * <pre><code>
 class MyFrameFetcher implements FrameFetcher {
    ...
     public void onFrameDecoded(byte[] frameBuffer, int format) {
         int[] strides = {width,uvPos,uvPos+1};
         final DCEFrame frame = new DCEFrame(frameBuffer, width, height, strides, format, 0);
         frame.setQuality(1);
         frame.setOrientation(90);
         //app sends the frame to DCE for processing
         ...
         mFetcher.appendFrame(frame);
     }
 }
 * </code></pre>
 *<p>
 *
 */
public class DCEFrame extends ImageData {

    /**
     * Row stride of each plane. Element 0 is mirrored into the inherited stride field by the
     * constructor and setStrides.
     */
    public int[] strides;
    public int frameId;
    /**
     * @suppress
     */
    public boolean mIsCropped;
    /**
     * Stays 2 unless setQuality changes it.
     */
    public int quality = 2;

    /**
     * A null value means no crop region has been set.
     */
    public Rect cropRegion = null;

    /**
     * The bytes and strides arrays are shared with the source, not copied. A null source leaves
     * every field at its default, such as quality 2 and a null cropRegion.
     */
    public DCEFrame(DCEFrame originalFrame) {
        if(originalFrame != null) {
            this.bytes = originalFrame.bytes;
            this.width = originalFrame.width;
            this.height = originalFrame.height;
            this.stride = originalFrame.stride;
            this.orientation = originalFrame.orientation;
            this.format = originalFrame.format;
            this.strides = originalFrame.strides;
            this.frameId = originalFrame.frameId;
            this.mIsCropped = originalFrame.mIsCropped;
            this.quality = originalFrame.quality;
            this.cropRegion = new Rect(originalFrame.cropRegion);
        }
    }

    /**
     * stride must be non-null with at least one element, since stride[0] is read. frameData is
     * kept by reference.
     */
    public DCEFrame(final byte[] frameData, int width, int height, int[] stride, int format, int id) {
        this.bytes = frameData;
        this.width = width;
        this.height = height;
        this.strides = stride;
        this.stride = stride[0];
        this.format = format;
        this.frameId = id;
    }

    /**
     * Returns the desired crop region. If the result is null or empty, currently not crop.
     * @return The desired crop region.
     */
    public Rect getCropRegion() {
        return cropRegion;
    }

    /**
     * Get the frame id.
     */
    public int getFrameId() {
        return frameId;
    }

    /**
     * Get the frame height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Get the image data.
     */
    public byte[] getImageData() {return bytes;}

    /**
     * Get the crop status.
     * @return true if the frame is already cropped.
     */
    public boolean getIsCropped() {
        return mIsCropped;
    }

    /**
     * Returns the orientation of the frame.
     *
     * @return valid value: 0, 90, 180, 270.
     */
    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Returns the format of the frame.
     *
     * @return valid value: <code>ImagePixelFormat.IPF_*</code>.
     */
    public int getPixelFormat() {
        return format;
    }

    /**
     * Get the quality parameter which indicates which algorithm is using.
     * @return The quality value.
     */
    public int getQuality() {
        return quality;
    }

    /**
     * Get the bytes for each color plane of current frame.
     * @return Return integer array which indicates the bytes for each color plane of current frame.
     */
    public int[] getStrides() {
        return strides;
    }

    /**
     * Get the frame width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Check if the frame is in dark environment.
     */
    public boolean isInDarkEnvironment() {
        if(bytes == null) return false;
        long value = 0;
        int pixelCount = width * height;
        // Sample every 100th byte of the first plane and compare the mean brightness.
        for(int i = 0; i < pixelCount; i += 100) {
            value += bytes[i] & 0xff;
        }
        // Worked example: 640x480 gives 307200 pixels, so bytes 0, 100 and onward up to 307100 are
        // summed and divided by 3072. A mean below 60 on the 0-255 scale counts as dark.
        long average = value / (pixelCount / 100);
        return average < 60;
    }

    /**
     * Set the <code>Rect</code> which indicates the display bounds of current frame.
     * @param cropRegion The <code>Rect</code> which indicates the display bounds of current frame.
     */
    public void setCropRegion(Rect cropRegion) {
        // The Rect is stored by reference, so later changes to it by the caller show here.
        this.cropRegion = cropRegion;
    }

    /**
     * Set the frame id.
     */
    public void setFrameId(int id) { this.frameId = id; }

    /**
     * Set the frame height.
     */
    public void setHeight(int height) { this.height = height; }

    /**
     * Set the image data with a byte array.
     *
     * @param imageData The byte array
     */
    public void setImageData(byte[] imageData) { this.bytes = imageData; }

    /**
     * @suppress
     */
    public void setIsCropped(boolean isCropped) {
        mIsCropped = isCropped;
    }

    /**
     * Set the orientation of the frame.
     *
     * @param orientation valid value: 0, 90, 180, 270.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Set the format of the frame.
     *
     * @param format valid value: <code>ImagePixelFormat.IPF_*</code>.
     */
    public void setPixelFormat(int format) {
        this.format = format;
    }

    /**
     * Set the quality parameter which indicates which algorithm is using.
     * @param quality The quality value.
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Set the bytes for each color plane of the frame.
     * @param stride The bytes for each color plane.
     */
    public void setStrides(int[] stride) {
        this.strides = stride;
        // stride must be non-null and non-empty. The array is kept by reference.
        this.stride = stride[0];
    }

    /**
     * Set the frame width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // The pixel bytes and the crop flag are left out.
        return "DCEFrame{" +
                "width=" + width +
                ", height=" + height +
                ", strides=" + Arrays.toString(strides) +
                ", frameId=" + frameId +
                ", format=" + format +
                ", quality=" + quality +
                ", orientation=" + orientation +
                ", cropRegion=" + cropRegion +
                '}';
    }
}
