/*
 * Lists card thumbnails whose entries are either local file paths or the marker
 * "downloadRequired". getView reuses rows through a holder kept in each view's tag and shows the
 * label only on the first row. It sets lock icons from the static PrayerSettings.purchased flag
 * and CardSettings.cardsPosition. File thumbnails load through Picasso, while marker rows get a
 * download icon whose click opens the activity's download dialog or a cached no-internet alert. A
 * card click builds an intent for CardEditActivity and, when not purchased, goes through an
 * interstitial whose close callback repeats the lock decision. Locked cards open showLockDialog,
 * whose Unlock button uses UnlockClickListener.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;

import app.cards2.CardSettings;
import app.cards.handlers.DismissDialogClickListener;
import app.settings.AppUtils;
import app.settings3.PrayerSettings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Adapter for displaying card images.
 * Handles both downloaded images and "downloadRequired" markers,
 * pro locks, and click dispatch.
 */
public final class CardImageAdapter extends BaseAdapter {
    public static final int INITIAL_VALUE = 0;

    /**
     * Supplies the context for intents and dialogs, and holds the shared alertDialog and the
     * thumbnail check used by marker clicks.
     */
    public showCardImage activity;
    public LayoutInflater inflater;
    /**
     * getCount and getView dereference this list, so it must be assigned before the adapter is
     * attached.
     */
    public ArrayList<String> imagePaths;
    /**
     * Reassigned on every getView call, so after binding it refers only to the most recently bound
     * row.
     */
    public CardViewHolder holder;
    /**
     * When true, each path is loaded as a local file; the value is also passed to CardEditActivity
     * as "isDownloaded".
     */
    public boolean downloaded;

    public final class CardViewHolder {
        public TextView label;
        public ImageView icon;
        // Add a property to hold our lock image view
        public ImageView lockIcon;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position, so callers read imagePaths
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArrayList<String> imgPath = imagePaths;
        if (convertView == null) {
            holder = new CardViewHolder();
            convertView = inflater.inflate(R.layout.mylistbackgroundrow, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgcardicon);
            holder.label = (TextView) convertView.findViewById(R.id.lbltext);
            // Initialize the lock image view
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.imgLock);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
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
                // Positions 0 to 3 stay free in categories 6 and 7, so for example position 4
                // shows the lock. Click handling applies the same position > 3 rule.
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

        if (downloaded) {
            Picasso imageLoader = Picasso.get();
            ImageView imgView = holder.icon;
            if (imgView == null) {
                throw new IllegalArgumentException("view cannot be null.");
            }
            // Cancelling any pending load on this recycled ImageView keeps a late result for an
            // earlier row from replacing this row's thumbnail.
            imageLoader.cancelRequest(imgView);
            Picasso imageLoader2 = Picasso.get();
            File file = new File(imgPath.get(position));
            Uri uri = Uri.fromFile(file);
            RequestCreator imageRequest = imageLoader2.load(uri);
            // Picasso decodes the file at 120 by 120, which keeps each thumbnail's bitmap small.
            imageRequest.resize(120, 120);
            imageRequest.into(holder.icon, null);
        } else {
            holder.icon.setImageResource(0);
            // Padding is reset here because marker rows set 20 pixels of padding and their views
            // may be recycled for normal rows.
            holder.icon.setPadding(0, 0, 0, 0);
        }

        // This check runs after the loading branch, so marker rows end up showing the padded
        // download icon.
        if ("downloadRequired".equals(imgPath.get(position))) {
            holder.icon.setPadding(20, 20, 20, 20);
            holder.icon.setImageResource(R.drawable.icon_download);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the activity reports that the thumbnails are already present, the click
                    // does nothing.
                    boolean allThumbsExist = activity.checkThumbsDownloaded();

                    if (!allThumbsExist) {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.showDownloadDialog();
                        } else {
                            // The no-internet alert is created once and cached on the activity.
                            // Later clicks reshow it only when it is not already showing, so
                            // dialogs do not stack.
                            if (activity.alertDialog == null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(activity.getResources().getString(R.string.str_fail));
                                builder.setMessage(activity.getResources().getString(R.string.nointernet));
                                builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DismissDialogClickListener());
                                activity.alertDialog = builder.create();
                                activity.alertDialog.show();
                            } else {
                                if (!activity.alertDialog.isShowing()) {
                                    activity.alertDialog.show();
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // Each bind creates a new listener that captures the current position, since a
            // recycled view would otherwise still point at its old item.
            holder.icon.setOnClickListener(new CardClickListener(this, position));
        }
        return convertView;
    }

    // --- Named click listeners ---

    private static final class CardClickListener implements View.OnClickListener {
        private final CardImageAdapter adapter;
        private final int position;

        CardClickListener(CardImageAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Purchased users go straight to the editor. Others first get an interstitial attempt,
            // and then the editor or the lock dialog follows, either when the ad closes or at once
            // if no ad was shown.
            showCardImage ctx = adapter.activity;
            Intent intent = new Intent(ctx, CardEditActivity.class);
            Bundle bun = new Bundle();
            bun.putString("image", String.valueOf(adapter.imagePaths.get(position)));
            bun.putBoolean("isDownloaded", adapter.downloaded);
            intent.putExtras(bun);
            if (PrayerSettings.purchased) {
                if (CardSettings.cardsPosition == 6 || CardSettings.cardsPosition == 7) {
                    intent.putExtra("hide_text", true);
                    ctx.startActivity(intent);
                } else {
                    ctx.startActivity(intent);
                }
            } else {
                // The close callback is registered before the attempt so that closing the ad can
                // resume navigation. For example, with no purchase, category 7, position 5 and no
                // ad shown, hide_text is set and the lock dialog appears instead of the editor.
                InterstitialAdManager.pendingCloseCallback = new AdClosedListener(this, intent);
                boolean shown = InterstitialAdManager.tryShowInterstitial(ctx, ctx);
                if (!shown) {
                    if (CardSettings.cardsPosition == 6 || CardSettings.cardsPosition == 7) {
                        intent.putExtra("hide_text", true);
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

        /**
         * Replays the unpurchased decision once the ad closes, reading cardsPosition at close time
         * and using the position captured at the click.
         */
        private static final class AdClosedListener implements InterstitialAdManager.AdClosedCallback {
            private final CardClickListener clickListener;
            private final Intent intent;

            AdClosedListener(CardClickListener clickListener, Intent intent) {
                this.clickListener = clickListener;
                this.intent = intent;
            }

            @Override
            public void onAdClosed() {
                if (CardSettings.cardsPosition == 6 || CardSettings.cardsPosition == 7) {
                    intent.putExtra("hide_text", true);
                    if (clickListener.position > 3) {
                        showLockDialog(clickListener.adapter);
                    } else {
                        clickListener.adapter.activity.startActivity(intent);
                    }
                } else {
                    clickListener.adapter.activity.startActivity(intent);
                }
            }
        }
    }

    public static void showLockDialog(CardImageAdapter adapter) {
        showCardImage ctx = adapter.activity;
        PrayerSettings set = PrayerSettings.getInstance(ctx);
        // Settings are loaded before languageType is read; when it is 1, the dialog shows the
        // title with an empty message.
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
        // Cancel closes the dialog through LockCancelListener, and Unlock opens the upgrade screen
        // through UnlockClickListener.
        builder.setNegativeButton(ctx.getResources().getString(R.string.cancel), new LockCancelListener());
        builder.setPositiveButton(ctx.getResources().getString(R.string.unlock), new UnlockClickListener(adapter));
        builder.create().show();
    }
}
