/*
 * Immutable holder for an image processor type, copied from a Builder whose type starts as
 * ImageProcessor.Type.BASE. The constructor ignores its marker argument.
 */
package app.processing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import io.gallero.sdk.process.ImageProcessor;

public final class ProcessorConfig
{

    public final ImageProcessor.Type type;

    public ProcessorConfig(ProcessorConfig.Builder builder, DefaultConstructorMarker marker)
    {
        this.type = builder.type;
    }

    public static final class Builder
    {
        public ImageProcessor.Type type = ImageProcessor.Type.BASE;
    }
}
