// Stand-in for Permissions4M's PermissionsRequestSync: marks an activity that asks for these
// permissions one after another, each with its request code (value). Its shipped
// $$PermissionsProxy does the work.
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PermissionsRequestSync {
    String[] permission();

    int[] value();
}
