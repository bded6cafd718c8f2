/*
 * Runs a picture-pair memory game: the grid's cards are shuffled into pairs, the player turns two
 * at a time, and matched pairs vanish until the board is clear. onCreate picks the layout from
 * FlagsData.gameMode and builds the board through newGame and loadCards. A click goes through
 * imageClick and turnCard; the second card starts a 400 ms timer whose handler runs checkCards on
 * the main thread, all under one shared lock. Clearing the board schedules a second handler that
 * finishes the screen 6 seconds later, with banner and interstitial ads unless
 * FlagsData.isInternal is set.
 */
package com.beldeto.learnvegetable;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GeneralGrid extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	
	/**
	 * Set by newGame; ROW_COUNT*COL_COUNT is the card count that checkCards compares the score
	 * against.
	 */
	private static int ROW_COUNT = -1;
    private static int COL_COUNT = -1;
	/**
	 * Indexed [COL_COUNT][ROW_COUNT]; each value is a pair number that also indexes images, so two
	 * cells match when they hold the same value.
	 */
	private int[][] cards;
	private Card firstCard;
	private Card seconedCard;
	private UpdateCardsHandler handler;
	private EndCardsHandler endhandler;
	/**
	 * Shared by click handling, timer threads and both handlers, so a pair is never checked while
	 * another card is being turned.
	 */
	private static Object lock = new Object();
	static int[] images = FlagsData.countryImages;
	/**
	 * Size requested from FlagsData.decodeSampledBitmapFromResource for every card face and back.
	 */
	int height = 50;
	int width = 50;
	/**
	 * Both counters grow by 2 per pair turned, so they count cards rather than tries.
	 */
	int totalAttempts = 0;
	int rightAttempts = 0;
	int itemsMatched = 0;
	boolean killActivity = false;
	int isMuteOption;
	MediaPlayer mysound = null;
	AdView adView;
	AdRequest adRequest;
	AdRequest.Builder adRequestBuilder = null;
	private InterstitialAd mInterstitialAd;
	int turns;
	
	void loadInterstitialAd()
	{
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.MY_IA_AD_UNIT_ID));
		
		if(adRequestBuilder==null){
			adRequestBuilder  = new AdRequest.Builder();
		}
		mInterstitialAd.loadAd(adRequestBuilder.build());

		mInterstitialAd.setAdListener(new AdListener() {
			 
			@Override
			public void onAdClosed() {
			}
 
			@Override
			public void onAdLoaded() {
				// mInterstitialAd is loaded and is ready to be displayed
			}
		});
	}
	void showBigAd()
	{
		// Once shown, the current interstitial is replaced with a freshly loaded one for the next
		// call.
		if(!FlagsData.isInternal && mInterstitialAd.isLoaded() )
		{
			mInterstitialAd.show();
			loadInterstitialAd();
		}
	}
	@Override 
	public void onPause(){ 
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
	    
    	// True when closing normally, which includes the end handler's finish() after the last pair
    	// (killActivity set).
    	if(isFinishing() || killActivity)
		 {  
			if(mInterstitialAd.isLoaded()){
				mInterstitialAd.show();
			}
			System.gc();
			finish();
		}
    	if(mysound != null) mysound.release();
    	adView.destroy();
        super.onDestroy();        
    }
	public void onCreate(Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);
			 handler = new UpdateCardsHandler();
			 endhandler = new EndCardsHandler();
			
			killActivity = false;
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(this);
			boolean checkBox = s.getBoolean ("mute", false);
			// Read here, then kept current by onSharedPreferenceChanged.
			isMuteOption = (checkBox)?1:0;
			s.registerOnSharedPreferenceChangeListener(this);
			
			// Mode 2 gives 16 cards; any other mode gives 5 rows by 4 columns, 20 cards, with its
			// own layout.
			if(FlagsData.gameMode == 2){  //Four by Four options;
				FlagsData.row = 4;FlagsData.column = 4;
				// Set the content view to the correct size:
				setContentView(R.layout.game4by4);
			} else {
				FlagsData.row = 5;FlagsData.column = 4;
				setContentView(R.layout.game4by5);
			}
			
			mysound = MediaPlayer.create(this, R.raw.click);
			adView = findViewById(R.id.adView);
			adRequestBuilder = new AdRequest.Builder();
			if(!FlagsData.isInternal)adView.loadAd(adRequestBuilder.build());
			
			// Prepare an Interstitial Ad Listener
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.MY_IA_AD_UNIT_ID));
			adRequestBuilder = new AdRequest.Builder();
			if(!FlagsData.isInternal)mInterstitialAd.loadAd(adRequestBuilder.build());

			mInterstitialAd.setAdListener(new AdListener() {
				 
				@Override
				public void onAdClosed() {
				}
	 
				@Override
				public void onAdLoaded() {
					// mInterstitialAd is loaded and is ready to be displayed
				}
			});
			// Passes row as c and column as r, so for mode 3 newGame(5, 4) gives ROW_COUNT 4,
			// COL_COUNT 5 and cards[5][4].
			newGame(FlagsData.row, FlagsData.column);
	}
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals("mute")){
			boolean checkBox = prefs.getBoolean("mute", false);
			isMuteOption = (checkBox)?1:0;
		}
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch(item.getItemId()){
		case R.id.settings: 
			Intent i = new Intent();
			i.setClassName ("com.beldeto.learnvegetable", "com.beldeto.learnvegetable.PrefsActivity");
			startActivity(i);
			break;
		case R.id.score:
			// For example, 3 matches found in 5 turned pairs shows "Score : 6/10".
			Toast.makeText(getApplicationContext(), "Score : " +rightAttempts+"/"+totalAttempts, Toast.LENGTH_LONG).show();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}
	
	 private void newGame(int c,int r)
	    {
		 	ROW_COUNT = r;
		    COL_COUNT = c;
	        // Clearing firstCard lets the next click start a fresh pair.
	        cards = new int[COL_COUNT][ROW_COUNT];
	        firstCard = null;
	        loadCards();
	    }
	 
	 private void loadCards()
	    {
		 	try
		    {
		        // Pairing relies on an even size: 20 cards give 10 pair values, 16 give 8.
		        int size = ROW_COUNT*COL_COUNT;

		        ArrayList<Integer> list = new ArrayList<Integer>();
		        for(int i = 0; i < size; i++)
		        {
		           
		        	list.add(i);
		        }

		        Random r = new Random();

		        // Fills cells from the last index down, each taking a random remaining number from
		        // the list, so every number 0..size-1 is placed once. Taking it modulo size/2 then
		        // puts each pair value in exactly two cells; with 20 cards, numbers 3 and 13 both
		        // become pair 3. Cell i goes to column i%COL_COUNT, row i/COL_COUNT.
		        for(int i = size-1; i >= 0; i--)
		        {
		            int t = 0;
		    
		            if(i > 0)
		            {
		                t = r.nextInt(i + 1);
		            }

		            t = list.remove(t);
		            cards[i%COL_COUNT][i/COL_COUNT] = t%(size/2);
		        }
		    }
		    catch(Exception e)
		    {
		    }
	    }
	 
	 public void imageClick(View v)
	 {
		 synchronized (lock)
         {
             // Dont do anything if 2 cards are already active
             if(firstCard == null || seconedCard == null)
             {
            	 // The view tag encodes the position as x*100+y, so a tag of "203" gives x 2, y 3.
            	 int id = Integer.parseInt((String) v.getTag());
            	 int x = id/100;
                      int y = id%100;
                      turnCard((ImageView) v,x,y);
             }
         }
		 
		 
         
	 }
	 private void turnCard(ImageView button, int x, int y)
	 {
		 // Shows the card's face at once; the cell is read as cards[y][x], matching the tag split
		 // in imageClick.
		 button.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), images[cards[y][x]], width, height));
		 if(isMuteOption == 0)
		 mysound.start();
         // Is it the first card?
         if( firstCard == null)
         {
             firstCard = new Card(button,x,y);
         } else {
        	 // Cant click on the same button
        	 if(!(firstCard.x == x && firstCard.y == y))      
        	 {
		             seconedCard = new Card(button,x,y);
		
		             // The 400 ms delay lets the player see both faces before checkCards hides or
		             // flips them back; the message is handled on the thread that created handler
		             // in onCreate, so the views are touched on the main thread.
		             final Timer cardTimer = new Timer(false);
		             TimerTask tt =    new TimerTask() {
		                 public void run()
		                 {
		                     try
		                     {
		                         synchronized (lock) {
		                             handler.sendEmptyMessage(0);                                         
		                         } 	                          
		                         // Cancelling ends the timer's own thread once its single task has
		                         // run.
		                         cardTimer.cancel();
		                     }
		                     catch (Exception e)
		                     {
		                     }
		                 }
		             };
		 
                   cardTimer.schedule(tt, 400);
        	}
         }
     }
 
	
    class UpdateCardsHandler extends Handler{
        public void handleMessage(Message msg)
        {
            synchronized (lock)
            {
                checkCards();
            }
        }
 
        public void checkCards()
        {
            // Runs with both firstCard and seconedCard set, since turnCard schedules it only after
            // creating the second card.
            totalAttempts+=2;
            
            if( cards[seconedCard.y][seconedCard.x] == cards[firstCard.y][firstCard.x])
            {
                // Matched cards are hidden and given the back image again, so they no longer take
                // clicks.
                firstCard.button.setVisibility(View.INVISIBLE);
           
                seconedCard.button.setVisibility(View.INVISIBLE);
                seconedCard.button.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), R.drawable.question, width, height));
                firstCard.button.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), R.drawable.question, width, height));
                
                itemsMatched++;
                rightAttempts+=2;
                
                // With 20 cards this holds after the tenth match, since rightAttempts rises by 2
                // per match.
                if(rightAttempts == ROW_COUNT*COL_COUNT){
                	// Makes onDestroy show the interstitial when the end handler finishes the screen
                	// 6 seconds later, after the toasts.
                	killActivity = true;
                	Toast.makeText(getApplicationContext(),"Final Score : "+rightAttempts+"/"+totalAttempts, Toast.LENGTH_LONG).show();
   				 	Toast.makeText(getApplicationContext(), "Hurray !!! Great Job All Done !!!", Toast.LENGTH_SHORT).show();
   				 
					final Timer cardTimer = new Timer(false);
					TimerTask tt =    new TimerTask() {
						public void run()
						{
							try
							{
								synchronized (lock) {
									endhandler.sendEmptyMessage(0);                                         
								} 	                          
								cardTimer.cancel();
							}
							catch (Exception e)
							{
							}
						}
					};
					
					cardTimer.schedule(tt, 6000);
                }
            } else {	
            	 // A miss turns both cards face down again and keeps them clickable.
            	 seconedCard.button.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), R.drawable.question, width, height));
                 firstCard.button.setImageBitmap(FlagsData.decodeSampledBitmapFromResource(getResources(), R.drawable.question, width, height));
            	 seconedCard.button.setVisibility(View.VISIBLE);
                 firstCard.button.setVisibility(View.VISIBLE);
            }
            
            // Clearing both re-opens imageClick, which ignores clicks while both cards are set.
            firstCard = null;
            seconedCard = null;
        }
    }
    class EndCardsHandler extends Handler{
        public void handleMessage(Message msg) {
            synchronized (lock) {
            	// Runs on the main thread; because killActivity is already set, onDestroy then
            	// shows a loaded interstitial.
            	finish();
            }
        }
    }
    /**
     * Holds a turned card's view with its x and y taken from the view tag, for comparison in
     * checkCards.
     */
    class Card {
        public ImageView button;
        public int x;
        public int y; 
        // Constructor to initialize all the members
        public Card(ImageView image, int i, int j)
        {
            button = image;
            x = i;
            y = j;
        }
    }
}
