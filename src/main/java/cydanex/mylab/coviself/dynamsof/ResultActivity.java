/*
 * Displays QuadEditActivity's static normalizedResult in iv_normalize, so a normalization must
 * already have run in this process; a CoreException from converting it to a bitmap is only
 * printed, leaving iv_normalize as laid out.
 */
package cydanex.mylab.coviself.dynamsof;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.ImageView;

import com.talreren.core.CoreException;

import cydanex.mylab.coviself.R;

public class ResultActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        ImageView ivNormalize = (ImageView)findViewById(R.id.iv_normalize);

        try {
            ivNormalize.setImageBitmap(QuadEditActivity.normalizedResult.image.toBitmap());
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }
}
