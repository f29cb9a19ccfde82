/*
 * Scan options built from a builder whose only field, enabled, is copied into the immutable
 * options object at construction.
 */
package app.scan.storage;

import app.codec.BitmapCodec;

public final class ScanOptions {
    public final boolean enabled;
    public final BitmapCodec options;

    public ScanOptions(ScanOptionsBuilder scanOptionsBuilder) {
        this.enabled = scanOptionsBuilder.enabled;
        this.options = null;
    }

    public final static class ScanOptionsBuilder {
        public boolean enabled;
    }
}
