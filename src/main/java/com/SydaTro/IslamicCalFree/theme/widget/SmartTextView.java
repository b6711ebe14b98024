/*
 * Paints its text in layered passes into an offscreen bitmap. doDraw draws the fill as a solid
 * colour or a vertical gradient, then outline, shadow and glow passes. Those later passes use
 * DST_OVER, so each lands behind what is already drawn. onDraw adds the background colour, an
 * optional cleared horizontal band, a frame and a drop-shadow image under the text. mResfreshing
 * turns layout and invalidate requests into no-ops while onDraw runs, because the colour and size
 * changes made while drawing would otherwise schedule further passes.
 */
package com.SydaTro.IslamicCalFree.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;

public class SmartTextView extends ShrinkableTextView {

	private boolean mShadow;
	/**
	 * Last measured size, zero until the first measure; shrinkTextToFit does nothing while either
	 * is zero.
	 */
	private int mMeasuredWidth, mMeasuredHeight;
	
	private int mSparkleColor, mOutlineColor, mBackgroundColor, mBackgroundOutline;
	
	/**
	 * Unit and size last requested through setTextSize; every fit restarts from this base, so
	 * repeated fits do not shrink the text further each time.
	 */
	private int mOrgTextUnit;
	private float mOrgTextSize;
	
	private boolean mDropShadow;

	private boolean mFitOnTextChange;
	
	private PorterDuffXfermode mPorterAtop;

	private int[] mLinearColors;
	private Shader mTextShader;

	private Paint mClearPaint;
	private boolean mCut;
	private Bitmap mCutBitmap;
	
	private Paint mStrokePaint;
	
	private boolean mResfreshing;
	
	/**
	 * Static, so one drawable is loaded once and shared by all instances; its bounds are therefore
	 * set and drawn inside a synchronized block.
	 */
	private static Drawable mDropShadowDrawable;
	private final Rect mTextBounds = new Rect();

	public SmartTextView(Context context) {
		super(context);
		init();
	}

	public SmartTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SmartTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{  
		disableHardwareAcceleration();
		// DST_OVER keeps pixels already on the canvas in front, so every pass drawn after the fill
		// appears behind it.
		mPorterAtop = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
		
		mClearPaint = new Paint();
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		
		mStrokePaint = new Paint();
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(2);
		
		if(mDropShadowDrawable == null)
			mDropShadowDrawable = getResources().getDrawable(R.drawable.drop_shadow);

		super.setGravity(Gravity.CENTER);
	}
	
	/**
	 * This overload takes a Gravity object, so it does not replace TextView's setGravity(int).
	 */
	public void setGravity(Gravity gravity)
	{
		//do nothing
	}
	
	@SuppressLint("NewApi")
	private void disableHardwareAcceleration()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
	
