/*
 * Screen that only inflates the activity_pdf layout; it reads no extras or preferences and sets no
 * listeners.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import cydanex.mylab.coviself.R;

public class PdfActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
    }
}
