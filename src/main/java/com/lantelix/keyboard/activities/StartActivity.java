/*
 * Walks the user through turning on and selecting this app's input method, and on first run seeds
 * default keyboard languages and word templates into SharedPreferences. On every window focus
 * change it reads again whether the IME is enabled and whether it is the default. It then either
 * animates the button for the next step or opens HomeActivity. The enable button opens the system
 * input method settings, and the other button opens the input method picker. Pause, stop and
 * destroy post a reminder notification while the IME is enabled but not selected. A width-adaptive
 * AdMob banner, whose unit id comes from Prefs, fills the bottom container and rebuilds itself
 * after an opened ad closes.
 */
package com.lantelix.keyboard.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.AdmobHelp;
import com.lantelix.keyboard.common.ConstantValues;
import com.lantelix.keyboard.common.Prefs;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.SimpleIME;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static reference to the running instance, assigned in init.
     */
    public static AppCompatActivity act = null;
    /**
     * Path for a temporary photo file, chosen in init according to whether external storage is
     * mounted.
     */
    public static File mFileTemp;
    /**
     * Set to 6 by the enable button; PassIntent acts only on that value.
     */
    int ActivityIntent;
    private LinearLayout bannerContainer;
    SharedPreferences.Editor edit;
    LinearLayout enableKeyboardbtn;
    File file;
    ImageLoader imageLoader;
    /**
     * Both flags are refreshed in onWindowFocusChanged and read by onPause, onStop and onDestroy
     * to decide on the reminder.
     */
    boolean isKeyboardEnabled;
    boolean isKeyboardSet;
    LinearLayout linearSkip;
    private AdView mAdView;
    SharedPreferences prefs;
    LinearLayout setInputMethodbtn;

   
    /**
     * Order matters here: bindView must run before addListner, and bannerContainer must be found
     * before showBannerAd adds the ad view to it. The AdMob ids come from Prefs, as written by the
     * splash, and fall back to the bundled strings when absent.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startactivity);
        requestStoragePermission();

        bannerContainer = findViewById(R.id.bannerContainer);


        AdmobHelp.getInstance().init(this,
                Prefs.getString(ConstantValues.ADMOB_ID, getString(R.string.Admob_mobile_id)),
                Prefs.getString(ConstantValues.INTRESTIAL_ID, getString(R.string.Admob_int_id)));

        init();
        bindView();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        // Saved languages and templates first, as when the reminder reopens this screen in a new process.
        Utils.setStaticVariables(this);
        // Seeds three entries in the form name.index, for example "English(AZERTY).1", stores them
        // as one JSON array string, and sets both the current and the selected language to index
        // 0, the plain English layout.
        if (Utils.langueges.size() <= 0) {
            try {
                Utils.langueges.add("English" + "." + 0);
                Utils.langueges.add("English(AZERTY)" + "." + 1);
                Utils.langueges.add("English(QWERTZ)" + "." + 2);

                edit.putString("SelectedLanguages", new JSONArray(Utils.langueges).toString());
                edit.putInt("CurrLang", 0);
                edit.putInt("SelectLang", 0);
                edit.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Utils.TemplatsArray.size() <= 0) {
            try {
                Utils.ADDTempWordAsType();
                // Takes a fresh editor after ADDTempWordAsType fills TemplatsArray. The templates
                // are saved as a string set, so duplicates collapse and their order isn't kept.
                edit = prefs.edit();
                Set<String> set = new HashSet<>(Utils.TemplatsArray);
                edit.putStringSet("templates", set);
                edit.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        addListner();

        showBannerAd();
    }

    /**
     * Runtime permissions exist only from API 23. The request goes out under code 101 whenever
     * CAMERA is not granted.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.VIBRATE
                }, 101);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Only the first result is checked. A refusal requests the whole set again, unless the
        // system refused it for good ("don't ask again"), which would answer every request at once.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && shouldShowRequestPermissionRationale(permissions[0])) {
            requestStoragePermission();
        }
    }

    /**
     * Shows no ad; it only forwards to PassIntent.
     */
    private void showInterstitial() {
        PassIntent();
    }

    public void PassIntent() {
        // Only value 6 opens the system input method settings, with request code 99;
        // onActivityResult sends nothing back for that case.
        if (ActivityIntent == 6) {
            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 99);
        }
    }

    private boolean KeyboardIsEnabled() {
        // Matches by substring, so the IME counts as enabled if this package name appears anywhere
        // in the text of the enabled input method list.
        if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(getPackageName())) {
            return true;
        }
        return false;
    }

    private boolean KeyboardIsSet() {
        // Compares the SimpleIME component with the component parsed from the secure
        // default-input-method setting; any other keyboard, or a setting that parses to something
        // else, gives false.
        ComponentName cn = new ComponentName(this, SimpleIME.class);
        if (cn.equals(ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)))) {
            return true;
        }
        return false;
    }

    
    public void onStart() {
        super.onStart();

    }

    /**
     * Images are processed last in, first out, and disk cache files are named by MD5 hash. The
     * singleton is kept in imageLoader.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(config);
    }


    /**
     * The ad view is created in code rather than in the layout, so that its size can follow the
     * screen width. The container is shown when an ad loads and made invisible when loading fails,
     * which keeps its space in the layout.
     */
    private void showBannerAd() {

        mAdView = new AdView(this);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(Prefs.getString(ConstantValues.BANNER_ID, getString(R.string.Admob_banner_id)));
        bannerContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                bannerContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // A new banner is built and loaded after an opened ad is closed, in the old one's place.
                bannerContainer.removeView(mAdView);
                mAdView.destroy();
                showBannerAd();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Adaptive banners take a width in dp, which is pixels divided by density: for example, 1080
     * px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Passes to super only when the result isn't OK or the request code is 6; for example, an OK
     * result for request 99 stops here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || requestCode == 6) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Keeps the screen size in pixels in Utils, for other classes to read.
     */
    private void init() {
        initImageLoader(getApplicationContext());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpeg");
        }
        act = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Utils.screenHeight = displayMetrics.heightPixels;
        Utils.screenWidth = displayMetrics.widthPixels;
    }

    private void bindView() {
        this.enableKeyboardbtn = (LinearLayout) findViewById(R.id.btnEnableKeyboardForStartActivity);
        this.setInputMethodbtn = (LinearLayout) findViewById(R.id.btnSetInputForStartActivity);
    }
   
    private void addListner() {
        this.enableKeyboardbtn.setOnClickListener(this);
        this.setInputMethodbtn.setOnClickListener(this);
        // Only the path in the internal files directory is built here; no file is created.
        this.file = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");

    }

    /**
     * Only the two buttons are registered in addListner, so the else branch is the enable button.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnSetInputForStartActivity) {
            InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imeManager != null) {
                imeManager.showInputMethodPicker();
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.ActivityIntent = 6;
            showInterstitial();
        }
    }

    
    public void onDestroy() {
        // Same reminder rule as onStop but without the foreground check. Both calls post under the
        // same notification id, so a second reminder replaces the first.
        if (this.isKeyboardEnabled && !this.isKeyboardSet) {
            sendNotification();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    
    public void onPause() {
        boolean otherAppInFront;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21 the name of the first running app process is used; below that, the package
        // of the top activity in the first running task. A name that differs from this package
        // counts as another app being in front.
        String foregroundTaskPackageName = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? am.getRunningAppProcesses().get(0).processName : am.getRunningTasks(1).get(0).topActivity.getPackageName();
        if (foregroundTaskPackageName.equals(getPackageName())) {
            otherAppInFront = false;
        } else {
            otherAppInFront = true;
        }
        // Reminds only when the user has left for another app with the IME enabled but not chosen.
        if (otherAppInFront && this.isKeyboardEnabled && !this.isKeyboardSet) {
            sendNotification();
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    
    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    public void onStop() {
        boolean otherAppInFront;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String foregroundTaskPackageName = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? am.getRunningAppProcesses().get(0).processName : am.getRunningTasks(1).get(0).topActivity.getPackageName();
        if (foregroundTaskPackageName.equals(getPackageName())) {
            otherAppInFront = false;
        } else {
            otherAppInFront = true;
        }

        if (otherAppInFront && this.isKeyboardEnabled && !this.isKeyboardSet) {
            sendNotification();
        }
        super.onStop();
    }

    /**
     * Runs on both gaining and losing focus, which includes returning from the settings screen or
     * the picker. Enabled and set opens HomeActivity and closes this screen; enabled only moves
     * the pulse animation to the set button; not enabled animates the enable button.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        this.isKeyboardEnabled = KeyboardIsEnabled();
        this.isKeyboardSet = KeyboardIsSet();
        Animation MyAnimation = AnimationUtils.loadAnimation(this, R.anim.buttonanimation);
        if (this.isKeyboardEnabled) {
            if (this.isKeyboardSet) {
                this.setInputMethodbtn.clearAnimation();
                Intent it = new Intent(this, HomeActivity.class);
                startActivity(it);
                finish();
            } else {
                this.enableKeyboardbtn.clearAnimation();
                this.setInputMethodbtn.startAnimation(MyAnimation);
            }
        } else {
            this.enableKeyboardbtn.startAnimation(MyAnimation);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    
    public void sendNotification() {
        // From Android 8 a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("reminder", "Set Input Method", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id must match the one created above, or on Android 8 and later the
        // notification isn't shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "reminder");
        builder.setSmallIcon(R.drawable.logo);
        Intent intent = new Intent(this, StartActivity.class);
        // Tapping reopens this screen with a fromNotifClick flag, and auto-cancel removes the
        // notification once it is tapped.
        intent.putExtra("fromNotifClick", true);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        builder.setContentTitle("Set Input Method");
        builder.setContentText("error setting fancy keyboard method...");
        builder.setSubText("Tap to set it now.");
        builder.setAutoCancel(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(Utils.NOTIFICATION_ID, builder.build());
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(600);
    }

    @Override
    public void onBackPressed() {

        // Finishes this screen only; HomeActivity is not opened.
        finish();
    }
}
