package app.idcard.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.idcard.camera.IdCardCameraPresenter;

import cydanex.mylab.coviself.R;

import io.gallero.sdk.camera.CameraModule;
import io.gallero.sdk.idcardscanner.IdScanResult;
import io.gallero.sdk.ui.camera.FinderOverlayView;
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode;
import io.gallero.sdk.ui.view.idcard.IdCardCameraView;
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.IdCardCameraBinder;

public final class IdCardConfigResolver {

    /**
     * The field types named by FIELD_ISSUE_DATE_TITLE .. FIELD_COUNTRY_CODE_TITLE, in the order of
     * those parameters.
     */
    private static final IdScanResult.Field.Type[] FIELD_TITLE_TYPES = {
            IdScanResult.Field.Type.IssueDate, IdScanResult.Field.Type.Height, IdScanResult.Field.Type.EyeColor,
            IdScanResult.Field.Type.PIN, IdScanResult.Field.Type.ExpiryDate, IdScanResult.Field.Type.Birthplace,
            IdScanResult.Field.Type.Nationality, IdScanResult.Field.Type.BirthDate, IdScanResult.Field.Type.MaidenName,
            IdScanResult.Field.Type.GivenNames, IdScanResult.Field.Type.Surname, IdScanResult.Field.Type.ID,
            IdScanResult.Field.Type.IssuingAuthority, IdScanResult.Field.Type.Address, IdScanResult.Field.Type.Pseudonym,
            IdScanResult.Field.Type.MRZ, IdScanResult.Field.Type.Signature, IdScanResult.Field.Type.Photo,
            IdScanResult.Field.Type.Gender, IdScanResult.Field.Type.PassportType, IdScanResult.Field.Type.CountryCode
    };

    public Map<String, ?> values = new HashMap<>();

    /**
     * When the parameter's key is present in the values, invokes the action with its configured
     * value and returns true; otherwise returns null.
     */
    public final Boolean dispatchIfPresent(IdCardScannerConfigurationParams param, Function1<Object, Unit> invokeMethod) {
        if (values.containsKey(param.getKey())) {
            invokeMethod.invoke(values.get(param.getKey()));
            return true;
        }
        // A missing key yields null rather than false, so unboxing the result without a null check
        // throws.
        return null;
    }

