/*
 * Runs the picture quiz. onCreate finds the label, the four image views and the banner, then asks
 * the first question. newQuestion picks four vegetables and plays the sound for the named one.
 * imageClick compares the tapped view with the one at position answer. The fields i and answer are
 * shared between these methods: i indexes FlagsData's arrays, and the mic menu item replays sound
 * i. Each player field is replaced through playSound, which releases the old player first;
 * onDestroy releases whatever remains.
 */
package com.beldeto.learnvegetable;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Quiz: names one vegetable and shows four different pictures, that one among them in a random
 * place. The right tap is applauded and asks the next question; a wrong one keeps the question.
 */
public class NewFlagTest extends Activity {

    TextView textView = null;
    ImageView[] imageViews;
    /**
     * i is the vegetable index into FlagsData's arrays, and answer is the index in imageViews of
     * the view showing it. Width and height are the size asked of the bitmap decoder.
     */
    int i = 0, answer = 0, width = 100, height = 100;
    Random random = new Random();

    AdView adView;
    /**
     * Either player may be null: before its first sound, or after playSound returned null because
     * mute is set.
     */
    MediaPlayer mysound, clapSound;

    /**
     * Releases the old player and, unless mute is set, plays the sound in a new one.
     */
    MediaPlayer playSound(MediaPlayer old, int sound) {
        // The release comes before the mute check, so turning mute on still stops and drops the
        // previous sound.
        if (old != null) {
            old.release();
        }
        // The setting is read on every call, so a change made in settings applies at the next
        // sound without reopening the screen.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("mute", false)) {
            return null;
        }
        // A new player is made for each sound, because the old one has just been released.
        MediaPlayer player = MediaPlayer.create(this, sound);
        player.start();
        return player;
    }

    void newQuestion() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // The list holds 0 to countryCount-1. It needs at least four entries, since list.get(k) is
        // read for k up to 3.
        for (int k = 0; k < FlagsData.countryCount; k++) {
            list.add(k);
        }
        // The first four of the shuffled list are the pictures, in their places.
        Collections.shuffle(list, random);
        // The position of the named picture is drawn on its own. For example, if answer is 2 and
        // the shuffled list starts 7, 3, 12, 5, then image view 2 shows vegetable 12 and i becomes
        // 12, whose name and sound are used.
        answer = random.nextInt(imageViews.length);
        i = list.get(answer);
        for (int k = 0; k < imageViews.length; k++) {
            imageViews[k].setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), FlagsData.countryImages[list.get(k)], width, height));
        }
        textView.setText(FlagsData.countryNames[i]);
        // The pixel unit keeps the 50 from being scaled by screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        mysound = playSound(mysound, FlagsData.countrySounds[i]);
    }

    public void imageClick(View v) {
        // This is an identity test: only the very view at position answer counts as right.
        if (v == imageViews[answer]) {
            // The applause is picked at random from appreciate and starts before newQuestion plays
            // the next name.
            clapSound = playSound(clapSound, FlagsData.appreciate[random.nextInt(FlagsData.appreciate.length)]);
            newQuestion();
        } else {
            Toast.makeText(getApplicationContext(), "Wrong, try again", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.learnsettings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retStatus = true;
        int itemId = item.getItemId();
        // Settings opens PrefsActivity by explicit class name. Mic replays sound i of the current
        // question. Any other item goes to the default handling.
        if (itemId == R.id.settings) {
            Intent intent = new Intent();
            intent.setClassName("com.beldeto.learnvegetable", "com.beldeto.learnvegetable.PrefsActivity");
            startActivity(intent);
        } else if (itemId == R.id.mic) {
            mysound = playSound(mysound, FlagsData.countrySounds[i]);
        } else {
            retStatus = super.onOptionsItemSelected(item);
        }
        return retStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newflagtest_layout);

        textView = findViewById(R.id.textView);
        // The order matters, because the index in this array is the position that newQuestion and
        // imageClick use as answer.
        imageViews = new ImageView[] {
                findViewById(R.id.image0), findViewById(R.id.image1),
                findViewById(R.id.image2), findViewById(R.id.image3) };
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // This must come after textView and imageViews are set, since newQuestion writes to both.
        newQuestion();
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        // Each player is null if mute was set or that sound never played.
        if (mysound != null) {
            mysound.release();
        }
        if (clapSound != null) {
            clapSound.release();
        }
        adView.destroy();
        super.onDestroy();
    }
}
