package app.codec;

/**
 * Encodes and decodes bitmaps.
 */
public interface BitmapCodec extends ImageCodec {
}
