package app.processor.factory;

import io.gallero.sdk.process.ImageProcessor;

/**
 * No instance is cached: every get() builds a new ImageProcessorHolder from whatever
 * processorProvider.get() returns at that moment.
 */
public final class ImageProcessorHolderFactory implements e0.a.a {
    public final e0.a.a<ImageProcessor> processorProvider;

    @Override
    public Object get() {
        return new ImageProcessorHolder(this.processorProvider.get());
    }

    public ImageProcessorHolderFactory(e0.a.a<ImageProcessor> processorProvider) {
        this.processorProvider = processorProvider;
    }
}
