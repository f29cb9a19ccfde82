package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for org.opencv.android.Utils of the OpenCV Android SDK (the served desktop OpenCV,
 * org.openpnp:opencv, has no android package): copies pixels between an ARGB_8888 Bitmap and an
 * 8-bit Mat, as the SDK does (bitmapToMat gives CV_8UC4 RGBA; matToBitmap takes CV_8UC1/3/4).
 */
public class Utils {

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            data[i * 4] = (byte) (p >> 16);
            data[i * 4 + 1] = (byte) (p >> 8);
            data[i * 4 + 2] = (byte) p;
            data[i * 4 + 3] = (byte) (p >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (mat.depth() != CvType.CV_8U || w != bmp.getWidth() || h != bmp.getHeight()
                || (ch != 1 && ch != 3 && ch != 4)) {
            throw new IllegalArgumentException("matToBitmap: Mat and Bitmap do not match");
        }
        byte[] data = new byte[w * h * ch];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int r, g, b, a = 255;
            if (ch == 1) {
                r = g = b = data[i] & 0xff;
            } else {
                r = data[i * ch] & 0xff;
                g = data[i * ch + 1] & 0xff;
                b = data[i * ch + 2] & 0xff;
                if (ch == 4) a = data[i * ch + 3] & 0xff;
            }
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
