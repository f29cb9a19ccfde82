/*
 * Value holder pairing a detected form, which may be null, with the raw frame bytes and frame size
 * it came from. It supplies equals, hashCode and toString over all four fields. The constructor
 * rejects a null byte array, but does not copy it.
 */
package detection.form;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.core.payformscanner.model.DetectedForm;

import java.util.Arrays;

public final class DetectedFormFrame {
   public final DetectedForm form;
   public final int frameHeight;
   public final int frameWidth;
   public final byte[] lastFrame;

   public DetectedFormFrame(DetectedForm form, byte[] lastFrame, int frameWidth, int frameHeight) {
      Intrinsics.checkNotNullParameter(lastFrame, "lastFrame");
      this.form = form;
      this.lastFrame = lastFrame;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      if (this != other) {
         matches: {
            if (other instanceof DetectedFormFrame) {
               DetectedFormFrame otherFrame = (DetectedFormFrame)other;
               // Intrinsics.areEqual falls back to Object.equals, which compares arrays by
               // reference, so two frames are equal only when they share the same byte array.
               if (Intrinsics.areEqual(this.form, otherFrame.form) && Intrinsics.areEqual(this.lastFrame, otherFrame.lastFrame) && this.frameWidth == otherFrame.frameWidth && this.frameHeight == otherFrame.frameHeight) {
                  break matches;
               }
            }

            equal = false;
            return equal;
         }
      }

      equal = true;
      return equal;
   }

   @Override
   public int hashCode() {
      DetectedForm detectedForm = this.form;
      // frameHash stays 0 only for a null array; an empty array hashes to 1.
      int frameHash = 0;
      int formHash;
      if (detectedForm != null) {
         formHash = detectedForm.hashCode();
      } else {
         formHash = 0;
      }

      byte[] frame = this.lastFrame;
      if (frame != null) {
         frameHash = Arrays.hashCode(frame);
      }

      // Standard 31-multiplier combination; e.g. null form, empty array, width 2 and height 3
      // gives ((0*31+1)*31+2)*31+3 = 1026.
      return ((formHash * 31 + frameHash) * 31 + this.frameWidth) * 31 + this.frameHeight;
   }

   @Override
   public String toString() {
      // The label reads DetectionResult, not this class name, and Arrays.toString prints every
      // byte, so full frames yield very long strings.
      StringBuilder builder = new StringBuilder("DetectionResult(form=");
      builder.append(this.form);
      builder.append(", lastFrame=");
      builder.append(Arrays.toString(this.lastFrame));
      builder.append(", frameWidth=");
      builder.append(this.frameWidth);
      builder.append(", frameHeight=");
      builder.append(this.frameHeight);
      builder.append(")");
      return builder.toString();
   }
}
