/*
 * Declares the callback that analyses one preview frame, and the value type that carries the frame
 * to it. FrameTask fills a Frame with the raw bytes, dimensions and rotation, the finder and
 * visible rectangles, and the camera view's two finder thresholds. It then passes the Frame to
 * processFrame. Frame's equals, hashCode and toString cover all eight fields.
 */
package app.camera2;

import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * A true result from processFrame makes FrameTask store true in its shared busy flag. Later tasks
 * sharing that flag then skip processing.
 */
@FunctionalInterface
public interface FrameProcessor
{
    /**
     * Processes a single camera frame.
     */
    boolean processFrame(Frame frame);

    /**
     * Holds one frame in final fields. The byte array itself is the caller's and is not copied.
     */
    final class Frame
    {
        public final byte[] data;

        public final int width;

        public final int height;

        public final int orientation;

        public final Rect finderRect;

        public final RectF visibleRect;

        /**
         * This and the outer threshold are read from the camera view when FrameTask runs, not when
         * the frame was captured.
         */
        public final int finderInnerThresholdPx;

        public final int finderOuterThresholdPx;

        public Frame(
                byte[] frame,
                int width,
                int height,
                int orientation,
                Rect finderRect,
                RectF visibleRect,
                int finderInnerThresholdPx,
                int finderOuterThresholdPx)
        {
            Intrinsics.checkNotNullParameter(frame, "frame");

            this.data = frame;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.finderRect = finderRect;
            this.visibleRect = visibleRect;
            this.finderInnerThresholdPx = finderInnerThresholdPx;
            this.finderOuterThresholdPx = finderOuterThresholdPx;
        }

        /**
         * data is compared through areEqual, which falls back to the array's own equals, that is,
         * identity. Two frames built from separate copies of the same bytes are therefore unequal.
         */
        @Override
        public boolean equals(Object other)
        {
            if (this == other)
            {
                return true;
            }
            if (!(other instanceof Frame))
            {
                return false;
            }

            Frame that = (Frame) other;
            return (
                    Intrinsics.areEqual(this.data, that.data)
                            && this.width == that.width
                            && this.height == that.height
                            && this.orientation == that.orientation
                            && Intrinsics.areEqual(this.finderRect, that.finderRect)
                            && Intrinsics.areEqual(this.visibleRect, that.visibleRect)
                            && this.finderInnerThresholdPx == that.finderInnerThresholdPx
                            && this.finderOuterThresholdPx == that.finderOuterThresholdPx);
        }

        @Override
        public int hashCode()
        {
            // Arrays.hashCode hashes the content. Frames that are equal share the same array and
            // so share the hash, as equals requires.
            int result = (this.data != null ? Arrays.hashCode(this.data) : 0);

            // Standard 31-multiplier fold. Each field in turn shifts the running result before
            // adding its own value.
            result = 31 * result + this.width;
            result = 31 * result + this.height;
            result = 31 * result + this.orientation;
            result = 31 * result + (this.finderRect != null ? this.finderRect.hashCode() : 0);
            result = 31 * result + (this.visibleRect != null ? this.visibleRect.hashCode() : 0);
            result = 31 * result + this.finderInnerThresholdPx;
            result = 31 * result + this.finderOuterThresholdPx;
            return result;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();

            sb.append("Frame(");
            // Arrays.toString lists every byte, so a frame of n bytes puts n numbers into the
            // string.
            sb.append("frame=").append(Arrays.toString(this.data)).append(", ");
            sb.append("width=").append(this.width).append(", ");
            sb.append("height=").append(this.height).append(", ");
            // The orientation field is labelled frameOrientation in the output.
            sb.append("frameOrientation=").append(this.orientation).append(", ");
            sb.append("finderRect=").append(this.finderRect).append(", ");
            sb.append("visibleRect=").append(this.visibleRect).append(", ");
            sb.append("finderInnerThresholdPx=").append(this.finderInnerThresholdPx).append(", ");
            sb.append("finderOuterThresholdPx=").append(this.finderOuterThresholdPx).append(")");

            return sb.toString();
        }
    }
}
