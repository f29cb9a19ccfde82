/*
 * Minimal screen that only inflates activity_main, with no bindings, toolbar setup or navigation
 * listener.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import cydanex.mylab.coviself.R;

public class MainActivity2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
