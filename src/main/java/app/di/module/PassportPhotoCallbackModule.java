/*
 * Stores the optional PassportPhotoSaveCallback class; null means PassportPhotoCallbackProvider
 * returns no callback.
 */
package app.di.module;

import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback;

public final class PassportPhotoCallbackModule {
    public final Class<? extends PassportPhotoSaveCallback> callbackClass;

    public PassportPhotoCallbackModule(Class<? extends PassportPhotoSaveCallback> extra) {
        super();
        this.callbackClass = extra;
    }

}
