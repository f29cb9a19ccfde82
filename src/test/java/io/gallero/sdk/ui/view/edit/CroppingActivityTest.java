package io.gallero.sdk.ui.view.edit;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Arrays;

import app.ui.edit.EditPolygonFragment;
import cydanex.mylab.coviself.R;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.ui.view.edit.configuration.CroppingAccessibilityConfiguration;
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CroppingActivityTest {

    @Test
    public void opensThePolygonEditorForThePageAndEndsWith501WithoutLicence() {
        Page page = new Page("page-1", Arrays.asList(new PointF(0.1f, 0.1f), new PointF(0.9f, 0.1f),
                new PointF(0.9f, 0.9f), new PointF(0.1f, 0.9f)), DetectionResult.OK, ImageFilterType.NONE, new Page.Size());
        CroppingActivity activity = open(CroppingConfigurationParams.PAGE, page);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof EditPolygonFragment);
        assertEquals("EditPolygonFragmentTAG", fragment.getTag());
        EditPolygonFragment editor = (EditPolygonFragment) fragment;
        assertTrue(fragment.getView().findViewById(R.id.polygonView) instanceof EditPolygonView);
        assertSame(page, editor.editPolygonPresenter.getPage());

        assertTrue(activity.isFinishing());
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    @Test
    public void aConfiguredLabelWithoutHintIsTheCancelButtonsWholeDescription() {
        CroppingAccessibilityConfiguration accessibility = new CroppingAccessibilityConfiguration();
        accessibility.setCancelButtonAccessibilityLabel("Close editor");
        CroppingActivity activity = open(CroppingConfigurationParams.ACCESSIBILITY_CONFIGURATION, accessibility);

        assertEquals("Close editor", activity.findViewById(R.id.cancel).getContentDescription().toString());
    }

    /** Opens the screen as an app does, with one setting in its custom configuration. */
    private static CroppingActivity open(CroppingConfigurationParams param, Serializable value) {
        Bundle configuration = new Bundle();
        configuration.putSerializable(param.getKey(), value);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CroppingActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", configuration);
        CroppingActivity activity = Robolectric.buildActivity(CroppingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
