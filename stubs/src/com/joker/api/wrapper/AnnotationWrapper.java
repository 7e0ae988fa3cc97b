// Stand-in for Permissions4M's AnnotationWrapper: the proxy interface that each activity's shipped
// <Activity>$$PermissionsProxy implements, and its lookup.
package com.joker.api.wrapper;

import android.content.Intent;

public final class AnnotationWrapper {

    public interface PermissionsProxy<T> {
        void startSyncRequestPermissionsMethod(T object);

        void granted(T object, int requestCode);

        void denied(T object, int requestCode);

        void rationale(T object, int requestCode);

        /** true when the object explains the permission itself and no request follows. */
        boolean customRationale(T object, int requestCode);

        void intent(T object, int requestCode, Intent intent);
    }

    /** A new instance of <class of target>$$PermissionsProxy. */
    @SuppressWarnings("unchecked")
    public static <T> PermissionsProxy<T> proxyOf(T target) {
        try {
            Class<?> c = Class.forName(target.getClass().getName() + "$$PermissionsProxy");
            return (PermissionsProxy<T>) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no permissions proxy for " + target.getClass().getName(), e);
        }
    }
}
