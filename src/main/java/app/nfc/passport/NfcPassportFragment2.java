/*
 * Wires the NFC passport fragment's dependencies by hand instead of through an injector. onCreate
 * builds a PassportComponentImpl from navigation, MRZ session and photo-callback modules plus the
 * parent AppComponent. It then pulls context, scheduler, reader, localization, codec and
 * recognizer objects out of that component. From these it assembles the camera permission checker,
 * the MRZ camera presenter, the NFC passport presenter and the MRZ scanner fields the parent
 * fragment declares. createArguments works separately, packing a configuration map into a nested
 * Bundle.
 */
package app.nfc.passport;

import android.content.Context;
import android.os.Bundle;

import app.codec.ImageCodec;
import app.context.ApplicationHolder;
import app.di.component.AppComponent;
import app.di.component.PassportComponentImpl;
import app.di.component.ScannerComponent;
import app.di.module.MrzSessionModule;
import app.di.module.NavigableModule;
import app.di.module.PassportPhotoCallbackModule;
import app.mrz.MrzRecognizer;
import app.mrz.camera.MrzScannerPresenter;
import app.mrz.camera.MrzScanningSession;
import app.navigation.event.EventHandler;
import app.nfc.passport.reader.NfcContextHolder;
import app.nfc.passport.reader.NfcPassportStorageHolder;
import app.nfc.passport.reader.PassportNfcScannerHolder;
import app.passport.nfc.PassportNfcReader;
import app.scan.jobs.CameraPermissionChecker;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import io.gallero.sdk.ui.view.nfc.NfcPassportPresenter;
import io.gallero.sdk.ui.view.nfc.PassportPhotoSaveCallback;
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams;

public final class NfcPassportFragment2 extends NfcPassportFragment {
    public ScannerComponent component;

    // Builds the passport component and injects the fragment's dependencies from it.
    @Override
    public void onCreate(Bundle bundle) {
        // Runs first, so whatever the parent sets up in its onCreate is in place before
        // getComponent and nfcConfig are used below.
        super.onCreate(bundle);
        AppComponent appComponent = getComponent(AppComponent.class);
        NavigableModule navigableModule = new NavigableModule(this);
        MrzScanningSession viewModel = new MrzScanningSession();
        MrzSessionModule mrzSessionModule = new MrzSessionModule(viewModel);
        // Only a Class value is kept for the photo-save callback; a missing key, a null or a value
        // of any other type gives the module null. For example, a String stored under this key
        // yields null.
        Object callbackValue = this.nfcConfig.configValues.get(NfcPassportConfigurationParams.PASSPORT_PHOTO_SAVE_CALLBACK.getKey());
        Class callbackClass = (Class) (!(callbackValue instanceof Class) ? null : callbackValue);
        PassportPhotoCallbackModule photoCallbackModule = new PassportPhotoCallbackModule(callbackClass);
        // Dagger's checkBuilderRequirement throws IllegalStateException on null; the three modules
        // were just constructed, so only appComponent from getComponent can fail here.
        Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
        Preconditions.checkBuilderRequirement(mrzSessionModule, MrzSessionModule.class);
        Preconditions.checkBuilderRequirement(photoCallbackModule, PassportPhotoCallbackModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        PassportComponentImpl nfcPassportComponent = new PassportComponentImpl(navigableModule, mrzSessionModule, photoCallbackModule, appComponent, null);
        this.component = nfcPassportComponent;
        // checkNotNullFromComponent throws NullPointerException if the parent component returns
        // null, and each provided value below is checked the same way before use.
        Context context = nfcPassportComponent.parent.provideContext();
        Preconditions.checkNotNullFromComponent(context);
        // This checker goes into the fragment's field; the presenter below gets its own separately
        // constructed instance.
        this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
        Context context2 = nfcPassportComponent.parent.provideContext();
        Preconditions.checkNotNullFromComponent(context2);
        CameraPermissionChecker checkCameraPermissionUseCase = new CameraPermissionChecker(context2);
        EventHandler eventHandler = nfcPassportComponent.resultProvider.get();
        MrzScanningSession session = nfcPassportComponent.presenterProvider.get();
        // The camera presenter combines permission checking, the navigation event handler and the
        // MRZ scanning session.
        this.mrzCameraPresenter = new MrzScannerPresenter(checkCameraPermissionUseCase, eventHandler, session);
        EventHandler eventHandler2 = nfcPassportComponent.resultProvider.get();
        Scheduler scheduler = nfcPassportComponent.parent.provideIoScheduler();
        Preconditions.checkNotNullFromComponent(scheduler);
        Context context3 = nfcPassportComponent.parent.provideContext();
        Preconditions.checkNotNullFromComponent(context3);
        NfcContextHolder nfcContextHolder = new NfcContextHolder(context3);
        // The component's provideNetwork supplies the PassportNfcReader that the scanner holder
        // wraps.
        PassportNfcReader passportNfcReader = nfcPassportComponent.parent.provideNetwork();
        Preconditions.checkNotNullFromComponent(passportNfcReader);
        PassportNfcScannerHolder passportNfcScannerHolder = new PassportNfcScannerHolder(passportNfcReader);
        ApplicationHolder applicationHolder = nfcPassportComponent.parent.provideLocalization();
        Preconditions.checkNotNullFromComponent(applicationHolder);
        ImageCodec imageCodec = nfcPassportComponent.parent.provideRepository();
        Preconditions.checkNotNullFromComponent(imageCodec);
        // Storage needs both the localization holder and the image codec, so both are checked
        // before it is built.
        NfcPassportStorageHolder nfcPassportStorageHolder = new NfcPassportStorageHolder(applicationHolder, imageCodec);
        PassportPhotoSaveCallback passportPhotoSaveCallback = nfcPassportComponent.photoSaveCallbackProvider.get();
        MrzScanningSession session2 = nfcPassportComponent.presenterProvider.get();
        // The NFC presenter takes the event handler, the IO scheduler, the three holders, the
        // photo-save callback and a scanning session, in this order.
        this.nfcPassportPresenter = new NfcPassportPresenter(eventHandler2, scheduler, nfcContextHolder, passportNfcScannerHolder, nfcPassportStorageHolder, passportPhotoSaveCallback, session2);
        MrzRecognizer mrzRecognizer = nfcPassportComponent.parent.provideStorage();
        Preconditions.checkNotNullFromComponent(mrzRecognizer);
        this.mrzScanner = mrzRecognizer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The fragment's arguments: the configuration values under "CUSTOM_CONFIGURATION", as onCreate
     * reads them.
     */
    public static Bundle createArguments(java.util.Map<String, ? extends java.io.Serializable> configuration) {
        // Every entry is copied into an inner Bundle with putSerializable; an empty map still
        // gives an empty inner Bundle. For example, {"a": 1} becomes {"CUSTOM_CONFIGURATION":
        // {"a": 1}}.
        Bundle customConfiguration = new Bundle();
        for (java.util.Map.Entry<String, ? extends java.io.Serializable> entry : configuration.entrySet()) {
            customConfiguration.putSerializable(entry.getKey(), entry.getValue());
        }
        Bundle arguments = new Bundle();
        arguments.putBundle("CUSTOM_CONFIGURATION", customConfiguration);
        return arguments;
    }
}
