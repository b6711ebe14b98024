/*
 * Runs one of three actions picked by mode, with the four arguments cast to what that mode needs.
 * Mode 0 delivers a loaded bitmap to the adapter activity's cache and to an image view. Mode 1
 * invokes a model method through a reflective listener proxy. Any other mode predicts an event
 * name from event parameters and stores it under a cache key. The last two skip their work while
 * ErrorReporter tracks their class, and they report failures there instead of throwing.
 */
package app.cards3

import java.util.ArrayList

class PredictionRunnable(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val fourth: Any?,
  @JvmField val mode: Int
) : Runnable {

  override fun run() {
    when (mode) {
      0 -> {
        val adapter = first as com.Solnodex.v2.CardListAdapter
        val cacheKey = second as String
        val bitmap = third as android.graphics.Bitmap
        val imageView = fourth as android.widget.ImageView
        val activity = adapter.activity
        // Once the adapter's activity is finishing or destroyed, the bitmap is neither cached nor
        // shown.
        if (activity.isFinishing || activity.isDestroyed) {
          return
        }
        // Cached before the tag check so the bitmap is kept even when the view has since been
        // bound to another key.
        activity.bitmapCache.put(cacheKey, bitmap)
        // The tag holds the key the view currently shows. Only a match gets the bitmap, so a
        // rebound view is not given another item's image.
        if (cacheKey == imageView.getTag()) {
          imageView.setImageBitmap(bitmap)
          return
        } else {
          return
        }
      }
      1 -> {
        val proxy = first as o7.ModelProxy
        val callback = second as Runnable
        val params = third as o7.ModelUtils.ModelParams
        val modelResults = fourth as ArrayList<*>
        if (crashreport.ErrorReporter.isTracked(o7.ModelProxy::class.java)) {
          return
        }
        try {
          // The listener implements interfaceClass, and its calls go to proxy.Handler, which is
          // built around the callback.
          val listener = java.lang.reflect.Proxy.newProxyInstance(
            proxy.interfaceClass.classLoader,
            arrayOf(proxy.interfaceClass),
            proxy.Handler(arrayOf<Any?>(callback))
          )
          // A null result ends the run without invoking the model.
          val updatedParams = proxy.buildResult(params, modelResults) ?: return
          var target: Any? = null
          // The target is read only while the proxy itself is untracked. If reading it fails, the
          // failure is reported and a null target is still passed to invokeModel.
          if (!crashreport.ErrorReporter.isTracked(proxy)) {
            try {
              target = proxy.target
            } catch (e: Throwable) {
              crashreport.ErrorReporter.report(proxy, e)
            }
          }
          o7.ModelUtils.invokeModel(
            proxy.targetClass,
            proxy.targetMethod,
            target,
            updatedParams,
            listener
          )
        } catch (e: Throwable) {
          crashreport.ErrorReporter.report(o7.ModelProxy::class.java, e)
        }
        return
      }
      else -> {
        val eventParams = first as org.json.JSONObject
        val eventName = second as String
        val prediction = third as u7.PredictionModel
        val cacheKey = fourth as String
        if (crashreport.ErrorReporter.isTracked(u7.PredictionModel::class.java)) {
          return
        }
        try {
          try {
            // The locale is lowercased with the default locale and then used for both the features
            // and the key.
            val locale = v7.FacebookUtils.getLocaleString(com.facebook.e_2.b()).lowercase(java.util.Locale.getDefault())
            val features = u7.PredictionFeatures.extract(locale, eventParams)
            val predictionKey = u7.PredictionFeatures.buildKey(eventName, prediction.spec, locale)
            // The key is already built at this point, but nothing is run or stored when extraction
            // yields null.
            if (features == null) return
            val results = r7.ModelRunner.runModel(
              r7.ModelRunner.ModelTask.MTML_APP_EVENT_PREDICTION,
              arrayOf(features),
              arrayOf(predictionKey)
            ) ?: return
            // Only the first result is read, matching the single feature set that was submitted.
            val predictedEvent = results[0]
            u7.PredictionStore.store(cacheKey, predictedEvent)
            // Every result is stored under cacheKey, but "other" is not recorded against the
            // event.
            if (predictedEvent != "other") {
              u7.PredictionModel.PredictionSpec.record(predictedEvent, eventName, features)
            }
          } catch (ignored: Exception) {
          }
        } catch (e: Throwable) {
          crashreport.ErrorReporter.report(u7.PredictionModel::class.java, e)
        }
        return
      }
    }
  }
}
