// Stand-in for Permissions4M's PermissionsGranted: marks the method called when a permission with
// one of these request codes is granted (the shipped $$PermissionsProxy calls it).
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionsGranted {
    int[] value();
}
