/*
 * Detects at runtime which optional SDK modules are present by probing the classpath for marker
 * classes, and lets callers stop early with a module-specific exception when one is missing. Each
 * RequiredDependency object pairs a check that reads one companion flag with a factory for the
 * matching exception, and require runs the check and throws what the factory builds. The flags are
 * set while the companion initializes, so they are fixed before require first reads them. The P2,
 * P3 and P4 flags are probed the same way but have no RequiredDependency entry.
 */
package io.gallero.sdk.di

import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.exceptions.barcode.BarcodeGradleDependencyException
import io.gallero.sdk.exceptions.ocr.CommonOCRGradleDependencyException
import io.gallero.sdk.exceptions.document.DocumentDetectorGradleDependencyException
import io.gallero.sdk.exceptions.genericdocument.GenericDocumentGradleDependencyException
import io.gallero.sdk.exceptions.generictext.TextRecognizerGradleDependencyException
import io.gallero.sdk.exceptions.idcard.IdCardGradleDependencyException
import io.gallero.sdk.exceptions.licenseplate.LicensePlateGradleDependencyException

class DependenciesCheckUtils {
    /**
     * Both members are lambdas, so the flag is read on each check and a new exception is built on
     * each failure rather than shared. Being sealed, the set of dependencies is exactly the
     * objects nested below.
     */
    sealed class RequiredDependency(
        val exceptionFactory: () -> GradleDependencyException,
        val availabilityCheck: () -> Boolean
    ) {
        object IdCardScannerAssets : RequiredDependency(
            exceptionFactory = { IdCardGradleDependencyException() },
            availabilityCheck = { hasIdCardAssets }
        )

        object GenericTextRecognizerAssets : RequiredDependency(
            exceptionFactory = { TextRecognizerGradleDependencyException() },
            availabilityCheck = { hasGenericTextAssets }
        )

        object CommonOcrAssets : RequiredDependency(
            exceptionFactory = { CommonOCRGradleDependencyException() },
            availabilityCheck = { hasCommonOcrAssets }
        )

        object LicensePlateScannerAssets : RequiredDependency(
            exceptionFactory = { LicensePlateGradleDependencyException() },
            availabilityCheck = { hasLicensePlateAssets }
        )

        object BarcodeScannerAssets : RequiredDependency(
            exceptionFactory = { BarcodeGradleDependencyException() },
            availabilityCheck = { hasBarcodeScannerAssets }
        )

        /**
         * This entry is paired with hasMlContourDetectorAssets, whose name does not match the
         * object's. The pairing is made only in this lambda, so any rename has to keep the two in
         * step.
         */
        object DocumentDetectorAssets : RequiredDependency(
            exceptionFactory = { DocumentDetectorGradleDependencyException() },
            availabilityCheck = { hasMlContourDetectorAssets }
        )

        object GenericDocumentAssets : RequiredDependency(
            exceptionFactory = { GenericDocumentGradleDependencyException() },
            availabilityCheck = { hasGenericDocumentAssets }
        )
    }

    companion object {
        /**
         * Returns normally when the module is present. For example, without the barcode marker
         * class on the classpath, hasBarcodeScannerAssets is false, so
         * require(BarcodeScannerAssets) throws a BarcodeGradleDependencyException.
         */
        fun require(dependency: RequiredDependency) {
            if (!dependency.availabilityCheck()) {
                throw dependency.exceptionFactory()
            }
        }

        // Each flag is computed once and tells whether the optional module's marker class is on the classpath.
        @JvmField
        val hasBarcodeScannerAssets: Boolean = try {
            // Class.forName also initializes the marker class. Only ClassNotFoundException is
            // caught, so any other error raised while loading the class escapes and stops the
            // companion from initializing.
            Class.forName("io.gallero.sdk.BarcodeScannerAssets")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasMlContourDetectorAssets: Boolean = try {
            Class.forName("io.gallero.sdk.MlContourDetectorAssets")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasIdCardAssets: Boolean = try {
            Class.forName("io.gallero.sdk.IdCardAssets")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasGenericDocumentAssets: Boolean = try {
            Class.forName("io.gallero.sdk.GenericDocumentAssets")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasGenericTextAssets: Boolean = try {
            Class.forName("io.gallero.sdk.GenericTextAssets")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasCommonOcrAssets: Boolean = try {
            Class.forName("io.gallero.sdk.CommonOcrAssets")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasLicensePlateAssets: Boolean = try {
            Class.forName("io.gallero.sdk.LicensePlateAssets")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        /**
         * These three flags follow the same probe, but no require case reads them.
         */
        @JvmField
        val hasP2Module: Boolean = try {
            Class.forName("io.gallero.sdk.P2Module")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasP3Module: Boolean = try {
            Class.forName("io.gallero.sdk.P3Module")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

        @JvmField
        val hasP4Module: Boolean = try {
            Class.forName("io.gallero.sdk.P4Module")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
