/*
 * Has no layout of its own. onCreate builds a plain-text send intent, starts the system chooser
 * around it and finishes at once, so back returns to the screen that opened it.
 */
package com.beldeto.learnvegetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the app's store link, the one the home menu's Rate opens, to the share chooser, then
 * closes.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.beldeto.learnvegetable");
        startActivity(Intent.createChooser(send, "Share"));
        finish();
    }
}
