/*
 * Declares an app-open ad type whose subclasses supply getAdInfo, setFullScreenContentCallback and
 * show, along with a static load entry point. load rejects a null context or ad unit id. When two
 * flags are true, it passes an AppOpenAdLoadTask to c_2.b.execute. Otherwise it does the same work
 * inline: it builds an ad instance, stamps the request config with the current time, attaches a
 * ti_2 made from the callback and ad unit id, and hands over the built request. A RemoteException
 * is logged.
 */
package app.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.fp;
import com.google.android.gms.internal.ads.jx;
import com.google.android.gms.internal.ads.sn;
import com.google.android.gms.internal.ads.ti_2;

import k7.f_2;
import k7.p_2;

import ads.client.f4_2;
import ads.client.g4_2;
import ads.client.h;
import ads.client.m4_2;
import ads.client.n0_2;
import ads.client.n2_2;
import ads.client.s_2;
import ads.client.u_2;

import s8.q_2;

import v7.c_2;
import v7.l;

public abstract class AppOpenAd {
   public abstract p_2 getAdInfo();

   public abstract void setFullScreenContentCallback(android.support.v4.media.a_2 callback);

   public abstract void show(Activity activity);

   @Deprecated
   public static void load(Context context, String adUnitId, f_2 request, LoadCallback loadCallback) {
      if(context == null) {
         throw new NullPointerException("Context cannot be null.");
      } else if(adUnitId == null) {
         throw new NullPointerException("adUnitId cannot be null.");
      } else {
         q_2.d("#008 Must be called on the main UI thread.");
         sn.a(context);
         // Hand the load off to a background executor when both flags are enabled
         if(((Boolean)fp.d.d()).booleanValue()) {
            if(((Boolean)u_2.d.c.a(sn.ia)).booleanValue()) {
               c_2.b.execute(new AppOpenAdLoadTask(context, adUnitId, request, loadCallback));
               return;
            }
         }

         n2_2 requestConfig = request.a;

         jx signals = new jx();
         try {
            long currentTimeMillis = System.currentTimeMillis();
            g4_2 requestInfo = g4_2.O0();
            r7.q_2 clientHolder = s_2.f.b;
            clientHolder.getClass();
            n0_2 adInstance = (n0_2)new h(clientHolder, context, requestInfo, adUnitId, signals).d(context, false);
            // A null instance ends load with nothing attached or sent.
            if(adInstance != null) {
               // Type 1 matches AppOpenAdLoadTask's requestType, so both paths set up the instance
               // the same way.
               adInstance.e5(new m4_2(1));
               // The time is read before the instance is built and written into the request config
               // just before the request is handed over.
               requestConfig.k = currentTimeMillis;
               adInstance.S2(new ti_2(loadCallback, adUnitId));
               adInstance.N1(f4_2.a(context, requestConfig));
               return;
            }
         } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
         }
         return;
      }
   }

   public abstract static class LoadCallback extends android.support.v4.media.a_2 {
   }
}
