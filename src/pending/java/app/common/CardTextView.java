package app.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.view.CardBaseView;

public final class CardTextView extends CardBaseView {

	/**
	 * Static; holds the most recently built text view, which the static setters style.
	 */
	public static TextView textView;

	private TextView ownTextView;
	
	public CardTextView(Context context) {
		super(context);
	}
	
	/**
	 * Builds the view once per instance; later calls on the same instance return that view.
	 */
	@Override
	public View getMainView() {		
		if (ownTextView != null) {
			return ownTextView;
		}
		
		textView = new TextView(getContext());
		ownTextView = textView;
        textView.setTextSize(14);
        
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "card_fonts/AmaticSC-Bold.ttf");
		textView.setTypeface(font);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(30);
		textView.setShadowLayer(2, 0.0f, 0.0f, Color.BLACK);
		
		FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
		params.gravity = Gravity.CENTER;
		textView.setLayoutParams(params);
		
		// The flip image is hidden only when it exists.
		if (getImageViewFlip() != null) {
			getImageViewFlip().setVisibility(View.GONE);
		}
		
		return textView;
	}

	/**
	 * Returns null until getMainView has created this instance's view.
	 */
	public String getText() {
		if (ownTextView != null) {
			return ownTextView.getText().toString();
		}
		
		return null;
	}

	public void setText(String text) {
		if (ownTextView != null) {
			ownTextView.setText(text);
		}
	}
	
	/**
	 * The static setters act on the most recently built view, so getMainView must have run first; before that
	 * textView is null.
	 */
	public static void setFontTypeface(Typeface myFont)
	{
		textView.setTypeface(myFont);
	}
	
	public static void setSize(int mysize)
	{
		textView.setTextSize(mysize);
	}
	
	public static void setAlign(int align)
	{
		textView.setGravity(align);
	}
	
	public static void setTextColor(int value)
	{
		textView.setTextColor(value);
	}

	public static void setTextAlpha(float value)
	{
		textView.setAlpha(value);
	}	
		
	public static void setStringTextColor(String color) {		
		textView.setTextColor(Color.parseColor(color));
	}	

	@Override
	public void reset() {
	}
}
