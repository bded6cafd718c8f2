/*
 * Shows one item at a time from FlagsData's parallel arrays: its name as text, a downsampled image
 * and a sound, with left and right swipes stepping the shared index i. Each step increments
 * noTestDone, and that count decides when a full-screen interstitial ad is shown, while a banner
 * ad loads once in onCreate. The index and the counter are saved in the instance bundle, so a
 * recreated screen resumes at the same item. Swiping past the last item calls onDestroy directly,
 * which shows any loaded interstitial and finishes the screen.
 */
package com.beldeto.learnvegetable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NewFlagLearn  extends Activity{

    TextView textView = null;
    ImageView imageView = null;
    String countryNames[]  = FlagsData.countryNames;
    int countryImages[] = FlagsData.countryImages;
    int noTestDone = 0;
    int ad_threshold = FlagsData.ad_threshold;
    int i=0, isMuteOption =0, width = 100, height = 100;

    AdView adView;
    AdRequest adRequest;
    AdRequest.Builder adRequestBuilder = null;
    private InterstitialAd mInterstitialAd;
    MediaPlayer mysound;

    /**
     * Releases the previous player first so that only one player is held at a time. When muted it
     * leaves mysound null, so later release checks skip it. Otherwise it plays the sound for the
     * current index i.
     */
    protected void playCountrySound() {
        if (mysound != null) {
            mysound.release();
        }
        if (isMuteOption == 1) {
            mysound = null;
            return;
        }
        mysound = MediaPlayer.create(this,
                FlagsData.countrySounds[i]);
        mysound.start();
    }

    /**
     * Builds a new interstitial each time. The shared request builder is created here only if
     * onCreate has not already set it.
     */
    void loadInterstitialAd() {

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.MY_IA_AD_UNIT_ID));

        if(adRequestBuilder == null) {
            adRequestBuilder = new AdRequest.Builder();
        }

        mInterstitialAd.loadAd(adRequestBuilder.build());
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Shows the interstitial only on non-zero multiples of fullAddInterval. For example, if the
     * interval were 5, counts 5 and 10 would show it and count 0 would not. After showing, it
     * loads a fresh ad so that a later multiple has one ready.
     */
    void showBigAd() {
        if (mInterstitialAd.isLoaded()) {
            if (noTestDone != 0 && (noTestDone % FlagsData.fullAddInterval == 0)) {
                mInterstitialAd.show();
                loadInterstitialAd();
            }
        }
    }
    @SuppressLint("NewApi")
    protected void getDimension(){
        int deviceWidth, deviceHeight;
        Display display = getWindowManager().getDefaultDisplay();
        // Point-based getSize is used from API 13 on. Older devices fall back to the display's own
        // width and height getters.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            Point size = new Point();
            display.getSize(size);
            deviceWidth = size.x;
            deviceHeight = size.y;
        }else {
            deviceWidth = display.getWidth();
            deviceHeight = display.getHeight();
        }

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = deviceWidth / 2;
            height = deviceHeight / 2;
        }
        else {
            width = (deviceWidth * 3 ) / 4;
            height = deviceHeight / 2;
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.learnsettings, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retStatus = true;
        int itemId = item.getItemId();
        // Opens the preferences screen by its explicit class name. The mic item replays the
        // current item's sound.
        if (itemId == R.id.settings) {
            Intent intent = new Intent();
            intent.setClassName("com.beldeto.learnvegetable","com.beldeto.learnvegetable.PrefsActivity");
            startActivity(intent);
        }
        else if (itemId == R.id.mic) {
            playCountrySound();
        } else {
            retStatus = super.onOptionsItemSelected(item);
        }
        return retStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reset before the bundle is read, so only a recreated activity carries the old count
        // forward.
        noTestDone = 0;
        mysound = null;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newflaglearn_layout);

        textView = findViewById(R.id.textView);
        imageView = findViewById(R.id.imageView);
        adView = findViewById(R.id.adView);
        // Stored in the field so that loadInterstitialAd reuses this builder rather than creating
        // another.
        adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
        loadInterstitialAd();

        if (savedInstanceState != null) {
            //we restore their previous values if it is not the first time of the activity
            i = savedInstanceState.getInt("i");
            noTestDone = savedInstanceState.getInt("noTestDone");
        }

        // Must run before the first decode below, because width and height are still 100 until it
        // runs.
        getDimension();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isChecked = prefs.getBoolean("mute", false);
        // The mute setting is read only here, so a change made in the settings screen takes effect
        // the next time onCreate runs.
        isMuteOption = isChecked?1:0;

        textView.setText(countryNames[i]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        imageView.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), countryImages[i], width, height));
        View mainView = findViewById(R.id.learnView);
        // Posting to the view's queue plays the first sound after onCreate returns rather than
        // during setup.
        mainView.post(new Runnable() {

            @Override
            public void run() {
                playCountrySound();
            }
        });

        mainView.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeLeft() {
                // Checked before the step, so the ad decision uses the count from before this
                // swipe.
                showBigAd();
                i++;
                // Past the last item, onDestroy's end branch finishes the screen.
                if (i == FlagsData.countryCount) {
                    onDestroy();
                    return;
                }
                noTestDone++;
                Log.d("mydebug","Country name : " + countryNames[i]);
                textView.setText(countryNames[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
                if(mysound != null) {
                    mysound.release();
                }
                imageView.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(),countryImages[i],width,height));
                Log.d("mydebug","Image id : " + countryImages[i]);
                playCountrySound();
            }
            public void onSwipeRight() {
            // Goes back only from index 1 or higher, so a right swipe on the first item does
            // nothing and the counter does not grow.
            if (i != 0 && i < FlagsData.countryCount) {
                    i--;
                    noTestDone++;
                Log.d("mydebug","Country name : " + countryNames[i]);
                textView.setText(countryNames[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
                    if (mysound != null) {
                        mysound.release();
                    }
                imageView.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), countryImages[i], width, height));
                Log.d("mydebug","Image id : " + countryImages[i]);
                playCountrySound();
                }
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the user's current game state
        outState.putInt("i", i);
        outState.putInt("noTestDone", noTestDone);

    }
    @Override
    public void onPause() {
        adView.pause();
        // Adds a second gate to showBigAd: the count must also exceed ad_threshold. Both the
        // threshold and the interval multiple must hold before pausing shows an ad.
        if (mInterstitialAd.isLoaded() && (noTestDone > ad_threshold)) {
            showBigAd();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Covers a real finish and the direct call made from onSwipeLeft at the end of the items.
        // The interstitial is shown only if one is loaded. The counter is also reset in that case.
        if(isFinishing() || (i == FlagsData.countryCount)) {
            if( mInterstitialAd.isLoaded()) {
                noTestDone = 0;
                mInterstitialAd.show();
            }
            System.gc();
            finish();
        }
        if (mysound != null) {
            mysound.release();
        }
        super.onDestroy();
    }
}
