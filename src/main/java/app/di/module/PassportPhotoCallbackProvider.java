/*
 * Creates a PassportPhotoSaveCallback from the class stored in PassportPhotoCallbackModule by
 * calling its no-argument constructor, and returns null when no class was configured.
 */
package app.di.module;

import io.gallero.sdk.exceptions.nfc.NfcConfigurationException;
import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback;

import javax.inject.Provider;

public final class PassportPhotoCallbackProvider implements Provider {
    public final PassportPhotoCallbackModule module;

    public PassportPhotoCallbackProvider(PassportPhotoCallbackModule module) {
        super();
        this.module = module;
    }

    @Override
    public Object get() {
        try {
            PassportPhotoSaveCallback callback = null;
            PassportPhotoCallbackModule module = this.module;
            if (module == null) {
                throw null;
            }

            try {
                Class<? extends PassportPhotoSaveCallback> callbackClass = module.callbackClass;
                // A new callback is made on every get. For example, a non-static inner class has
                // no no-argument constructor, because its constructor takes the enclosing
                // instance, so getDeclaredConstructor throws NoSuchMethodException.
                return callbackClass != null
                        ? (PassportPhotoSaveCallback) callbackClass.getDeclaredConstructor().newInstance()
                        : callback;
            } catch (NoSuchMethodException e) {
                // Only NoSuchMethodException becomes NfcConfigurationException;
                // InstantiationException, IllegalAccessException and InvocationTargetException
                // from newInstance reach the outer catch unchanged.
                throw new NfcConfigurationException("Cannot instantiate callback: make sure that class implementing io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback is static (java) or non-inner (Kotlin), has default (empty) constructor and does not touch members of enclosing method or class. See example: https://sdk-samples.example/android/ready-to-use-ui-demo/rtu_ui_components/src/main/java/com/example/MainActivity.kt");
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
