/*
 * Shows one intro slide with a title, description, image, action button and close button. The view
 * tree is inflated once in onCreate and returned by onCreateView. onCreateView wires the buttons
 * from fields the pager adapter assigns before the fragment is shown: item, clickListener,
 * closeVisible, pager and position. Only slides of type 2 reach the wiring, and a missing item
 * falls back to a type 2 slide.
 */
package app.intro;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;

import app.homebox.BoxDatabaseHelper;
import app.settings3.ImageUtils;
import app.settings.AppUtils;
import app.settings.AppSettings2;

import slides.SlideItem;

public class OtherDescFragment extends Fragment {

    public ImageView moonImage;
    public View rootView;
    public TextView descriptionView;
    public int position;
    public IntroPagerAdapter pager;
    public TextView actionButton;
    public View.OnClickListener clickListener;
    public RelativeLayout closeButton;
    public boolean closeVisible;
    public SlideItem item;

    public FragmentActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with no parent so onCreateView can return this same view. onCreateView relies
        // on onCreate having run first, which the fragment lifecycle provides.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_other_desc_layout, null, false);
        ImageUtils.initImageLoader(activity);
        new BoxDatabaseHelper(activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        closeButton = rootView.findViewById(R.id.rlImgClose);
        TextView titleView = rootView.findViewById(R.id.lblTitle);
        descriptionView = rootView.findViewById(R.id.lblDescription);
        if (AppUtils.isLtr()) {
            // In left-to-right layouts the description is aligned to its end edge.
            descriptionView.setGravity(Gravity.END);
        }
        moonImage = rootView.findViewById(R.id.imgmoonblack);
        actionButton = rootView.findViewById(R.id.lblActionButton);

        Log.e("Error", "" + item);
        Log.e("ErrorPosition", "" + position);
        if (item == null) {
            // Defaulting to type 2 lets a fragment that was never given an item still take the
            // type 2 branch below.
            item = new SlideItem(2);
        }

        if (item.type == 2){
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegating lets the adapter decide what the button does; with no listener set, a
                // tap does nothing.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between slides with and without it.
        closeButton.setVisibility(closeVisible ? View.VISIBLE : View.INVISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (pager != null) {
                        // closing from the pager always fails; the error is only logged
                        throw new NullPointerException();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        return rootView;
        }
        // only slides of type 2 can be shown here
        if (AppSettings2.languageType == 0){
            throw new NullPointerException();
        }
        else if (AppSettings2.languageType == 1){
            throw new NullPointerException();
        }
        else if (AppSettings2.languageType == 2){
            throw new NullPointerException();
        }
        else if (AppSettings2.languageType == 3){
            throw new NullPointerException();
        }
        else{
            throw new NullPointerException();
        }
    }
}
