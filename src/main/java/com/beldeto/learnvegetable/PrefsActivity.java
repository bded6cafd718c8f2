/*
 * Inflates the settings screen from R.xml.prefs; the framework writes each change to the
 * preferences itself.
 */
package com.beldeto.learnvegetable;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Its preferences ("mute", "gamepref") are stored in the default
 * SharedPreferences that the other screens read.
 */
public class PrefsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
    }
}
