/*
 * Stores and registers the current instance ID token. It gets the token string from
 * y.a(tokenEntry) and saves it under "regId" in the private "ah_firebase" preferences. It starts a
 * RegisterTask only when the token is non-null and non-empty. It then passes a
 * "registrationComplete" intent carrying the token, which may be null, to c_2.a(this).
 */
package com.RenvoNor;

import a.b.i.b.c_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import d.g0.d.f.y;
import app.registration.RegisterTask;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService
{
	 	public static final String TAG = FirebaseInstanceIDService.class.getSimpleName();

	 	 @Override
	 	 public void a()
	 	 {
	 	  FirebaseInstanceId instanceId = FirebaseInstanceId.f();
	 	  y tokenEntry = instanceId.c();
	 	  if (instanceId.d_4.a() || instanceId.a(tokenEntry)) {
	 	      instanceId.a();
	 	  }
	 	  String token = y.a(tokenEntry);
	 	   SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
	 	    SharedPreferences.Editor editor = pref.edit();

	 	    // Store the registration token
	 	    editor.putString("regId",token);

	 	    // commit writes synchronously, so the token is stored before registration starts.
	 	    editor.commit();

	 	     Log.e(TAG, "sendRegistrationToServer: " + token);
	 	        if (token != null && !token.isEmpty())
	 	        {
	 	            new RegisterTask(getApplicationContext(),token).execute();
	 	        }

	 	        Intent registrationComplete = new Intent("registrationComplete");
	 	        registrationComplete.putExtra("token", token);
	 	        c_2.a(this).a(registrationComplete);  
	 	     
	 	 }
}
