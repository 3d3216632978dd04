// Stand-in for DBFlow 4's @Column: marks a model field stored in its table (the committed _Table
// adapter does the mapping).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";
}
