package com.talreren.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageData {
    /** The image data. */
    public byte[] bytes;
    /** The number of bytes on each line. */
    public int stride;
    /** The width of the image. */
    public int width;
    /** The height of the image. */
    public int height;
    /** The format of the image. */
    public int format;
    /** The orientation of the image. */
    public int orientation;
    /**
     * Throws CoreException for unsupported formats. Orientation is a clockwise angle in degrees;
     * for example, 90 turns a 640x480 image into 480x640.
     */
    public Bitmap toBitmap() throws CoreException {

        Bitmap original = ImageUtil.ImgToBitmap(this);
        if (original == null) {
            throw new CoreException(-10007, "This Format is not support yet");
        }

        // Rotate by the orientation
        Matrix m = new Matrix();
        m.setRotate(this.orientation);

        Bitmap rotateBitmap;
        rotateBitmap = Bitmap.createBitmap(original,0,0,original.getWidth(),original.getHeight(), m,false);

        return rotateBitmap;
    }

    @Override
    public String toString() {
        return "ImageData{" +
                "width=" + width +
                ", height=" + height +
                ", stride=" + stride +
                ", format=" + format +
                ", orientation=" + orientation +
                '}';
    }
}
