// Stand-in for Permissions4M's PermissionsRationale: marks the method called when a permission with
// one of these request codes needs a rationale (the shipped $$PermissionsProxy calls it).
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionsRationale {
    int[] value();
}
