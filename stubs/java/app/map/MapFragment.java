// Stand-in for the Google Maps SDK's map fragment.
package app.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapView;

public class MapFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike SupportMapFragment, no lifecycle call is passed on to the view.
        return new MapView(inflater.getContext());
    }
}
