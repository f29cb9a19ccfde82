/*
 * Shows the splash screen and starts an app version check. After three seconds it opens
 * LandingActivity when a patient id is stored, and country selection otherwise. That forward
 * happens only when isNetworkAvailable finds a connected Wi-Fi or mobile network. Without one, a
 * dialog offers to retry by recreating the activity or to close it.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiClient;
import app.update.handler.UpdateHandler;

import cydanex.mylab.coviself.R;

public class SplashActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    @BindView(R.id.imageView)
    public ImageView img_splash;

    public boolean wifiConnected = false;
    public boolean mobileConnected = false;
    public UpdateHandler appUpdateManager;
    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Any exception during setup is swallowed, and the splash simply stays on screen.
        try {
            prefs = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
            prefs.edit();
            // The override drops onResult(0). The branch taken when the version is already checked
            // calls onResult(0), so no update handling follows.
            appUpdateManager = new UpdateHandler(SplashActivity.this) {
                @Override
                public void onResult(int version) {
                    if (version != 0) {
                        super.onResult(version);
                    }
                }
            };
            if (!ApiClient.isVersionChecked()) {
                ApiClient.checkVersion("3.1.0", SplashActivity.this, appUpdateManager);
            } else {
                appUpdateManager.onResult(0);
            }
            if (isNetworkAvailable()){
                // The delay runs on a background thread so the splash stays drawn. finish
                // afterwards takes the splash out of the back stack.
                Thread timer = new Thread() {
                    public void run() {
                        try {
                            sleep(3000);
                            // A non-empty PATEINT_ID means a patient is already stored, so the app
                            // goes straight to LandingActivity.
                            if (prefs.getString("PATEINT_ID", "") != null && !prefs.getString("PATEINT_ID", "").isEmpty()) {
                                Intent i = new Intent(getBaseContext(), LandingActivity.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(getBaseContext(), ChooseCountryActivity.class);
                                startActivity(i);
                            }
                            finish();
                        } catch (Exception e) {

                        }
                    }
                };
                timer.start();
            }else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this);
                dialog.setMessage("Network connection is not available, Please try again..");
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                        // recreate() builds a new instance and runs onCreate again, so the network
                        // test and its flags start over.
                        recreate();
                        paramDialogInterface.dismiss();
                    }
                });
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.cancel();
                    }
                });
                dialog.create().show();
                Toast.makeText(SplashActivity.this,"    network not availble",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Walks every entry from getAllNetworkInfo by type name and returns true if any WIFI or MOBILE
     * entry is connected. The flags are only ever set, never cleared, within one instance.
     */
    public final boolean isNetworkAvailable() {
        boolean outcome = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();

        for (NetworkInfo tempNetworkInfo : networkInfos) {

            if (tempNetworkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (tempNetworkInfo.isConnected()) {
                    wifiConnected = true;
                }
            }

            if (tempNetworkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (tempNetworkInfo.isConnected()) {
                    mobileConnected = true;
                }
            }
        }

        if(wifiConnected || mobileConnected){
            outcome=true;
        }else{
            outcome=false;
        }

        return outcome;
    }
}
