/*
 * Detector settings copied once from a builder; the only setting is the contour detector type,
 * which the builder defaults to ML_BASED unless its public field is changed first.
 */
package detection.config;

import io.gallero.sdk.core.contourdetector.ContourDetector;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DetectorConfig {
   public final ContourDetector.Type type;

   public DetectorConfig(DetectorConfig.DetectorConfigBuilder builder, DefaultConstructorMarker marker) {
      ContourDetector.Type builderType = builder.type;
      // Later changes to the builder do not affect a config already built.
      this.type = builderType;
   }

   public static final class DetectorConfigBuilder {
      public ContourDetector.Type type;

      public DetectorConfigBuilder() {
         this.type = ContourDetector.Type.ML_BASED;
      }
   }
}
