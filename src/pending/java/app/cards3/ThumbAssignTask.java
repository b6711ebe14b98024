package app.cards3;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Solnodex.v2.CardArt;
import com.SydaTro.IslamicCalFree.R;
import crashreport.ErrorReporter;
import model.ModelProxy;
import model.ModelUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Runs on the main thread with two jobs. Kind 0 caches and shows a rendered thumbnail. Any other
 * kind starts a reflective query through ModelProxy.
 */
public final class ThumbAssignTask implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    public ThumbAssignTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) first;
                String key = (String) second;
                ImageView target = (ImageView) third;
                // A null bitmap is neither cached nor shown, so the view keeps its current image.
                if (bitmap != null) {
                    // The bitmap is cached even when the view has moved on, so a later bind can
                    // reuse it.
                    CardArt.bitmapCache.put(key, bitmap);
                    // The view may have been recycled for another thumbnail meanwhile
                    if (key.equals(target.getTag(R.id.cards_thumb_tag))) {
                        target.setImageBitmap(bitmap);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                ModelProxy modelProxy = (ModelProxy) first;
                ModelUtils.ModelParams modelParams = (ModelUtils.ModelParams) second;
                Runnable runnable = (Runnable) third;
                // Nothing runs once ErrorReporter.isTracked returns true for ModelProxy.class.
                if (!ErrorReporter.isTracked(ModelProxy.class)) {
                    try {
                        Object listenerProxy = Proxy.newProxyInstance(modelProxy.listenerClass.getClassLoader(), new Class[]{modelProxy.listenerClass}, modelProxy.new ProxyHandler(new Object[]{modelParams, runnable}));
                        Class clientClass = modelProxy.clientClass;
                        Method method = modelProxy.queryMethod;
                        Object client = null;
                        // If reading the client or building params fails, the failure is reported
                        // and that value stays null. The query is still invoked with the null.
                        if (!ErrorReporter.isTracked(modelProxy)) {
                            try {
                                client = modelProxy.client;
                            } catch (Throwable th) {
                                ErrorReporter.report(modelProxy, th);
                            }
                        }
                        Object params = null;
                        Class builderClass = modelProxy.builderClass;
                        if (!ErrorReporter.isTracked(modelProxy)) {
                            try {
                                Object builder = ModelUtils.invokeMethod(modelProxy.paramsClass, modelProxy.newBuilderMethod, null);
                                Object configuredBuilder = ModelUtils.invokeMethod(builderClass, modelProxy.setterMethod, builder, modelParams.value);
                                params = ModelUtils.invokeMethod(builderClass, modelProxy.buildMethod, configuredBuilder);
                            } catch (Throwable th2) {
                                ErrorReporter.report(modelProxy, th2);
                            }
                        }
                        // A failure in proxy creation or in this final invoke is reported against
                        // the class, not the instance.
                        ModelUtils.invokeMethod(clientClass, method, client, params, listenerProxy);
                        return;
                    } catch (Throwable th3) {
                        ErrorReporter.report(ModelProxy.class, th3);
                        return;
                    }
                }
                return;
            }
        }
    }
}
