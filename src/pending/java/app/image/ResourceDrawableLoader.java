/*
 * Loads a drawable by resource id, first through DrawableInflater with the given theme, then
 * falling back to Resources.getDrawable. The volatile flag is shared process-wide: after one
 * NoClassDefFoundError, every later call goes straight to the framework path.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.compat.ResourcesHelper;
import app.drawables.DrawableInflater;
import app.theme.ThemedContextWrapper;

public final class ResourceDrawableLoader {
    public static volatile boolean frameworkDrawableEnabled = true;

    public static Drawable loadDrawable(Context appContext, Context resourceContext, int resId, Resources.Theme theme) {
        try {
            if (frameworkDrawableEnabled) {
                return loadThemedDrawable(resourceContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {
            frameworkDrawableEnabled = false;
        } catch (IllegalStateException e) {
            if (appContext.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return resourceContext.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
        }
        // A NotFoundException from the themed path lands here too; a null theme uses the resource
        // context's own theme.
        Resources.Theme resolvedTheme = theme == null ? resourceContext.getTheme() : theme;
        Resources resources = resourceContext.getResources();
        ThreadLocal<TypedValue> tempValue = ResourcesHelper.typedValueCache;
        return resources.getDrawable(resId, resolvedTheme);
    }

    public static Drawable loadThemedDrawable(Context context, int resId, Resources.Theme theme) {
        // Wrapping applies the requested theme and its resources' configuration, so the inflater
        // resolves theme attributes against it instead of the context's default theme.
        if (theme != null) {
            ThemedContextWrapper wrapper = new ThemedContextWrapper(context);
            wrapper.theme = theme;
            wrapper.applyConfiguration(theme.getResources().getConfiguration());
            context = wrapper;
        }
        return DrawableInflater.getDrawable(context, resId);
    }
}
