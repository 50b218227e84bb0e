// Stand-in for Cloud Firestore's IgnoreExtraProperties annotation (in-memory, for running the app
// here). Unknown fields are always ignored by this stand-in, so the annotation is only a marker.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
