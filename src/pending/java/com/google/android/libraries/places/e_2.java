/*
 * Abstract base with no members of its own; it joins four interfaces, and c_2 extends it as its
 * component type.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.tf0;
import com.google.android.libraries.places.internal.tp;
import com.google.android.libraries.places.internal.uf0;

import component.SdkComponentApi;

public abstract class e_2 implements tf0, uf0, SdkComponentApi, tp {
}