		// These cached sizes are what shrinkTextToFit checks before fitting.
		if(width != mMeasuredWidth || height != mMeasuredHeight)
		{
			mMeasuredWidth = width;
			mMeasuredHeight = height;
		}
	}
	
	private void doDraw(Canvas canvas)
	{
		/*linear text*/
		Paint paint = getPaint();
		// A single colour is used as the plain text colour; two or more become a top-to-bottom
		// gradient over the measured height, cached in mTextShader until setLinearColors replaces
		// the colours.
		if(mLinearColors != null)
		{
			if(mLinearColors.length == 1)
				setTextColor(mLinearColors[0]);
			else
			{
				if(mTextShader == null)
					mTextShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), mLinearColors, null, Shader.TileMode.CLAMP);
				paint.setShader(mTextShader);
			}
		}
	
		super.onDraw(canvas);
		// The shader is removed so the outline, shadow and glow passes use plain colours, and
		// DST_OVER is set so they draw behind the fill.
		paint.setShader(null);
		paint.setXfermode(mPorterAtop);
	
		/*outline*/
		double multiplier = ThemeManager.getInstance().getMultiplier();
		if(Color.alpha(mOutlineColor) > 0)
		{
			int restoreColor = getCurrentTextColor();
			setTextColor(mOutlineColor);
			paint.setStyle(Paint.Style.STROKE);
			// Stroke width is the theme multiplier truncated to an int, for example 1.5 gives a 1
			// px outline.
			paint.setStrokeWidth((int) multiplier);
			super.onDraw(canvas);
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			setTextColor(restoreColor);
		}
		/*shadow*/
		if(mShadow)
		{
			// Blur radius and both offsets equal the truncated multiplier, for example 2.7 gives a
			// 2 px blur shifted 2 px right and down.
			int shadowOffset = (int) (multiplier);
			setShadowLayer(shadowOffset, shadowOffset, shadowOffset, Color.BLACK);
			super.onDraw(canvas);
			setShadowLayer(0, 0, 0, 0);
		}
		/*sparkle*/
		if(Color.alpha(mSparkleColor) > 0)
		{
			// The glow is a centred shadow with radius four times the multiplier, for example 1.5
			// gives 6.
			int sparkleOffset = (int) (4.0 * multiplier);
			setShadowLayer(sparkleOffset, 0, 0, mSparkleColor);
			super.onDraw(canvas);			
			setShadowLayer(0, 0, 0, 0);
		}
	}
	
	private Bitmap getCutBitmap()
	{
		Bitmap outputBitmap;
		
		// Before the view has a size no bitmap can be made, and onDraw then skips drawing the
		// text.
		if(getMeasuredWidth() == 0 || getMeasuredHeight() == 0)
			outputBitmap = null;
		else
		{
			//the bitmap is recycled in onDetachedFromWindow()
			if(mCutBitmap != null && !mCutBitmap.isRecycled())
					mCutBitmap.recycle();
					
			// A new bitmap is allocated on every draw, after the previous one has been recycled.
			mCutBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mCutBitmap);

			doDraw(canvas);
			
			if(mCut)
			{
				// The height is split into 35 bands and band 17 is cleared; for a height of 70, h
				// is 2 and rows 34 to 35 become transparent.
				float h = getMeasuredHeight() / 35f;
				float y = h * 17;
				canvas.drawRect(0, (int)y, getMeasuredWidth(), (int)(y+h), mClearPaint);
			}
			outputBitmap = mCutBitmap;			
		}
		
		return outputBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		// Set before fitting so the setTextSize and setTextColor calls made while drawing cannot
		// trigger another layout or invalidate.
		mResfreshing = true;
		
		shrinkTextToFit();
		
		if(Color.alpha(mBackgroundColor) > 0)
			canvas.drawColor(mBackgroundColor);
		
		Bitmap bmp = getCutBitmap();
		if(bmp != null)
			canvas.drawBitmap(bmp, 0, 0, null);
		
		// In test mode the frame is always drawn, in black.
		if(ThemeManager.TEST) //test background outline
			mBackgroundOutline = Color.BLACK;
		
		if(Color.alpha(mBackgroundOutline) > 0)
		{
			mStrokePaint.setColor(mBackgroundOutline);
			canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mStrokePaint);
		}
		
		if(mDropShadow)
		{
			Paint paint = getPaint();
			String text = getText().toString();
			paint.getTextBounds(text, 0, text.length(), mTextBounds);
			double multiplier = ThemeManager.getInstance().getMultiplier();
			int w = mTextBounds.width();
			// The shadow is as wide as the text bounds, 2 × multiplier tall, centred horizontally,
			// and ends an eighth of the height above the bottom; for height 80 and multiplier 1.5
			// it spans rows 67 to 70.
			int h = (int)(2 * multiplier);
			int x = (getMeasuredWidth() - w) / 2;
			
			int y = getMeasuredHeight() - (int) (getMeasuredHeight() / 8.0);
			y = y - h;
			
			synchronized(mDropShadowDrawable){
				mDropShadowDrawable.setBounds(x, y, x + w, y + h);
				mDropShadowDrawable.draw(canvas);
			}
		}
		
		mResfreshing = false;
	}

	/**
	 * The requested size also becomes the base that shrinkTextToFit restarts from.
	 */
	@Override
	public void setTextSize(int unit, float size)
	{
		//prevent resetting the same text size which causes layout to be called again
		if(mOrgTextUnit != unit || mOrgTextSize != size)
		{
			mOrgTextUnit = unit;
			mOrgTextSize = size;
			super.setTextSize(mOrgTextUnit, mOrgTextSize);
			shrinkTextToFit();
		}
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		
		shrinkTextToFit();
	}
	
	@Override
	public void requestLayout() 
	{
		// Layout requests made while onDraw runs are dropped; the same guard applies to every
		// invalidate and postInvalidate override below.
		if (!mResfreshing)
			super.requestLayout();
    }
	
	@Override
	public void postInvalidate()
	{
		if (!mResfreshing)
			super.postInvalidate();
	}
	
	@Override
	public void postInvalidate(int left, int top, int right, int bottom)
	{
		if (!mResfreshing)
			super.postInvalidate(left, top, right, bottom);
	}
	
	@Override
	public void invalidate()
	{
		if (!mResfreshing)
			super.invalidate();
	}
	
	@Override
    public void invalidate(Rect rect) 
	{
		if (!mResfreshing)
			super.invalidate(rect);
   	}

	@Override
    public void invalidate(int l, int t, int r, int b) 
	{
		if (!mResfreshing)
			super.invalidate(l, t, r, b);
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Schedules a draw as soon as the view is attached.
		postInvalidate();
	}
	
	@Override
	public void shrinkTextToFit()
	{
		// Fitting needs fitting enabled, a base size and a non-zero measure. It first restores the
		// base size, so text that became shorter can grow back.
		if(mFitOnTextChange && mOrgTextSize != 0 && mMeasuredWidth != 0 && mMeasuredHeight != 0)
		{
			super.setTextSize(mOrgTextUnit, mOrgTextSize);
			super.shrinkTextToFit();
		}
	}

	public void setFitOnTextChange(boolean fit)
	{
		if(fit != mFitOnTextChange)
		{
			mFitOnTextChange = fit;
			invalidate();
		}
	}

	@Override
	public void setBackgroundColor(int color)
	{
		if(mBackgroundColor != color)
		{
			mBackgroundColor = color;
			invalidate();
		}
	}
	
	public void setBackgroundOutline(int color)
	{
		if(mBackgroundOutline != color)
		{
			mBackgroundOutline = color;
			invalidate();
		}
	}

	public void setDropShadow(boolean shadow)
	{
		if(shadow != mDropShadow)
		{
			mDropShadow = shadow;
			invalidate();
		}
	}
	
	public void setShadow(boolean shadow)
	{
		if(shadow != mShadow)
		{
			mShadow = shadow;
			invalidate();
		}
	}

	public void setCut(boolean cut)
	{
		if(cut != mCut)
		{
			mCut = cut;
			invalidate();
		}
	}
	
	public int getSparkleColor()
	{
		return mSparkleColor;
	}
	
	public void setSparkleColor(int sparkleColor)
	{
		if(sparkleColor != mSparkleColor)
		{
			mSparkleColor = sparkleColor;
			invalidate();
		}
	}
	
	public int getOutlineColor()
	{
		return mOutlineColor;
	}
	
	public void setOutlineColor(int outlineColor)
	{
		if(outlineColor != mOutlineColor)
		{
			mOutlineColor = outlineColor;
			invalidate();
		}
	}
	
	public int[] getLinearColors()
	{
		return mLinearColors;
	}
	
	public void setLinearColors(int[] colors)
	{
		// Arrays are compared by reference; a different array clears the cached shader so the next
		// draw builds a gradient from the new colours.
		if(colors != mLinearColors)
		{
			mLinearColors = colors;
			mTextShader = null;
			invalidate();
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// Frees the offscreen bitmap; getCutBitmap creates a fresh one on the next draw.
		if(mCutBitmap != null && !mCutBitmap.isRecycled())
			mCutBitmap.recycle();
	}
}
