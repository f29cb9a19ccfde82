/*
 * Creates a FormattedBarcodeDataMapper from the class stored in BarcodeMapperModule by calling its
 * no-argument constructor, and returns null when no class was configured.
 */
package app.di.module;

import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper;
import io.gallero.sdk.exceptions.barcode.BatchBarcodesConfigurationException;

import javax.inject.Provider;

public final class BarcodeMapperProvider implements Provider {
    public final BarcodeMapperModule module;

    public BarcodeMapperProvider(BarcodeMapperModule module) {
        super();
        this.module = module;
    }

    @Override
    public Object get() {
        try {
            FormattedBarcodeDataMapper mapper = null;
            BarcodeMapperModule module = this.module;
            if (module == null) {
                throw null;
            }

            try {
                Class<? extends FormattedBarcodeDataMapper> mapperClass = module.mapperClass;
                // A new instance is made on every get. For example, a non-static inner class has
                // no no-argument constructor, because its constructor takes the enclosing
                // instance, so getDeclaredConstructor throws NoSuchMethodException.
                return mapperClass != null
                        ? (FormattedBarcodeDataMapper) mapperClass.getDeclaredConstructor().newInstance()
                        : mapper;
            } catch (NoSuchMethodException e) {
                // Only NoSuchMethodException is translated; InstantiationException,
                // IllegalAccessException and InvocationTargetException from newInstance reach the
                // outer catch unchanged.
                throw new BatchBarcodesConfigurationException("Cannot instantiate callback: make sure that class implementing io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper is static (java) or non-inner (Kotlin), has default (empty) constructor and does not touch members of enclosing method or class. See example: https://sdk-samples.example/android/ready-to-use-ui-demo/rtu_ui_components/src/main/java/com/example/MainActivity.kt");
            }
        } catch (Throwable thrown) {
            // Lets those checked exceptions escape get, which declares none, without wrapping
            // them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
