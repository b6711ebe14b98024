// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package qf;

/** Where a read is served from. */
public enum u_2 { DEFAULT, SERVER, CACHE }
