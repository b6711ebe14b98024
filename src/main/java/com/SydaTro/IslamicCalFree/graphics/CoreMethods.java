package com.SydaTro.IslamicCalFree.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.util.FloatMath;

import com.SydaTro.IslamicCalFree.theme.ThemeManager;

/**
 * Process-wide singleton with no state of its own. It holds helpers that decode bitmaps to a
 * target size.
 */
public class CoreMethods {
	private static CoreMethods instance = null;
	
	public static synchronized CoreMethods getInstance() {
		if(instance == null)
			instance = new CoreMethods();
		
		return instance;
	}
	
	/**
	 * Checks whether a bitmap of the given size still fits into the available
	 * memory, keeping a safety pad, to avoid an out of memory exception
	 * @param bmpwidth bitmap width in pixels
	 * @param bmpheight bitmap height in pixels
	 * @param bmpdensity bytes per pixel
	 * @return true if the bitmap fits
	 */
	public boolean checkBitmapFitsInMemory(long bmpwidth, long bmpheight, int bmpdensity) {
		// The pad is counted on both sides. With maxMemory 64 MB the pad is max(4 MB, 6.4 MB) =
		// 6.4 MB, so the request plus native allocations must stay below 51.2 MB.
		long reqsize = bmpwidth * bmpheight * bmpdensity;
		long allocNativeHeap = Debug.getNativeHeapAllocatedSize();
		long heapPad=(long) Math.max(4*1024*1024,Runtime.getRuntime().maxMemory() * 0.1);

		if ((reqsize + allocNativeHeap + heapPad) >= Runtime.getRuntime().maxMemory() - heapPad) {
		    return false;
		}
		
		return true;
	}

	/**
	 * Needs outWidth and outHeight from a bounds-only decode. The factor comes from the shorter
	 * side: 2000x1000 into 500x250 is landscape, so floor(1000 / 250) = 4. It stays 1 when the
	 * image already fits both bounds.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    if (height > reqHeight || width > reqWidth) {
	
	        // Calculate ratios of height and width to requested height and width
	    	if(width > height) {
	    		inSampleSize = (int) FloatMath.floor((float)height / (float)reqHeight);
	    	}
	    	else {
	    		inSampleSize = (int) FloatMath.floor((float)width / (float)reqWidth);
	    	}
	    }
	    return inSampleSize;
	}

	public Bitmap decodeBitmapFromResource(Resources res, int resId, boolean isTransparent, 
			int reqWidth, int reqHeight) {
	
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // RGB_565 uses half the memory of ARGB_8888 but has no alpha, so only opaque images get
	    // it.
	    options.inPreferredConfig = isTransparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
	    options.inJustDecodeBounds = true;
	    // Density scaling is off, so the sample size is computed against the resource's raw pixel
	    // size.
	    options.inScaled = false;
	    BitmapFactory.decodeResource(res, resId, options);
	    
	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    Bitmap orgBitmap = BitmapFactory.decodeResource(res, resId, options);
	    
	    // The result is always exactly reqWidth x reqHeight, so the aspect ratio is not kept here.
	    Bitmap scaledBitmap = Bitmap.createScaledBitmap(orgBitmap, reqWidth, reqHeight, true);
	    
	    // createScaledBitmap can return its input when the size already matches. Recycling it then
	    // would destroy the bitmap being returned.
	    if(scaledBitmap != orgBitmap) {
		    orgBitmap.recycle();
	    }
	    
	    return scaledBitmap;
	}
	
	public Bitmap decodeBitmapFromResource(Resources res, int resId, boolean isTransparent,  
			int reqHeight) {
	
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inPreferredConfig = isTransparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
	    options.inJustDecodeBounds = true;
	    options.inScaled = false;
	    BitmapFactory.decodeResource(res, resId, options);
	    
	    // The width follows the source aspect ratio: a 600x800 source at reqHeight 400 gives a
	    // ratio of 0.5 and reqWidth 300.
	    float decRatio = (float) reqHeight / options.outHeight;
	    int reqWidth = (int) (decRatio * options.outWidth);
	    
	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    Bitmap orgBitmap = BitmapFactory.decodeResource(res, resId, options);
	    Bitmap scaledBitmap = Bitmap.createScaledBitmap(orgBitmap, reqWidth, reqHeight, true);
	    
	    if(scaledBitmap != orgBitmap) {
		    orgBitmap.recycle();
	    }
	    
	    return scaledBitmap;
	}
	
	/**
	 * Names ending in _ns are used as they are; all other names get the current theme's image
	 * postfix. getIdentifier gives 0 when no drawable has the name.
	 */
	private int createResID(Context c, String s) {
		if(!s.endsWith("_ns"))
			s += ThemeManager.getInstance().getImagePostfix();
		return c.getResources().getIdentifier(s, "drawable", c.getPackageName());
	}
	
	public Bitmap decodeBitmapFromResource(Context c, String s, boolean isTransparent, int reqWidth, int reqHeight) {
		int resID = createResID(c, s);
		return CoreMethods.getInstance().decodeBitmapFromResource(c.getResources(), resID, isTransparent, reqWidth, reqHeight);
	}
	
	public Bitmap decodeBitmapFromResource(Context c, String s, boolean isTransparent,  
			int reqHeight) {
	
		int resID = createResID(c, s);
		return CoreMethods.getInstance().decodeBitmapFromResource(c.getResources(), resID, isTransparent, reqHeight);
	}
}
