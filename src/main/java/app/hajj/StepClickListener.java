package app.hajj;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.Zalbero.hajjviewdetail;
import com.utils.InterstitialAdManager;

// Click listener on a single hajj/umrah steps-list row.
// It builds an Intent to the detail screen carrying the step's id/title/image/description,
// the item count, the row position and the guide's key, starts it once an interstitial is
// closed, and starts it right away if no interstitial is shown.
final public class StepClickListener implements View.OnClickListener {
   public final HajjStepsAdapter adapter;
   public final ItemInfo item;
   public final int position;
   public StepClickListener(HajjStepsAdapter adapter, ItemInfo item, int position) {
      this.adapter = adapter;
      this.item = item;
	  this.position = position;
   }
   @Override
   public void onClick(View v) 
   {
	  final HajjStepsAdapter owner = adapter;
      final ItemInfo selected = item;
      final Context ctx = owner.guide;
      Intent viewer = new Intent(ctx, hajjviewdetail.class);
      // The context is owner.guide, so the task flag is set for the start.
      viewer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      viewer.putExtra("id", selected.index);
      viewer.putExtra("title", selected.title);
      viewer.putExtra("imageUrl", selected.subtitle);
	  // totalData is the size of the shared static list at click time, not just the visible rows.
	  viewer.putExtra("totalData", owner.getItemCount());
      viewer.putExtra("description", selected.key);
      viewer.putExtra("position", position);
      viewer.putExtra("Hajj_Umrah_key", owner.hajjKey);
      // The callback is set before tryShowInterstitial so it is already in place when a shown ad
      // closes.
      InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
         @Override
         public void onAdClosed() {
            adapter.guide.startActivity(viewer);
         }
      };
      // When no interstitial is shown the screen starts at once, and pendingCloseCallback stays
      // set.
      if (!InterstitialAdManager.tryShowInterstitial(ctx, owner.fallbackGuide)) {
         ctx.startActivity(viewer);
      }
   }
}
