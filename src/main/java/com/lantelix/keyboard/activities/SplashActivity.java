/*
 * Shows a full-screen splash, starts StartBootActivity to load the suggestion dictionary, and then
 * sends the user on to StartActivity. When the connection check passes, setupData gives Firebase
 * Remote Config defaults taken from string resources, and checkService fetches and activates the
 * remote values. On success, setupConst copies the four ad unit ids into Prefs before moving on.
 * On failure it moves on without writing anything. When the check fails, a dialog that can't be
 * cancelled offers a retry through setupData, or quits the whole process. The Remote Config
 * instance is held in one field that all three steps share.
 */
package com.lantelix.keyboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.ConstantValues;
import com.lantelix.keyboard.common.Prefs;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    /**
     * Shared by setupData, checkService and setupConst; setupData assigns it again from the same
     * getInstance call before using it.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // REQUEST A NO-TITLE WINDOW
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // MAKE IT FULL-SCREEN
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SET THE LAYOUT
        setContentView(R.layout.splashactivity);
        // Loads the suggestion words from the assets while the splash shows.
        startActivity(new Intent(this, StartBootActivity.class));
        // Any non-zero result from isConnected is taken to mean a network is available; zero shows
        // the dialog instead.
        if (ConstantValues.isConnected(SplashActivity.this) != 0) {
            setupData();
        } else {
            // Not cancellable, so back or an outside tap can't close it; the user has to pick Try
            // Again or Later.
            final SweetAlertDialog sDialog = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.ERROR_TYPE);
            sDialog.setCancelable(false);
            sDialog.setTitleText("No Internet Connection")
                    .setContentText("Please turn on mobile network or Wi-Fi in Settings.")
                    .setConfirmText("Try Again")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog dialog) {
                            // setupData checks the connection again, and if it is still down it
                            // opens a second dialog before this one is dismissed.
                            setupData();
                            sDialog.dismiss();
                        }
                    })
                    .setCancelButton("Later", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // finishAffinity closes this task's activities and System.exit then
                            // ends the process, so nothing else runs after Later.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .show();

        }

    }

    /**
     * Checks the connection itself because the retry dialogs call it directly; when connected it
     * configures Remote Config and then hands over to checkService.
     */
    private void setupData() {
        if (ConstantValues.isConnected(SplashActivity.this) != 0) {

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A minimum fetch interval of 0 lets every launch fetch from the server instead of
            // reusing values cached by an earlier fetch.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // The defaults come from the same string resources that StartActivity uses as
            // fallbacks, so a key missing on the server still yields the bundled id after
            // activation.
            Map<String, Object> defaultConfigMap = new HashMap<>();
            defaultConfigMap.put(ConstantValues.ADMOB_ID, getResources().getString(R.string.Admob_mobile_id));
            defaultConfigMap.put(ConstantValues.INTRESTIAL_ID, getResources().getString(R.string.Admob_int_id));
            defaultConfigMap.put(ConstantValues.BANNER_ID, getResources().getString(R.string.Admob_banner_id));
            defaultConfigMap.put(ConstantValues.NATIVE_ID, getResources().getString(R.string.Admob_native_id));

            // Neither this call nor setConfigSettingsAsync is awaited; checkService is called
            // right after both are issued.
            mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap);
            checkService();

        } else {
            final SweetAlertDialog sDialog = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.ERROR_TYPE);
            sDialog.setCancelable(false);
            sDialog.setTitleText("No Internet Connection")
                    .setContentText("Please turn on mobile network or Wi-Fi in Settings.")
                    .setConfirmText("Try Again")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog dialog) {
                            setupData();
                            dialog.dismiss();
                        }
                    })
                    .setCancelButton("Later", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .show();

        }

    }

    /**
     * The listener is scoped to this activity, so the Tasks API drops it if the activity stops
     * before the fetch completes. Both outcomes end by opening StartActivity.
     */
    private void checkService() {

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Only a successful fetch updates Prefs; a failed one leaves whatever
                        // Prefs held before, and StartActivity reads each key with a
                        // resource-string fallback.
                        if (task.isSuccessful()) {
                            setupConst();
                        } else {
                            final Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                            // CLEAR_TOP clears any activities above an existing StartActivity in
                            // the task, and finish() then removes the splash from the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Copies the activated Remote Config values for the four ad ids into Prefs, where
     * StartActivity reads them, and then moves on in the same way as the failure path.
     */
    private void setupConst() {

        Prefs.putString(ConstantValues.BANNER_ID, mFirebaseRemoteConfig.getString(ConstantValues.BANNER_ID));
        Prefs.putString(ConstantValues.ADMOB_ID, mFirebaseRemoteConfig.getString(ConstantValues.ADMOB_ID));
        Prefs.putString(ConstantValues.INTRESTIAL_ID, mFirebaseRemoteConfig.getString(ConstantValues.INTRESTIAL_ID));
        Prefs.putString(ConstantValues.NATIVE_ID, mFirebaseRemoteConfig.getString(ConstantValues.NATIVE_ID));

        final Intent intent = new Intent(getApplicationContext(), StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

}
