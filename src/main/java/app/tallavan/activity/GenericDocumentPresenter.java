/*
 * Presenter for the document camera screen. It links camera, permission and pause streams between
 * its view state and a RecognitionTracker, and it groups recognised documents by category.
 * attachView creates the state on the first attach and resubscribes on every attach. The view
 * reports back through the Listener methods, where closing the camera or a licence failure clears
 * the subscriptions and navigates away. Recognition results reach the tracker only for the first
 * category seen, so one session collects the sides of one document.
 */
package app.tallavan.activity;

import app.camera2.Result2;
import app.scan.jobs.CameraPermissionChecker;
import app.presenter.Presenter;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.navigation.event.EventHandler;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.processors.BehaviorProcessor;
import io.gallero.genericdocument.entity.GenericDocument;
import io.gallero.genericdocument.entity.GenericDocumentLibrary;
import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult;

import kotlin.jvm.internal.Intrinsics;

public final class GenericDocumentPresenter extends Presenter<CameraContract.State, CameraContract> implements CameraContract.Listener {
    /**
     * Holds the three subscriptions made in attachView; it is cleared on re-attach, on camera
     * close and on licence failure.
     */
    public final CompositeDisposable disposables;
    public final EventHandler navigator;
    /**
     * Shared recognition session: it receives the paused state, supplies permission events, and
     * stores the recognised documents and the locked category.
     */
    public final RecognitionTracker scanningSession;


    /**
     * Flash preference applied once, when attachView first creates the state; null leaves flash
     * unchanged.
     */
    public Boolean flashEnabled;
    /**
     * Permission source for the cameraOpened chain; the constructor stores it without a null
     * check.
     */
    public CameraPermissionChecker blobSupplier;

