/*
 * Shows a description page inside the home pager. onCreate inflates the layout once into rootView
 * and sets up the image loader and a database helper. onCreateView then looks up the title,
 * description, action button and close area in that cached view. For a Makkah-live item, the
 * action button forwards clicks to the listener the pager assigned, and the close area is visible
 * only when showClose is set. A missing item is replaced with a Makkah-live one.
 */
package app.home2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.boxes.BoxesDatabaseHelper;
import app.host.AppContext;
import app.host.BaseFragment;
import app.names.AdItem;
import app.quran.ui.MultiTaskRunner;
import app.settings3.ImageUtils;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

public class OtherDescFragment extends BaseFragment {
    public TextView mLblDescription;
    public MakkahLiveClickListener onClickListener;
    public boolean showClose;
    public RelativeLayout rlClose;
    public TextView mBtnUpdate;
    public AdItem item;
    public AppContext activity;
    public View rootView;
    public HomePagerAdapter pager;
    public int position;
    public BoxesDatabaseHelper helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Inflating with a null parent here means the view exists before onCreateView runs and is
        // not attached to any container.
        this.rootView = LayoutInflater.from(this.activity = getHostActivity()).inflate(R.layout.fragment_other_desc_layout, (ViewGroup) null, false);
        ImageUtils.initImageLoader(this.activity);
        this.helper = new BoxesDatabaseHelper(this.activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rlClose = (RelativeLayout) this.rootView.findViewById(R.id.rlImgClose);
        TextView lblTitle = (TextView) this.rootView.findViewById(R.id.lblTitle);
        TextView textView = (TextView) this.rootView.findViewById(R.id.lblDescription);
        this.mLblDescription = textView;
        // Posting defers the runner to a later pass of the UI thread's queue, after this setup
        // finishes.
        textView.post(new MultiTaskRunner(textView, 6));
        if (!NetworkUtils.isLeftToRight()) {
            // Only right-to-left layouts change the gravity; left-to-right keeps the layout's own
            // setting.
            this.mLblDescription.setGravity(Gravity.END);
        }
        ImageView imgMoonBlack = (ImageView) this.rootView.findViewById(R.id.imgmoonblack);
        this.mBtnUpdate = (TextView) this.rootView.findViewById(R.id.lblActionButton);
        Log.e("Error", "" + this.item);
        Log.e("ErrorPosition", "" + this.position);
        AdItem adItem = this.item;
        AdItem.Kind makkahLive = AdItem.Kind.MAKKAH_LIVE;
        // A null item falls back to Makkah live, so the branch below runs for it.
        if (adItem == null) {
            this.item = new AdItem(makkahLive);
        }
        if (this.item.kind == makkahLive) {
            this.mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MakkahLiveClickListener listener = OtherDescFragment.this.onClickListener;
                    // Fragments built in getItem get no listener, so their action button does
                    // nothing.
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            // INVISIBLE hides the close area but keeps its space in the layout.
            this.rlClose.setVisibility(this.showClose ? View.VISIBLE : View.INVISIBLE);
            this.rlClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    try {
                        OtherDescFragment fragment = OtherDescFragment.this;
                        if (fragment.pager != null) {
                            BoxesDatabaseHelper boxesDatabaseHelper = fragment.helper;
                            fragment.item.getClass();
                            throw null;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            return this.rootView;
        }
        int languageType = PrayerSettings.languageType;
        if (languageType == 0) {
            throw null;
        }
        if (languageType == 1) {
            throw null;
        }
        if (languageType == 2) {
            throw null;
        }
        if (languageType == 3) {
            throw null;
        }
        throw null;
    }
}
