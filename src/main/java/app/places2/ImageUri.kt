/*
 * Wraps an Android Uri so it can travel as an ImageState.
 */
package app.places2

data class ImageUri(val uri: android.net.Uri) : ImageState(0)
