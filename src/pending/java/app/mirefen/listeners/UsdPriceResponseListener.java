/*
 * Handles a successful JSON response. It logs the body and saves its text both in
 * settings.mirefenStringC and under the "USGprice" key. If a network is connected, it queues a
 * second GET request whose results go to PriceListResponseListener or PriceErrorResponseListener;
 * without a connection it shows the nointernet message instead. The response is stored before the
 * connectivity check, so it is kept whatever that check finds.
 */
package app.mirefen.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.MirefenCalculation;
import com.android.volley.Request.Method;
import com.android.volley.Response;

import org.json.JSONObject;

	public final class UsdPriceResponseListener implements Response.Listener<JSONObject>
{


	    public final MirefenCalculation calculation;

	    public UsdPriceResponseListener( MirefenCalculation calculation )
	    {
	        this.calculation = calculation;
	    }

	    @Override
		public void onResponse(JSONObject response) {
			
			Log.e("Response", "Get Response USGPrice ===>" + response.toString());
	     
	        final MirefenCalculation calculationLocalVar = calculation;
	        calculationLocalVar.settings.mirefenStringC = response.toString();

			calculationLocalVar.settings.putString("USGprice", response.toString());
	        
	        ConnectivityManager cm = (ConnectivityManager) calculationLocalVar . getSystemService (Context.CONNECTIVITY_SERVICE); 
	        // getActiveNetworkInfo returns null when no network is active, and the null test
	        // covers that case.
	        NetworkInfo ActiveNetwork = cm.getActiveNetworkInfo(); 
	        boolean isConnected = ActiveNetwork != null && ActiveNetwork.isConnected();
	        if(isConnected){
	        
			// Both callbacks get the same MirefenCalculation, so the second response also writes
			// into the shared state.
			com.android.volley.toolbox.JsonObjectRequest pricsJsObjRequest = new com.android.volley.toolbox.JsonObjectRequest(
					Method.GET,
					"https://openexchangerates.org/api/latest.json?app_id=YOUR_APP_ID", null,
					new PriceListResponseListener(calculationLocalVar), new PriceErrorResponseListener(calculationLocalVar));
			// The activity's one Volley queue takes this request; its onDestroy cancels and stops it.
			if (calculationLocalVar.requestQueue == null) {
				// The queue is created the first time a request needs it, from the application
				// context.
				calculationLocalVar.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(calculationLocalVar.getApplicationContext());
			}
			calculationLocalVar.requestQueue.add(pricsJsObjRequest);
	        
	        }else{ 
				calculationLocalVar.showMessage(calculationLocalVar.getResources().getString(R.string.nointernet));
   			 
				}
	        
	        
		}
	
	
	};
