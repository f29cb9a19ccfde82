/*
 * Builds the contour detector for injection. The type comes from the static
 * AppModule2.visionLibrary config, not from the module passed in. get delegates to createDetector,
 * so each call creates a new ContourDetector.
 */
package app.di;

import javax.inject.Provider;
import detection.config.DetectorConfig;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.di.DependenciesCheckUtils;
import dagger.internal.Preconditions;

public final class ContourDetectorProvider implements Provider {
   public final AppModule2 module;

   public ContourDetectorProvider(AppModule2 module) {
      this.module = module;
   }

   @Override
   public Object get() {
      return createDetector(this.module);
   }

   public static ContourDetector createDetector(AppModule2 module) {
      DetectorConfig config = AppModule2.visionLibrary;
      // Edge-based is the default: a null config, or any type other than ML_BASED, leaves mlBased
      // false.
      boolean mlBased = false;
      if (config != null) {
         if (config.type == ContourDetector.Type.ML_BASED) {
            mlBased = true;
         }
      }

      ContourDetector detector;
      if (mlBased) {
         // The ML based detector needs its assets to be present
         DependenciesCheckUtils.Companion.require(DependenciesCheckUtils.RequiredDependency.DocumentDetectorAssets.INSTANCE);
         detector = new ContourDetector(ContourDetector.Type.ML_BASED);
      } else {
         detector = new ContourDetector(ContourDetector.Type.EDGE_BASED);
      }

      // This is Dagger's null check on the provided detector.
      Preconditions.checkNotNullFromProvides(detector);
      return detector;
   }
}
