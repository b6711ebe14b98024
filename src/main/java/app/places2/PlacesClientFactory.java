/*
 * Provider whose zzb call builds a new PlacesViewModelFactory each time. It uses the context from
 * the of0 provider and the ClientHolder stored in the xp provider's b field.
 */
package app.places2;

import android.content.Context;

import com.google.android.libraries.places.internal.of0;
import com.google.android.libraries.places.internal.wp;
import com.google.android.libraries.places.internal.xp;
import com.google.android.libraries.places.internal.zp;

public final class PlacesClientFactory implements wp {
    public final zp contextProvider;
    public final xp clientProvider;

    @Override
    public final Object zzb() {
        Context context = ((of0)this.contextProvider).zzb();
        // The b field must already hold a ClientHolder, or this cast throws ClassCastException.
        ClientHolder holder = (ClientHolder)this.clientProvider.b;
        return new PlacesViewModelFactory(context, holder);
    }

    public PlacesClientFactory(of0 contextProvider, xp clientProvider) {
        super();
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }
}
