package com.beldeto.learnvegetable;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

/**
 * Shared static data and bitmap cache used by every screen. countryNames, countryImages and
 * countrySounds are parallel arrays, so index i in each must refer to the same vegetable.
 */
public class FlagsData {
	
	static LruCache<String, Bitmap> mMemoryCache;
	// Names displayed under the images.
	static String[] countryNames = { 
		"Beetroot", "Bottlegourd", "Broccoli", "Cabbage", "Capsicum",
		"Carrot", "Cauliflower", "Chilli", "Coriander", "Cucumber", "Corn","Eggplant", 
		"Garlic", "Ginger","Green peas","Ladyfinger","Letuce", "Mushroom", 
		"Onion", "Potato", "Pumpkin", "Radish", "Ridgegourd", "Spinach", "Tomato", "Turnip"};
	
	// Image resource for each name, in the same order as countryNames.
	static int[] countryImages = 
		{
		R.drawable.beetroot,
		R.drawable.bottlegourd, 
		R.drawable.broccoli,
		R.drawable.cabbage, 
		R.drawable.capsicum, 
		R.drawable.carrot,
		R.drawable.cauliflower,
		R.drawable.chilli, 
		R.drawable.corriander, 
		R.drawable.cucumber, 
		R.drawable.corn,
		R.drawable.eggplant,
		R.drawable.garlic, 
		R.drawable.ginger, 
		R.drawable.greenpeas, 
		R.drawable.ladyfinger, 
		R.drawable.lettuce,
		R.drawable.mushroom,
		R.drawable.onion,
		R.drawable.potato, 
		R.drawable.pumpkin, 
		R.drawable.radish, 
		R.drawable.ridgegourd, 
		R.drawable.spinach,
		R.drawable.tomato,
		R.drawable.turnip 
		};
	// Sound file for each image.
	static Integer[] countrySounds = {
		R.raw.beetroot,
		R.raw.bottlegourd, 
		R.raw.broccoli,
		R.raw.cabbage, 
		R.raw.capsicum, 
		R.raw.carrot,
		R.raw.cauliflower,
		R.raw.chilli, 
		R.raw.corriander, 
		R.raw.cucumber, 
		R.raw.corn,
		R.raw.eggplant,
		R.raw.garlic, 
		R.raw.ginger, 
		R.raw.greenpeas, 
		R.raw.ladyfinger, 
		R.raw.letuce,
		R.raw.mushroom,
		R.raw.onion,
		R.raw.potato, 
		R.raw.pumpkin, 
		R.raw.radish, 
		R.raw.ridgegourd, 
		R.raw.spinach,
		R.raw.tomato,
		R.raw.turnip 
		};
	// Appreciation sounds.
	static Integer[] appreciate = {
		R.raw.clap,
		};
	
	/**
	 * Taken from the image array, so the name and sound arrays must keep the same length and order
	 * (26 entries).
	 */
	static int countryCount = countryImages.length;
	static int ad_threshold = 7;
	static int fullAddInterval = 25;
	// When true, ads are not loaded or shown.
	static boolean isInternal = false;
	// no of rows of the game grid.
	static int row = 0;
	// no of cols of the game grid.
	static  int column = 0;
	// game mode of play
	static int gameMode = 3;
	
	// dimension variables used to calculate the image height and width.
	static int test_land_height = 0;
	static int test_land_width = 0;
    static int test_potr_height = 0;
	static int test_potr_width = 0;

	static int game_land_height = 0;
	static int game_land_width = 0;
    static int game_potr_height = 0;
	static int game_potr_width = 0;
	
	static int simple_land_height = 0;
	static int simple_land_width = 0;
    static int simple_potr_height = 0;
	static int simple_potr_width = 0;
	
	/**
	 * The drawable argument must be the resource id the bitmap was decoded from, because cache
	 * keys are String.valueOf(resId).
	 */
	static void freeImageView(ImageView iv, int drawable)
	{
		BitmapDrawable d = (BitmapDrawable) iv.getDrawable();
		if(d!=null)
		{
			Bitmap b = d.getBitmap();
			if(!b.isRecycled())
			{
				String imageKey = String.valueOf(drawable);
				b.recycle();
				mMemoryCache.remove(imageKey);
			}
		}
	}
	/**
	 * Returns a power of two that keeps both sampled sides at or above the request. Example:
	 * height 1000, width 800, 100x100 requested. The halves are 500 and 400. 500 and 400 give 2,
	 * 250 and 200 give 4, then 125 and 100 stop the loop, so the result is 4 and the bitmap
	 * decodes at 250x200.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Halve until the sampled size would fall below the requested
			// height or width
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			while (heightRatio / inSampleSize > reqHeight
					&& widthRatio / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * maxMemory is in kilobytes and sizeOf also returns kilobytes, so the cache holds one eighth
	 * of it. For example, 65536 KB gives an 8192 KB cache. This must be called before any get or
	 * put, since mMemoryCache starts null.
	 */
	public static void createLruCache(int maxMemory) {
		final int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
			protected int sizeOf(String key, Bitmap bitmap){
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	// call this method to add bit map to LRU cache
	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Leaves an existing entry for the key in place.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);

		}
	}

	// returns the cached bitmap for the key, or null.
	public static Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {
		// Keys hold only the resource id, not the requested size, so a later call for the same id
		// returns the size decoded first.
		String imageKey = String.valueOf(resId);
		Bitmap bitmap = getBitmapFromMemCache(imageKey);
		if (bitmap ==null || bitmap.isRecycled()) {
			// First decode with inJustDecodeBounds = true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();

			
			// With inJustDecodeBounds set, the call returns no bitmap and only fills outWidth and
			// outHeight.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);

			// Decode bitmap with inSampleSize set, once more
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(res, resId, options);
			// A failed decode is not cached, and null is returned.
			if(bitmap!=null)
			{
				addBitmapToMemoryCache(imageKey, bitmap);
			}
		}
		return bitmap;
	}
}
