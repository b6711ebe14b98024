/*
 * Lists card images given as drawable resource ids, using the same row reuse, first-row label and
 * lock-icon rules as CardImageAdapter. Nonzero ids load through Picasso, and an id of 0 goes
 * through a manual downsampling decode. Every click registers an interstitial close callback and
 * tries an ad before anything else. Then either the ad's close or the no-ad path applies the
 * purchase, category and position rules. These open CardEditActivity with the resource id as
 * "image" or show showLockDialog, whose Unlock button uses ResourceUpgradeListener.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Solnodex.Activityy.CardEditActivity;
import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import app.settings3.PrayerSettings;
import app.settings3.ImageUtils;
import app.cards2.CardSettings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Adapter for displaying card images from app resources (drawable).
 * Handles pro locks, image loading, and click dispatch.
 */
public final class ResourceImageAdapter extends BaseAdapter {
	public static final int INITIAL_VALUE = 0;

	public final showCardImage activity;
	public final showCardImage adActivity;
	public final LayoutInflater inflater;
	/**
	 * getCount reads the array length without a check, so a non-null array is required.
	 */
	public final int[] resIds;
	/**
	 * Reassigned on every getView call, so it refers only to the most recently bound row.
	 */
	public ResourceViewHolder holder;

	public ResourceImageAdapter(showCardImage activity, showCardImage adActivity, int[] resIds) {
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resIds = resIds;
		this.adActivity = adActivity;
		int width = showCardImage.w;
		int width2 = showCardImage.w;
		// The shared image loader is initialized only while it is still null, so later adapters
		// reuse it.
		if (ImageUtils.imageLoader == null) {
			ImageUtils.initImageLoader(activity);
		}
	}

