/*
 * Supplies a new ImageProcessorHolder on each get, built from whatever the injected processor
 * provider returns at that call. Because Provider is used raw, get is typed as returning Object.
 */
package app.processor.factory;

import javax.inject.Provider;
import io.gallero.sdk.process.ImageProcessor;

public final class ImageProcessorHolderFactory implements Provider {
    public final Provider<ImageProcessor> processorProvider;

    @Override
    public Object get() {
        return new ImageProcessorHolder(this.processorProvider.get());
    }

    public ImageProcessorHolderFactory(Provider<ImageProcessor> processorProvider) {
        this.processorProvider = processorProvider;
    }
}
