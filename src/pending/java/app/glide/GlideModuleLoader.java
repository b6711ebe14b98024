/*
 * Loads a class by name, creates it through its no-argument constructor and returns it as a
 * ModuleHandler. A missing class becomes an IllegalArgumentException; a constructor failure, or an
 * object of another type, becomes a RuntimeException.
 */
package app.glide;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    public static ModuleHandler instantiate(String str) {
        Object obj;
        Class cls;
        try {
            Class loadedClass = Class.forName(str);
            obj = loadedClass;
            cls = loadedClass;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        try {
           // Needs a declared no-argument constructor; any exception that constructor throws
           // arrives wrapped as InvocationTargetException.
           obj = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (InstantiationException e) {
            // throwInstantiationError always throws, so the throw null after it is never reached;
            // it only lets Java's flow rules treat the branch as ending.
            throwInstantiationError(cls, e);
            throw null;
        } catch (IllegalAccessException e) {
            throwInstantiationError(cls, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwInstantiationError(cls, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwInstantiationError(cls, e);
            throw null;
        }
        if (obj instanceof ModuleHandler) {
            return (ModuleHandler) obj;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Expected instanceof GlideModule, but found: ");
        sb.append(obj);
        throw new RuntimeException(sb.toString());
    }

    /**
     * Always throws, keeping the reflective exception as the cause; it returns normally on no
     * path.
     */
    public static void throwInstantiationError(Class<?> cls, ReflectiveOperationException reflectiveOperationException) {
        StringBuilder sb = new StringBuilder();
        sb.append("Unable to instantiate GlideModule implementation for ");
        sb.append(cls);
        throw new RuntimeException(sb.toString(), reflectiveOperationException);
    }
}