	public final class ResourceViewHolder {
		public TextView label;
		public ImageView icon;
		// Add a property to hold our lock image view
		public ImageView lockIcon;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId return null and 0 for every position, so callers use resIds
		// directly.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ResourceViewHolder();
			convertView = inflater.inflate(R.layout.mylistbackgroundrow, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgcardicon);
			holder.label = (TextView) convertView.findViewById(R.id.lbltext);
			// Initialize the lock image view
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.imgLock);
			convertView.setTag(holder);
		} else {
			holder = (ResourceViewHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.label.setVisibility(View.VISIBLE);
		} else {
			holder.label.setVisibility(View.GONE);
		}

		// Logic for Lock Visibility
		if (PrayerSettings.purchased) {
			// Full access - Hide all lock icons
			holder.lockIcon.setVisibility(View.INVISIBLE);
		} else {
			// Not purchased - Lock items based on position and category
			if (CardSettings.cardsPosition == 6) {
				// When not purchased, items 0 to 3 are free in categories 6 and 7, and position 4
				// onward shows the lock, matching the click rule.
				if (position > 3) {
					holder.lockIcon.setVisibility(View.VISIBLE);
				} else {
					holder.lockIcon.setVisibility(View.INVISIBLE);
				}
			} else if (CardSettings.cardsPosition == 7) {
				if (position > 3) {
					holder.lockIcon.setVisibility(View.VISIBLE);
				} else {
					holder.lockIcon.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.lockIcon.setVisibility(View.INVISIBLE);
			}
		}

		Picasso imageLoader = Picasso.get();
		ImageView imgView = holder.icon;
		if (imgView == null) {
			throw new IllegalArgumentException("view cannot be null.");
		}
		// Cancelling any pending Picasso load stops a late result for this view's previous row
		// from overwriting the new image.
		imageLoader.cancelRequest(imgView);

		if (resIds[position] != 0) {
			RequestCreator imageRequest = Picasso.get().load(resIds[position]);
			// Nonzero ids are decoded at 240 by 240, twice the size used for file thumbnails in
			// CardImageAdapter.
			imageRequest.resize(240, 240);
			imageRequest.into(holder.icon, null);
		} else {
			// Decode a downsampled bitmap so neither side stays far above 50px
			ImageView target = holder.icon;
			Resources resources = activity.getResources();
			int resId = resIds[position];
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			int sampleSize = 1;
			// The bounds-only pass fills outWidth and outHeight without allocating pixels.
			boundsOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, resId, boundsOptions);
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			int outHeight = boundsOptions.outHeight;
			int outWidth = boundsOptions.outWidth;
			if (outHeight > 50 || outWidth > 50) {
				int halfHeight = outHeight / 2;
				int halfWidth = outWidth / 2;
				// sampleSize doubles while both halved sides divided by it exceed 50. For bounds
				// of 400 by 300, the halves 200 and 150 take it from 1 to 2 to 4; at 50 by 37 the
				// loop stops, and the bitmap decodes near 100 by 75.
				while (halfHeight / sampleSize > 50 && halfWidth / sampleSize > 50) {
					sampleSize *= 2;
				}
			}
			decodeOptions.inSampleSize = sampleSize;
			target.setImageBitmap(BitmapFactory.decodeResource(resources, resId, decodeOptions));
		}

		// Rebinding the listener each time captures the current position for recycled views.
		holder.icon.setOnClickListener(new ResourceClickListener(this, position));
		return convertView;
	}

	// --- Named click listeners ---

	private static final class ResourceClickListener implements View.OnClickListener {
		private final ResourceImageAdapter adapter;
		private final int position;

		ResourceClickListener(ResourceImageAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			showCardImage ctx = adapter.activity;
			Intent intent = new Intent(ctx, CardEditActivity.class);
			Bundle bun = new Bundle();
			bun.putString("image", String.valueOf(adapter.resIds[position]));
			intent.putExtras(bun);
			// FLAG_ACTIVITY_NEW_TASK is set on every editor intent this adapter builds.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Unlike CardImageAdapter, this adapter tries the interstitial even for purchased
			// users. The callback is registered first so that the ad's close continues navigation.
			InterstitialAdManager.pendingCloseCallback = new ResourceAdClosedListener(this, intent);
			boolean shown = InterstitialAdManager.tryShowInterstitial(ctx, adapter.adActivity);
			if (!shown) {
				if (PrayerSettings.purchased) {
					if (CardSettings.cardsPosition == 6 || CardSettings.cardsPosition == 7) {
						intent.putExtra("hide_text", true);
						ctx.startActivity(intent);
					} else {
						ctx.startActivity(intent);
					}
				} else {
					if (CardSettings.cardsPosition == 6 || CardSettings.cardsPosition == 7) {
						intent.putExtra("hide_text", true);
						// For example, with no purchase and category 6, position 4 shows the lock
						// dialog, while position 3 opens the editor with hide_text.
						if (position > 3) {
							showLockDialog(adapter);
						} else {
							ctx.startActivity(intent);
						}
					} else {
						ctx.startActivity(intent);
					}
				}
			}
		}

		private static final class ResourceAdClosedListener implements InterstitialAdManager.AdClosedCallback {
			private final ResourceClickListener clickListener;
			private final Intent intent;

			ResourceAdClosedListener(ResourceClickListener clickListener, Intent intent) {
				this.clickListener = clickListener;
				this.intent = intent;
			}

			@Override
			public void onAdClosed() {
				// Mirrors the no-ad branch of onClick, evaluating purchase and category state at
				// the time the ad closes.
				showCardImage ctx = clickListener.adapter.activity;
				if (PrayerSettings.purchased) {
					if (CardSettings.cardsPosition == 6 || CardSettings.cardsPosition == 7) {
						intent.putExtra("hide_text", true);
						ctx.startActivity(intent);
					} else {
						ctx.startActivity(intent);
					}
				} else {
					if (CardSettings.cardsPosition == 6 || CardSettings.cardsPosition == 7) {
						intent.putExtra("hide_text", true);
						if (clickListener.position > 3) {
							showLockDialog(clickListener.adapter);
						} else {
							ctx.startActivity(intent);
						}
					} else {
						ctx.startActivity(intent);
					}
				}
			}
		}
	}

	public static void showLockDialog(ResourceImageAdapter adapter) {
		showCardImage ctx = adapter.activity;
		PrayerSettings set = PrayerSettings.getInstance(ctx);
		// Settings are reloaded before languageType is read; with value 1, the dialog message is
		// empty.
		set.loadSettings();

		String title = ctx.getResources().getString(R.string.strcardlock);
		String msg = ctx.getResources().getString(R.string.strcardlockbuy);
		if (PrayerSettings.languageType == 1) msg = "";

		SpannableString spannable = new SpannableString(title);
		spannable.setSpan(new AbsoluteSizeSpan(28), 0, title.length(), 0);
		SpannableString spannable2 = new SpannableString(msg);
		spannable2.setSpan(new AbsoluteSizeSpan(20), 0, msg.length(), 0);
		CharSequence result = TextUtils.concat(spannable, "\n", spannable2);

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setCancelable(true);
		// Cancel cancels the dialog through ResourceLockCancelListener, and Unlock goes through
		// ResourceUpgradeListener.
		builder.setNegativeButton(ctx.getResources().getString(R.string.cancel), new ResourceLockCancelListener());
		builder.setPositiveButton(ctx.getResources().getString(R.string.unlock), new ResourceUpgradeListener(adapter));
		builder.create().show();
	}
}
