/*
 * Volley error handler for ManuallySelectLocation. It dismisses the activity's progress dialog,
 * which must already exist, and logs the error's stack trace under the tag "RESPONSE".
 */
package app.settings2;

import android.util.Log;

import com.android.volley.Response;

import com.PriteDex.ManuallySelectLocation;
import com.android.volley.VolleyError;

public final class LocationErrorListener implements Response.ErrorListener
{
    public final ManuallySelectLocation activity;

    public LocationErrorListener(ManuallySelectLocation view)
    {
        this.activity = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) 
    {
        activity.progressDialog.dismiss();
        Log.d("RESPONSE", "That didn't work!\n" + Log.getStackTraceString(error));
    }   
}
