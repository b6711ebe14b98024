// Stand-in for Firebase components (firebase-components): the provider types the app's injection code uses.
package com.google.firebase.components;

public interface ComponentRegistrar {
}