    /** FLASH_ENABLED: the flash state the camera presenter starts with. */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, IdCardCameraPresenter presenter) {
        presenter.pendingFlash = (Boolean) value;
    }

    /** Camera, finder and button settings of the camera view. A value of another type throws. */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, IdCardCameraView view) {
        switch (param) {
            case ORIENTATION_LOCK_MODE: view.setCameraOrientationMode((CameraOrientationMode) value); break;
            case CAMERA_MODULE: view.setCameraModule((CameraModule) value); break;
            case CAMERA_OVERLAY_COLOR: ((FinderOverlayView) view.findViewById(R.id.finder_overlay)).setOverlayColor((Integer) value); break;
            case FINDER_LINE_COLOR: ((FinderOverlayView) view.findViewById(R.id.finder_overlay)).setStrokeColor((Integer) value); break;
            case FINDER_LINE_WIDTH: ((FinderOverlayView) view.findViewById(R.id.finder_overlay)).setStrokeWidth((Integer) value); break;
            case CANCEL_BUTTON_TITLE: ((TextView) view.findViewById(R.id.cancelBtn)).setText((String) value); break;
            case ENABLE_CAMERA_EXPLANATION_TEXT: ((TextView) view.findViewById(R.id.camera_permission_description)).setText((String) value); break;
            case ENABLE_CAMERA_BUTTON_TITLE: ((TextView) view.findViewById(R.id.enableCameraBtn)).setText((String) value); break;
            case SHARPNESS_ACCEPTANCE_FACTOR: view.setSharpnessAcceptanceFactor((Float) value); break;
            default: break;
        }
    }

    /**
     * Colours, texts and field titles of the field list. Configuration changes show on the next
     * rows and toasts.
     */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, IdCardFieldListView view) {
        IdCardFieldListView.Configuration configuration = view.getConfiguration();
        switch (param) {
            case FIELDS_COUNT_TEXT_COLOR: configuration.setFieldsCountTextColor((Integer) value); break;
            case FIELD_CONFIDENCE_HIGH_COLOR: configuration.setFieldConfidenceHighColor((Integer) value); break;
            case FIELD_CONFIDENCE_MODERATE_COLOR: configuration.setFieldConfidenceModerateColor((Integer) value); break;
            case FIELD_CONFIDENCE_LOW_COLOR: configuration.setFieldConfidenceLowColor((Integer) value); break;
            case FIELD_CONFIDENCE_TEXT_COLOR: configuration.setFieldConfidenceTextColor((Integer) value); break;
            case TIP_TEXT_COLOR: configuration.setTipTextColor((Integer) value); break;
            case TIP_BACKGROUND_COLOR: configuration.setTipBackgroundColor((Integer) value); break;
            case CLEAR_BUTTON_TITLE: ((TextView) view.findViewById(R.id.id_card_clear_button)).setText((String) value); break;
            case SUBMIT_BUTTON_TITLE: ((TextView) view.findViewById(R.id.id_card_submit_button)).setText((String) value); break;
            case FIELDS_COUNT_TEXT: configuration.setFieldsCountText((String) value); break;
            case CONFIDENCE_VALUE: configuration.setConfidenceValue((String) value); break;
            case SCAN_BACK_SIDE_TITLE: configuration.setScanBackSideTitle((String) value); break;
            case SCAN_FRONT_SIDE_TITLE: configuration.setScanFrontSideTitle((String) value); break;
            case START_SCANNING_TITLE: configuration.setStartScanningTitle((String) value); break;
            case SCANNED_EVERYTHING_TITLE: configuration.setScannedEverythingTitle((String) value); break;
            case IMAGE_TITLE: configuration.setImageTitle((String) value); break;
            case NO_DATA_TITLE: configuration.setNoDataTitle((String) value); break;
            default:
                int index = param.ordinal() - IdCardScannerConfigurationParams.FIELD_ISSUE_DATE_TITLE.ordinal();
                if (index >= 0 && index < FIELD_TITLE_TYPES.length) {
                    configuration.getCustomTranslationMap().put(FIELD_TITLE_TYPES[index], (String) value);
                }
                break;
        }
    }

    /** Whether the photo and the signature images are saved with the result. */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, IdCardFieldListPresenter presenter) {
        if (param == IdCardScannerConfigurationParams.SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE) {
            presenter.setIncludePhoto((Boolean) value);
        } else if (param == IdCardScannerConfigurationParams.SHOULD_SAVE_SIGNATURE_IMAGE_IN_STORAGE) {
            presenter.setIncludeSignature((Boolean) value);
        }
    }

    /** TOP_BAR_BACKGROUND_COLOR: the status bar, the top toolbar and the permission view. */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, Context context, IdCardCameraView view) {
        new IdCardCameraBinder(0, this, param, context, view).invoke(value);
    }

    /** ACCEPTED_DOCUMENT_TYPES: to the scanner and to the field list alike. */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, IdCardCameraView view, IdCardFieldListPresenter presenter) {
        new IdCardCameraBinder(1, this, param, view, presenter).invoke(value);
    }

    /** USE_BUTTONS_ALL_CAPS: the buttons of both views. */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, IdCardFieldListView listView, IdCardCameraView view) {
        new IdCardCameraBinder(2, this, param, listView, view).invoke(value);
    }

    public final int resolveThemeResource(Context context, int attrId) {
        int resourceId = 0;
        // Look up the resource id the current theme assigns to the attribute.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attrId});
        try {
            resourceId = typedArray.getResourceId(0, 0);
        } finally {
            // Recycled in finally so the array is released even when getResourceId throws.
            typedArray.recycle();
        }
        // If the theme leaves the attribute unset, resourceId stays 0 and that 0 is still passed
        // on.
        return ContextCompat.getColor(context, resourceId);
    }
}
