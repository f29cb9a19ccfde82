package app.idcard.config;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import io.gallero.sdk.ui.view.idcard.IdCardCameraView;
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ConfigBinder;
import unnamed.IdCardCameraBinder;

import static io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams.*;

public final class IdCardConfigResolver {

    /** The settings ConfigBinder applies, in the order of its cases. */
    private static final List<IdCardScannerConfigurationParams> CONFIG_BINDER_CASES = Arrays.asList(
            ENABLE_CAMERA_BUTTON_TITLE, CLEAR_BUTTON_TITLE, START_SCANNING_TITLE, SUBMIT_BUTTON_TITLE,
            FIELDS_COUNT_TEXT_COLOR, FIELD_CONFIDENCE_HIGH_COLOR, FIELD_CONFIDENCE_MODERATE_COLOR,
            FIELD_CONFIDENCE_LOW_COLOR, FIELD_CONFIDENCE_TEXT_COLOR, TIP_TEXT_COLOR, FLASH_ENABLED, TIP_BACKGROUND_COLOR,
            FIELDS_COUNT_TEXT, CONFIDENCE_VALUE, SCAN_BACK_SIDE_TITLE, SCAN_FRONT_SIDE_TITLE, SCANNED_EVERYTHING_TITLE,
            IMAGE_TITLE, NO_DATA_TITLE, FIELD_ISSUE_DATE_TITLE, FIELD_HEIGHT_TITLE, ORIENTATION_LOCK_MODE,
            FIELD_EYE_COLOR_TITLE, FIELD_PIN_TITLE, FIELD_EXPIRY_DATE_TITLE, FIELD_BIRTH_PLACE_TITLE,
            FIELD_NATIONALITY_TITLE, FIELD_BIRTH_DATE_TITLE, FIELD_GIVEN_NAMES_TITLE, FIELD_SURNAME_TITLE, FIELD_ID_TITLE,
            FIELD_ISSUING_AUTHORITY_TITLE, CAMERA_MODULE, FIELD_ADDRESS_TITLE, FIELD_PSEUDONYM_TITLE, FIELD_MRZ_TITLE,
            FIELD_SIGNATURE_TITLE, FIELD_PHOTO_TITLE, FIELD_GENDER_TITLE, FIELD_COUNTRY_CODE_TITLE,
            FIELD_PASSPORT_TYPE_TITLE, FIELD_MAIDEN_NAME_TITLE, SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE,
            SHOULD_SAVE_SIGNATURE_IMAGE_IN_STORAGE, SHARPNESS_ACCEPTANCE_FACTOR, CAMERA_OVERLAY_COLOR, FINDER_LINE_COLOR,
            FINDER_LINE_WIDTH, CANCEL_BUTTON_TITLE, ENABLE_CAMERA_EXPLANATION_TEXT);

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

    /** Applies the parameter's configured value to the target through ConfigBinder's case for it. */
    public final void applyValue(IdCardScannerConfigurationParams param, Object value, Object target) {
        new ConfigBinder(CONFIG_BINDER_CASES.indexOf(param), this, target, param).invoke(value);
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
