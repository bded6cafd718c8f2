/*
 * Helpers shared by the tests. home builds the launcher screen after fixing the fake media length.
 * next reads the last intent an activity started and checks its class. open joins the two through
 * a button. mute writes the same "mute" key the screens read. picture and playing report what a
 * view shows or a player plays.
 */
package com.beldeto.learnvegetable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Opens the screens as the app does: from the home screen, which also makes the bitmap cache. */
final class Screens {

    static MainActivity home() {
        // The host plays no media of its own: every sound is known to it as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen that {@code from} started, checked to be {@code screen}, built from its intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The returned controller is not set up; callers call setup when they need the screen
        // live.
        return Robolectric.buildActivity(screen, intent);
    }

    static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity home = home();
        home.findViewById(button).performClick();
        return next(home, screen).setup().get();
    }

    static void mute(boolean mute) {
        // commit writes synchronously, so the next playSound already reads the new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("mute", mute).commit();
    }

    /** The picture an image view shows. */
    static Bitmap picture(ImageView view) {
        // The cast throws if the view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The sound's resource id, or 0 for none or one not playing. */
    static int playing(MediaPlayer player) {
        return player == null || !player.isPlaying() ? 0 : shadowOf(player).getSourceResId();
    }
}
