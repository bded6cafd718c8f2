/*
 * Serves as the home screen: it shows a banner ad, sizes the shared bitmap cache in FlagsData from
 * the heap limit, and sends button taps to the learn, test or game screens. The menu opens
 * settings, sharing or the store rating page, and the back key asks through a dialog before
 * leaving.
 */
package com.beldeto.learnvegetable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity
{
	AdView adView;
	AdRequest adRequest;
	AdRequest.Builder adRequestBuilder;	

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView = findViewById(R.id.adView);
        adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
        
        // Heap limit in KB; createLruCache keeps one eighth of it, counted in KB, so a 262144 KB
        // limit gives a 32768 KB cache. It has to exist before any screen decodes card images
        // through FlagsData.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		FlagsData.createLruCache(maxMemory);
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.mainsettings, menu);
    	// The returned value decides whether the inflated menu is shown.
    	return super.onCreateOptionsMenu(menu);
    }
   
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Stays true for handled items; other items fall through to the platform default.
    	boolean flag = true;
    	switch(item.getItemId()) {
    		case R.id.settings: 
    			Intent i = new Intent();
    			i.setClassName ("com.beldeto.learnvegetable", "com.beldeto.learnvegetable.PrefsActivity");
    			startActivity(i);
    			break;
    		case R.id.share:
				Intent j = new Intent();
    			j.setClassName ("com.beldeto.learnvegetable", "com.beldeto.learnvegetable.ShareActivity");
    			startActivity(j);    			
    			break;
    		case R.id.rate:
    			Intent jj = new Intent(android.content.Intent.ACTION_VIEW);
    			jj.setData(Uri
    			    .parse("https://play.google.com/store/apps/details?id=com.beldeto.learnvegetable"));
    			startActivity(jj);
    			break;
    		default: 
    			flag = super.onOptionsItemSelected(item);
    	}
    	return flag;
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
	
	}
    
    /**
     * Click handler for the three home buttons; any other view leaves i null and nothing is
     * started.
     */
    public void doSomething(View v) {
    	Intent i=null;
    	switch(v.getId()){
    	case R.id.learn:
    			i = new Intent();
    			i.setClassName ("com.beldeto.learnvegetable", "com.beldeto.learnvegetable.NewFlagLearn");
    			break;
    	case R.id.test:
    			i = new Intent();
    			i.setClassName ("com.beldeto.learnvegetable", "com.beldeto.learnvegetable.NewFlagTest");
    			break;
    	case R.id.game: 
    			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				// A "3" preference, also the default when none is saved, selects the 20-card grid;
				// any other value selects mode 2, the 16-card grid, which GeneralGrid reads in
				// onCreate.
				FlagsData.gameMode = (prefs.getString("gamepref", "3").equals("3")) ?3:2;   //check game pref  - mode 3 or 2
    			i = new Intent(); 
    			i.setClassName("com.beldeto.learnvegetable", "com.beldeto.learnvegetable.GeneralGrid");
    			break;
    	}
    	if(i!= null){
    		startActivity(i);
    	}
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
	public void showDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
		// set title
		alertDialogBuilder.setTitle("Vegetable Game !!!");
		// The positive button opens the publisher's store search page; the negative one ends this
		// screen.
		alertDialogBuilder.setIcon(R.drawable.realicon);
		// set dialog message
		alertDialogBuilder.setMessage(R.string.decision).setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher"));
				startActivity(i);
			}
		});
 
		alertDialogBuilder.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 
				// The banner is destroyed and the screen finished through this activity's own
				// onDestroy.
				onDestroy();							
			} 
		});
 
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	@Override
	public void onBackPressed()
	{
		// Replaces the default back action, so leaving goes through the dialog's buttons.
		showDialog();
	}
    
    @Override 
	public void onDestroy() { 
		adView.destroy(); 
		super.onDestroy(); 
		// Calls finish after the platform teardown, so reaching onDestroy from the dialog also
		// closes the screen.
		finish();
	}    
}
