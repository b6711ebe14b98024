/*
 * Lists the stored notifications of one message type in a RecyclerView, read from
 * BoxDatabaseHelper by typeId and includeRead. refreshList is the one reload path: onCreateView
 * calls it after finding the RecyclerView, RefreshReceiver calls it on each local "TAG_REFRESH"
 * broadcast while the fragment is resumed, and the Volley response listener calls it after storing
 * fresh counters. typeId and includeRead are kept in the saved-state Bundle. A set
 * pendingNotificationId opens that item's detail screen on the first load.
 */
package app.notify;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dua2.NotificationAdapter;
import base.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.homebox.BoxDatabaseHelper;
import model.NotificationItem;
import app.settings.AppUtils;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.NotificationDetailedActivity;

import java.util.ArrayList;

public class AdminMessageListFragment extends Fragment  {

    public BoxDatabaseHelper store;
    public static final int DEFAULT_INDEX = 0x0;
    public NotificationAdapter adapter;
    public ArrayList<NotificationItem> items;
    public BaseActivity activity;
    public RecyclerView recyclerView;
    /**
     * Passed to both getItems and the adapter's constructor.
     */
    public boolean includeRead = false;
    /**
     * Replaced with a new instance on every onResume and unregistered in onPause, so only the
     * resumed fragment reacts to broadcasts.
     */
    public RefreshReceiver refreshReceiver; 
    public ProgressDialog progressDialog;
    public String  typeId;
    /**
     * Stays set until a first load finds an item with that id; if none matches, a later first load
     * tries again.
     */
    public String pendingNotificationId=null;

    /**
     * Calls clearFavorites when isFavourite is true and clearType otherwise, both for typeId. A
     * failing call is only printed, and the list is still reloaded.
     */
    public final void markAllRead(boolean isFavourite) {

        if (isFavourite) {
            try {
                store.clearFavorites(typeId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshList();
        } else {
            try {
                store.clearType(typeId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshList();
        }
    }



    public final class RefreshReceiver extends BroadcastReceiver 
	{

        @Override
        public final void onReceive(Context context, Intent intent)
		{
          // Caught so a failing reload is printed rather than thrown from the broadcast callback.
          try {
               refreshList();
          } catch (Exception e) {
               e.printStackTrace();
          }
        }
    }

	
	
    /**
     * The first call for a view, when items is null or recyclerView has no adapter yet, builds the
     * adapter and layout manager and needs recyclerView, so it cannot run before onCreateView.
     * Later calls only swap the adapter's list.
     */
    public final void refreshList() {

        if (items == null || recyclerView.getAdapter() == null)
        {

            items = new ArrayList<>();


            items = store.getItems(typeId, includeRead);

            // The adapter receives the same list object held in items.
            adapter = new NotificationAdapter( items,store, activity,includeRead,typeId);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));


            recyclerView.setAdapter(adapter);

            // Open the notification that was requested before the list was loaded
            if(pendingNotificationId!=null)
            {
                int i = 0;
                // The matching position becomes SelectPos: if the pending id is the third item,
                // the detail screen is started with SelectPos 2 and the whole list.
                for (; i < items.size(); i++) {
                    if (pendingNotificationId.equals(items.get(i).id)) {
                        Intent intent = new Intent(activity, NotificationDetailedActivity.class);
                        intent.putExtra("SelectPos", i);
                        intent.putExtra("notiArrayList",  items);
                        intent.putExtra("notificationType", typeId + "");
                        activity.startActivityForResult(intent, 10112);
                        // Cleared only on a match, so the detail screen opens once.
                        pendingNotificationId=null;
                        break;
                    }
                }

            }

        } else {

            // The existing adapter and layout manager are reused; only the data list is replaced
            // before the redraw.
            items = store.getItems(typeId, includeRead);

            adapter.data = items;
            adapter.notifyDataSetChanged();

        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity or this cast throws.
        activity = (BaseActivity) getActivity();
        store = new BoxDatabaseHelper(activity);
        // Created but not shown here; AdminMessageResponseListener dismisses it if it is showing.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(activity.getString(R.string.loading));
        // A fragment restored after recreation is built empty: it takes back its type and flag.
        if (savedInstanceState != null) {
            typeId = savedInstanceState.getString("typeId");
            includeRead = savedInstanceState.getBoolean("includeRead");
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("typeId", typeId);
        outState.putBoolean("includeRead", includeRead);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_message_list,
                container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvAdminMessages);

        // Caught so a failing first load still returns the inflated view.
        try {
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }





    @Override
    public final void onResume() {
        super.onResume();
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                new IntentFilter("TAG_REFRESH"));
        // Without a network connection no counter request is made, and the list keeps what
        // onCreateView loaded.
        if (AppUtils.isNetworkAvailable(activity)) {
            // Once items is non-null and the view has an adapter, refreshList takes the update path
            // using the existing adapter.
            if (items == null)
                items = new ArrayList<NotificationItem>();
            // POST request for the per-message view and click counters
            com.android.volley.toolbox.StringRequest req = new com.android.volley.toolbox.StringRequest( 1,
                                                                                 "http://messages.example/api/apidatacount.php",
                                                                                 new AdminMessageResponseListener(AdminMessageListFragment.this),
                                                                                 new AdminMessageErrorListener());
            // The response goes to AdminMessageResponseListener, which stores the counters and
            // calls refreshList.
            AppUtils.addToRequestQueue(req,activity);
        }
    }

}
