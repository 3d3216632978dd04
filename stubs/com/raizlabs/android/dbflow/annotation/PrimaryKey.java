// Stand-in for DBFlow 4's @PrimaryKey: marks a model's key field (the committed _Table adapter
// does the mapping).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface PrimaryKey {
    boolean autoincrement() default false;
}
