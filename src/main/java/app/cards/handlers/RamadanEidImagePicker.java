/*
 * Picks card images from two drawable pools that are resolved by name at run time: 14 ramadan ids
 * and 11 eid ids. The category id chooses the pool, and any other id uses both pools together.
 * pickRandomImage returns one id and leaves the active pool in imageIds, which pickOtherImages
 * then reads to build a set of three.
 */
package app.cards.handlers;

import dramerex.PrefixJoin;

import android.content.Context;
import android.content.res.Resources;

public final class RamadanEidImagePicker {
    public final Context context;
    public final int[] ramadanIds = new int[14];
    public final int[] eidIds = new int[11];
    public int[] imageIds; // active pool
    public RamadanEidImagePicker(Context context) { this.context = context; }
    public int pickRandomImage(String catid) {
        Resources res = context.getResources(); String pkg = context.getPackageName();
        // Counters 1 to 14 and 1 to 11 fill slots 0 to 13 and 0 to 10. A name with no matching
        // drawable makes getIdentifier return 0.
        for(int i=1;i<15;i++) ramadanIds[i-1]=res.getIdentifier(PrefixJoin.prefixed(i,"drawable/ramadan"),null,pkg);
        for(int i=1;i<12;i++) eidIds[i-1]=res.getIdentifier(PrefixJoin.prefixed(i,"drawable/eid"),null,pkg);
        // Category "203" uses the 14 ramadan ids and "204" the 11 eid ids; any other value,
        // including null, gets a fresh 25-slot array with the ramadan ids first.
        if("203".equals(catid)) imageIds=ramadanIds; else if("204".equals(catid)) imageIds=eidIds;
        else { imageIds=new int[ramadanIds.length+eidIds.length]; System.arraycopy(ramadanIds,0,imageIds,0,ramadanIds.length); System.arraycopy(eidIds,0,imageIds,ramadanIds.length,eidIds.length); }
        return imageIds[new java.util.Random().nextInt(imageIds.length)];
    }
    /**
     * notImage goes first when it is nonzero. The rest are shuffled distinct nonzero pool ids
     * other than notImage. Slots stay 0 if the pool runs short.
     */
    public int[] pickOtherImages(int notImage, String catId) { pickRandomImage(catId); java.util.ArrayList<Integer> p=new java.util.ArrayList<>(); for(int id:imageIds) if(id!=0&&id!=notImage&&!p.contains(id)) p.add(id); java.util.Collections.shuffle(p); int[] r=new int[3]; int s=0; if(notImage!=0) r[s++]=notImage; for(int i=0;s<3&&i<p.size();i++) r[s++]=p.get(i); return r; }
}