    @Override
    public void attachView(CameraContract view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
      
        // The view reports camera and recognition events back to this presenter.
        view.setListener(this);
        
        if (state == null) {
            
            // Only the first attach creates and renders a state; later attaches reuse the same
            // state and its streams.
            CameraContract.State newState = (CameraContract.State) (state = new CameraContract.State(null, null, null, null, null, 31));
            PresenterView v = this.view;
            

            if (v != null) {
                v.render(newState);
            }


            Boolean flash = flashEnabled;
            if (flash != null) {
                boolean b = flash.booleanValue();
                Object currentState = state;
                Intrinsics.checkNotNull(currentState);
                ((CameraContract.State) currentState).flash.onNext(b);
            }
        }

        // Each bindView call replaces the previous set of subscriptions in disposables.
        disposables.clear();
        CameraContract.State cameraState = (CameraContract.State) state;
        
        if (cameraState != null) {
            // switchMap restarts the permission observation on every cameraOpened event and drops
            // the previous one; each result goes to CameraPermissionConsumer.
            disposables.add(cameraState.cameraOpened.switchMap(new Function<Holder, Flowable<Boolean>>() {
                @Override
                public Flowable<Boolean> apply(Holder it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    CameraPermissionChecker checker = GenericDocumentPresenter.this.blobSupplier;
                    return checker != null ? checker.observeCameraPermission() : null;
                }
            })
            .subscribe(new GenericDocumentPresenter.CameraPermissionConsumer(cameraState, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));

            // Permission results are forwarded to the tracker's pausedSubject.
            disposables.add(
                cameraState.cameraPermissionGranted.subscribe(new GenericDocumentPresenter.PermissionStateConsumer(0, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
            );

            // The tracker's permissionSubject is mirrored into the state's scanningPaused.
            disposables.add(
                scanningSession.permissionSubject.subscribe(new GenericDocumentPresenter.PermissionStateConsumer(1, cameraState), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            );

            // Emitted only after the subscriptions exist, so the switchMap chain above receives it
            // and runs the first permission check.
            cameraState.cameraOpened.onNext(Holder.INSTANCE);
        }
    }

    
    @Override // app.tallavan.activity.CameraContract.Listener
    public void onCameraClosed() {
        // Subscriptions are dropped before navigating, so no further stream events reach this
        // presenter.
        disposables.clear();
        navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onCameraOpened() {
        navigator.handle("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onPermissionGranted() {
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onRecognitionResult(Result2<GenericDocumentRecognitionResult, SdkLicenseError> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Only a Success result whose status is Success changes the session; other statuses do
        // nothing, and a Failure ends scanning.
        if (result instanceof Result2.Success) {
            GenericDocumentRecognitionResult requirements = (GenericDocumentRecognitionResult) ((Result2.Success) result).value;
            if (requirements.getStatus() == GenericDocumentRecognitionResult.RecognitionStatus.Success) {
                RecognitionTracker session = scanningSession;
                if (session == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(requirements, "result");
                GenericDocument document = requirements.getDocument();
                if (document != null) {
                    GenericDocument.Type type = document.getType();

                    // find the category that contains the recognized document type
                    DocumentCategory matchedCategory = null;
                    // The first category, in set iteration order, that lists a root type with this
                    // type wins.
                    for (DocumentCategory category : DocumentCategories.categories) {
                        if (category == null) {
                            throw null;
                        }
                        Intrinsics.checkNotNullParameter(type, "type");
                        RootDocumentType matchedType = null;
                        for (RootDocumentType rootType : category.documentTypes) {
                            if (Intrinsics.areEqual(rootType.getType(), type)) {
                                matchedType = rootType;
                                break;
                            }
                        }
                        if (matchedType != null) {
                            matchedCategory = category;
                            break;
                        }
                    }
                    // A type outside every category returns before updateState, so the tracker is
                    // not refreshed.
                    if (matchedCategory == null) {
                        return;
                    }

                    // documents of another category than the one already being scanned are ignored
                    DocumentCategory currentCategory = session.requirements;
                    // Compared by reference. Example: an ID card front locks the ID card category;
                    // a passport scanned next belongs to another category and is dropped, while
                    // the ID card back matches and is stored.
                    if (currentCategory != null && !Intrinsics.areEqual(matchedCategory, currentCategory)) {
                        return;
                    }
                    // Results are keyed by type, so a repeated side replaces the earlier document;
                    // the value returned by wrap is not used.
                    session.requirements = matchedCategory;
                    GenericDocumentLibrary.INSTANCE.wrap(document);
                    session.results.put(type, document);
                }
                // Also runs when the successful result carries no document.
                session.updateState();
            }
        } else if (result instanceof Result2.Failure) {
            // Any Failure, which carries an SdkLicenseError, stops the streams and navigates with
            // NAVIGATE_CANCEL_LICENSE_INVALID.
            disposables.clear();
            navigator.handle("NAVIGATE_CANCEL_LICENSE_INVALID");
        }
    }

    @Override // app.tallavan.activity.CameraContract.Listener
    public void onScanningPaused() {
        // Flips the current flash value; flash must already hold a value, because it is unboxed to
        // flip it.
        CameraContract.State state2 = (CameraContract.State) state;
        if (state2 != null) {
            BehaviorProcessor<Boolean> behaviorProcessor = state2.flash;
            behaviorProcessor.onNext(!behaviorProcessor.getValue().booleanValue());
        }
    }

    
    /**
     * Only navigator and scanningSession are checked for null; the permission checker is stored as
     * given and may be null.
     */
    public GenericDocumentPresenter(CameraPermissionChecker observeCameraPermission, EventHandler eventHandler, RecognitionTracker recognitionTracker) {
        super();

        
        Intrinsics.checkNotNullParameter(eventHandler, "navigator");
        Intrinsics.checkNotNullParameter(recognitionTracker, "scanningSession");
        blobSupplier = observeCameraPermission;
        navigator = eventHandler;
        scanningSession = recognitionTracker;
        disposables = new CompositeDisposable();
    }
    
    
    /**
     * One class serves as two consumers: index 0 expects the presenter as target, and index 1
     * expects the camera state. Any other index makes accept throw a NullPointerException.
     */
    public static final class PermissionStateConsumer<T> implements Consumer<Boolean> {
        public final int index;
        public final Object target;

        @Override
        public final void accept(Boolean t) {

            switch (index) {
                case 0:
                    Boolean it1 = (Boolean) t;
                    RecognitionTracker scanningSession = ((GenericDocumentPresenter) target).scanningSession;
                    Intrinsics.checkNotNullExpressionValue(it1, "permissionGranted");
                    boolean boolValue = it1.booleanValue();
                    scanningSession.pausedSubject.onNext(boolValue);
                    break;
                case 1: {
                    Boolean it = (Boolean) t;
                    ((CameraContract.State) target).scanningPaused.onNext(it);
                    break;
                }
                default:
                    throw  null;
            }
        }

        public PermissionStateConsumer(int i, Object obj) {
            index = i;
            target = obj;

        }
    }
  
    /**
     * A denied permission triggers the request navigation, and the value, granted or not, is still
     * passed on to cameraPermissionGranted.
     */
    public static final class CameraPermissionConsumer<T> implements Consumer<Boolean> {
        public final CameraContract.State state;
        public final GenericDocumentPresenter presenter;

        @Override
        public void accept(Boolean o) {
            Boolean allowed = o;
            if (!allowed.booleanValue()) {
                presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
            }
            state.cameraPermissionGranted.onNext(allowed);
        }

        public CameraPermissionConsumer(CameraContract.State state, GenericDocumentPresenter presenter) {
            this.state = state;
            this.presenter = presenter;
        }
    }

    
}
