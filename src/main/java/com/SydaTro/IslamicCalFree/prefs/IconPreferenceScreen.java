/*
 * A preference row with an icon, a radio button and an optional lock image, laid out by
 * R.layout.preference_icon. The icon comes from the first styled attribute or from setIcon.
 * onBindView pushes the icon, the locked state and the checked state into the row's views. It
 * keeps the radio button so that setChecked can update it directly while the row is bound. A
 * locked row shows the lock image and hides the radio button.
 */
package com.SydaTro.IslamicCalFree.prefs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.graphics.CoreMethods;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;

public class IconPreferenceScreen extends Preference {
	private boolean mLocked;
	private Drawable mIcon;
	private RadioButton mRadio;
	private boolean mRadioChecked;
	/**
	 * Lock image size in dip, converted to pixels by ThemeManager.
	 */
	private static final int LOCK_SIZE = 30;
	/**
	 * Shared by every instance and decoded only on first use, so later rows reuse the same bitmap.
	 */
	private static Drawable lockDrawable = null;
	
	private static Drawable getLockDrawable(Resources res) {
		if(lockDrawable == null) {
			int size = (int) ThemeManager.getInstance().dipToPixels(LOCK_SIZE);
			Bitmap bmp = CoreMethods.getInstance().decodeBitmapFromResource(res, 
					R.drawable.lock_ns, false, size, size);
			lockDrawable = new BitmapDrawable(res, bmp);
		}
		
		return lockDrawable;
	}

	public IconPreferenceScreen(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconPreferenceScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.preference_icon);
		
		TypedArray a = 
				context.obtainStyledAttributes(attrs, R.styleable.IconPreferenceScreen, defStyle, 0);
		
		// Index 0 is the first attribute of the IconPreferenceScreen styleable; the result is null
		// when it is not set.
		mIcon = a.getDrawable(0);
		// The TypedArray must be recycled once its values are read.
		a.recycle();
	}
	
	@Override
    public void onBindView(View view) {
        super.onBindView(view);
        
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);

        if (imageView != null && mIcon != null) {
            imageView.setImageDrawable(mIcon);
        }
        
        ImageView imageLocked = (ImageView) view.findViewById(R.id.locked);
        mRadio = (RadioButton) view.findViewById(R.id.radio);
        
        // INVISIBLE keeps the radio button's space in the row, while GONE on the lock image
        // removes its space entirely.
        if(mLocked) {
        	if(imageLocked != null) {
	        	imageLocked.setImageDrawable(getLockDrawable(getContext().getResources()));
	        	imageLocked.setVisibility(View.VISIBLE);
        	}
        	
        	mRadio.setVisibility(View.INVISIBLE);
        }
        else {
        	if(imageLocked != null) {
	        	imageLocked.setVisibility(View.GONE);
        	}
        	
        	mRadio.setVisibility(View.VISIBLE);
        	mRadio.setChecked(mRadioChecked);
        }
    }
	
	/**
	 * Only stores the flag; the views change on the next onBindView.
	 */
	public void setLocked(boolean l) {
		mLocked = l;
	}
	
	public boolean isLocked() {
		return mLocked;
	}

    /**
     * Sets the icon as a Drawable.
     */
    @Override
    public void setIcon(Drawable icon) {
        // Calls notifyChanged only when the icon differs by equals; passing null clears an icon
        // that was set.
        if ((icon == null && mIcon != null) || (icon != null && !icon.equals(mIcon))) {
            mIcon = icon;
            notifyChanged();
        }
    }
    
    /**
     * Stored for later binds, and applied at once when a row has already been bound.
     */
    public void setChecked(boolean b) {
    	mRadioChecked = b;
        if (mRadio != null) {
        	mRadio.setChecked(mRadioChecked);
        }
    }
    
    @Override
    public Drawable getIcon() {
        return mIcon;
    }
}
