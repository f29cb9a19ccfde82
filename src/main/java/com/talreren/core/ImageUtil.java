/*
 * Converts ImageData buffers into Android Bitmaps according to the numeric format code.
 * ImgToBitmap sends each supported format family to one converter. Each converter sizes the bitmap
 * from stride divided by bytes per pixel rather than from width, and fills it from a byte array
 * laid out as R, G, B, A per pixel. YUV input goes through RenderScript, which needs the
 * Application that getApplication finds by reflection.
 */
package com.talreren.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageUtil {

    public static Bitmap ImgToBitmap(ImageData data) throws CoreException {
        if(data == null) return null;
        Bitmap bitmap;
        // Codes 4, 5, 8 and 11 throw CoreException -10007, and codes not listed return null, which
        // ImageData.toBitmap also turns into -10007. Codes 6 and 12 share the 24-bit path, with 6
        // read as BGR and 12 as RGB.
        switch (data.format) {
            case 0:
            case 1:
                bitmap = binaryImgDataToBitmap(data);
                break;
            case 6:
                bitmap = rgb24ToBitmap(data, true);
                break;
            case 7:
            case 10:
                bitmap = argb32ToBitmap(data);
                break;
            case 4:
            case 5:
            case 8:
            case 11:
                throw  new CoreException(-10007,"This Format is not support yet");
            case 9:
                bitmap = argb64ToBitmap(data);
                break;
            case 2:
            case 3:
                bitmap = yuvToBitmap(data);
                break;
            case 12:
                bitmap = rgb24ToBitmap(data, false);
                break;
            default:
                bitmap = null;
        }
        return  bitmap;
    }

    /**
     * handle yuv format
     * @param data
     */
    public static Bitmap yuvToBitmap(ImageData data) {
        // Only support YUV to ARGB
        RenderScript rs = RenderScript.create(getApplication());
        ScriptIntrinsicYuvToRGB script = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));

        // Pad a short frame with the value 127
        if (data.bytes.length < (data.stride*data.height*3/2 -1)) {
            // Target length is stride*height*3/2 - 1, so stride 640 and height 480 give 460799
            // bytes. The padded copy replaces data.bytes, which changes the caller's ImageData.
            byte[] extraCutes = new byte[data.stride*data.height*3/2 - 1];
            byte[] framePaddingByte = new byte[(data.stride*data.height*3/2 -1) - data.bytes.length];
            Arrays.fill(framePaddingByte, (byte)127);
            System.arraycopy(data.bytes, 0, extraCutes, 0, data.bytes.length);
            System.arraycopy(framePaddingByte, 0, extraCutes, data.bytes.length, framePaddingByte.length);
            data.bytes = extraCutes;
        }

        // Input is a flat byte allocation of the whole buffer, and output is stride by height
        // RGBA, so the bitmap is stride pixels wide.
        Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(data.bytes.length);
        Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

        Type.Builder rgbType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(data.stride).setY(data.height);
        Allocation out = Allocation.createTyped(rs, rgbType.create(), Allocation.USAGE_SCRIPT);

        in.copyFrom(data.bytes);

        script.setInput(in);
        script.forEach(out);

        Bitmap bmpout = Bitmap.createBitmap(data.stride, data.height, Bitmap.Config.ARGB_8888);
        out.copyTo(bmpout);
        // Every RenderScript object, including the context created on each call, is destroyed once
        // the pixels are in the bitmap.
        in.destroy();
        out.destroy();
        script.destroy();
        rs.destroy();

        return bmpout;
    }

    /**
     * handle rgb24 process
     * @param data
     * @param isBGR
     */
    public static Bitmap rgb24ToBitmap(ImageData data, boolean isBGR)  {
        if (data == null || data.bytes == null){
            return null;
        }
        // Each pixel takes 3 source bytes, so the width is stride/3 and the buffer is read as one
        // continuous run of pixels.
        Bitmap bmp_org = Bitmap.createBitmap(data.stride/3, data.height, Bitmap.Config.ARGB_8888);
        bmp_org.copyPixelsFromBuffer(ByteBuffer.wrap(rgbToArgb(data.bytes, isBGR)));
        return bmp_org;
    }

    /**
     * rgb to argb
     * @param rgbData
     * @param isBGR
     * @return
     */
    public static byte[] rgbToArgb(byte[] rgbData, boolean isBGR) {
        byte tmp[] = new byte[rgbData.length * 4 * 3];

        // Walks rgbData three bytes at a time and writes one four-byte pixel each, with alpha 255
        // ((byte)-1). With isBGR, bytes (10, 20, 30) become (30, 20, 10, 255); otherwise the bytes
        // keep their order. Bytes left over beyond a multiple of 3 are ignored.
        for (int index = 0; index < rgbData.length / 3; index ++){
            if (isBGR) {
                tmp[index * 4 + 0] = rgbData[index * 3 + 2];
                tmp[index * 4 + 1] = rgbData[index * 3 + 1];
                tmp[index * 4 + 2] = rgbData[index * 3];
            } else {
                tmp[index * 4 + 0] = rgbData[index * 3];
                tmp[index * 4 + 1] = rgbData[index * 3 + 1];
                tmp[index * 4 + 2] = rgbData[index * 3 + 2];
            }
            tmp[index * 4 + 3] = (byte)-1;
        }
        return tmp;
    }

    /**
     * handle argb32 format
     * @param data
     * @return Bitmap
     */
    public static Bitmap argb32ToBitmap(ImageData data){
        if (data == null || data.bytes == null) {
            return null;
        }
        // Bytes are copied as they are, so the buffer must already hold 4 bytes per pixel in the
        // bitmap's byte order.
        Bitmap bmp = Bitmap.createBitmap(data.stride / 4, data.height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(data.bytes));
        return bmp;
    }

    public static Bitmap argb64ToBitmap(ImageData data){
        // Returns null below API 26, where RGBA_F16 is not available; each pixel takes 8 bytes, so
        // the width is stride/8.
        if (data == null || data.bytes == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(data.stride / 8, data.height, Bitmap.Config.RGBA_F16);
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(data.bytes));
        return bmp;
    }

    public static Application getApplication()  {
        Application application = null;
        try {
            // Reads ActivityThread.currentActivityThread().mInitialApplication by reflection; any
            // of the caught reflection failures is printed and yields null.
            Class clazz = Class.forName("android.app.ActivityThread");
            Field field = clazz.getDeclaredField("mInitialApplication");
            Method method = clazz.getMethod("currentActivityThread");
            Object o = method.invoke(null,null);
            field.setAccessible(true);
            application = (Application) field.get(o);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return application;
    }

    /**
     * process binary format
     * @param data
     * @return Bitmap
     */
    public static Bitmap binaryImgDataToBitmap(ImageData data) {
        if (data == null || data.bytes == null) return null;
        // Each source byte holds 8 pixels, so the width is stride*8.
        Bitmap bmp_org = Bitmap.createBitmap(data.stride * 8, data.height, Bitmap.Config.ARGB_8888);
        bmp_org.copyPixelsFromBuffer(ByteBuffer.wrap(binaryToArgb(data.bytes)));
        return bmp_org;
    }

    /**
     * process binary format
     * @param binaryData
     * @return byte[]
     */
    public static byte[] binaryToArgb(byte[] binaryData) {
        byte tmp[] = new byte[binaryData.length * 8 * 4];

        for (int byteIndex = 0; byteIndex < binaryData.length; byteIndex ++){
            for (int bitIndex = 0; bitIndex < 8; bitIndex ++){
                // Bits are read most significant first: a set bit gives white (255) and a clear
                // bit gives black (0), both opaque. Byte 0xA0 yields white, black, white, then
                // five black pixels.
                byte value = (byte)((binaryData[byteIndex] & (1 << (7 - bitIndex))) == 0 ? 0 : 255);
                int offset = byteIndex * 8 * 4;
                tmp[offset + bitIndex * 4 + 0] = value;
                tmp[offset + bitIndex * 4 + 1] = value;
                tmp[offset + bitIndex * 4 + 2] = value;
                tmp[offset + bitIndex * 4 + 3] = (byte)-1;
            }
        }
        return tmp;
    }
}
