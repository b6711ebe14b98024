/*
 * Fragment that lists five themes through ThemeListAdapter, each a localized name paired with a
 * preview drawable, and closes its host activity when the back row is tapped. It loads
 * PrayerSettings on creation and again on each resume. It also lays the whole view tree out
 * right-to-left or left-to-right based on the app language. rootView is held between onCreateView
 * and onDestroyView so that onResume can redo that layout.
 */
package com.PriteDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.host.BaseFragment;
import app.settings3.PrayerSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Theme selection screen listing the five themes. */
public class ThemeSelectionFragment extends BaseFragment implements android.view.View.OnClickListener {
    /**
     * Static and rebuilt in each onCreateView from string resources, so it follows the current
     * locale. It must keep the same order and length as themeImages.
     */
    public static String[] themeNames;
    public static final int[] themeImages = { com.SydaTro.IslamicCalFree.R.drawable.stheme1, com.SydaTro.IslamicCalFree.R.drawable.stheme2,
            com.SydaTro.IslamicCalFree.R.drawable.stheme3, com.SydaTro.IslamicCalFree.R.drawable.stheme4, com.SydaTro.IslamicCalFree.R.drawable.stheme5 };
    public ArrayList<Map<String, Object>> lstData;
    public ListView lvThemes;
    public RelativeLayout rlBack;
    public RelativeLayout rlLike; public RelativeLayout rlLock;
    /**
     * Set only in onCreateView; applyRtlLayout and onResume skip their settings work while it is
     * null.
     */
    public PrayerSettings prefs;
    public int selectedTheme=0;
    /** This screen's own root, held so onResume can re-apply the
     *  layout direction. */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle remember  ){
        rootView = inflater.inflate(com.SydaTro.IslamicCalFree.R.layout.viewthemes, container, false);
        themeNames = new String[]{
                requireContext().getString(com.SydaTro.IslamicCalFree.R.string.theme1), requireContext().getString(com.SydaTro.IslamicCalFree.R.string.theme2),
                requireContext().getString(com.SydaTro.IslamicCalFree.R.string.theme3), requireContext().getString(com.SydaTro.IslamicCalFree.R.string.theme4),
                requireContext().getString(com.SydaTro.IslamicCalFree.R.string.theme5) };

        prefs = PrayerSettings.getInstance(getHostActivity());
        PrayerSettings.loadSettings();
        applyRtlLayout(rootView);
        lstData=new ArrayList<Map<String, Object>>();
        // Each row map uses the keys name and img, which the adapter binds to lblthemename and
        // imgtheme in that order.
        for(int i=0;i<themeNames.length;i++) {
            Map<String, Object> mpdata = new HashMap<String, Object>();
            mpdata.put("name", themeNames[i]);
            mpdata.put("img", themeImages[i]);
            lstData.add(mpdata);
        }

        rlLike=(RelativeLayout)rootView.findViewById(com.SydaTro.IslamicCalFree.R.id.rllike);
        rlLock=(RelativeLayout)rootView.findViewById(com.SydaTro.IslamicCalFree.R.id.rllock);
        RelativeLayout rlAbout = (RelativeLayout)rootView.findViewById(com.SydaTro.IslamicCalFree.R.id.rlaboutus);
        rlAbout.setVisibility(View.INVISIBLE);
        rlBack = (RelativeLayout)rootView.findViewById(com.SydaTro.IslamicCalFree.R.id.rlbackview);

        rlLike.setVisibility(View.GONE);
        rlLock.setVisibility(View.GONE);
        lvThemes =(ListView)rootView.findViewById(com.SydaTro.IslamicCalFree.R.id.lvtheme);
        // A saved position outside the list falls back to the first theme; for example, 7 with
        // five themes becomes 0.
        selectedTheme = PrayerSettings.themePos;
        if (selectedTheme <0 || selectedTheme >= themeNames.length)
        {
            selectedTheme=0;
        }
        ThemeListAdapter adapter = new ThemeListAdapter(this, getHostActivity(), lstData, new String[]{"name", "img"}, new int[]{com.SydaTro.IslamicCalFree.R.id.lblthemename, com.SydaTro.IslamicCalFree.R.id.imgtheme});
        lvThemes.setAdapter(adapter);
        lvThemes.invalidateViews();
        rlBack.setOnClickListener(this);
        return rootView;
    }

    /** Sets the layout direction on a view and all its descendants. */
    public static void setLayoutDirectionRecursive(View v, int direction) {
        // Recurses depth-first through every ViewGroup, so nested children get the same direction.
        v.setLayoutDirection(direction);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                setLayoutDirectionRecursive(group.getChildAt(i), direction);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes applyRtlLayout return early if it is called after the view is
        // gone.
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-apply the current app language's layout direction each time
        // this screen is shown again.
        if (prefs != null) PrayerSettings.loadSettings();
        applyRtlLayout(rootView);
        if (lvThemes != null) lvThemes.invalidateViews();
    }

    /** Lays the tree out right-to-left when the app language (or, if unset,
     *  the device language) is Arabic, Persian, Urdu or Hebrew. */
    public final void applyRtlLayout(View root) {
        if (root == null || prefs == null) return;
        String lang = PrayerSettings.getLanguageCode();
        // A blank app language falls back to the device locale. The code is then trimmed,
        // lowercased and has underscores turned into hyphens, so "AR_eg" becomes "ar-eg" and
        // counts as right-to-left.
        if (lang.trim().isEmpty()) lang = Locale.getDefault().getLanguage();
        lang = lang.trim().toLowerCase(Locale.ROOT).replace('_', '-');
        boolean isRtl = lang.equals("ar") || lang.startsWith("ar-")
                || lang.equals("fa") || lang.startsWith("fa-")
                || lang.equals("ur") || lang.startsWith("ur-")
                || lang.equals("he") || lang.startsWith("he-");
        setLayoutDirectionRecursive(root, isRtl
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // requestLayout makes the new direction take effect in the next layout pass.
        root.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, and tapping it finishes the whole
        // host activity.
        if(v.getId() == rlBack.getId()){
            getHostActivity().finish();
        }
    }
}
