/*
 * Stand-in for the utility library's AnnotationUtils: finds the fields of a class and of its
 * superclasses that carry an annotation.
 */
package eu.pelravex.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class AnnotationUtils {

    public static class FieldAnnotation<T extends Annotation> {
        private final Field field;
        private final T annotation;

        FieldAnnotation(Field field, T annotation) {
            this.field = field;
            this.annotation = annotation;
        }

        public Field getField() {
            return field;
        }

        public T getAnnotation() {
            return annotation;
        }
    }

    public static class FieldMap<T extends Annotation> extends ArrayList<FieldAnnotation<T>> {
    }

    /**
     * The type's own fields come first, in declaration order, then those of each superclass.
     */
    public static <T extends Annotation> FieldMap<T> getFieldAnnotation(Class<?> type, Class<T> annotation) {
        FieldMap<T> result = new FieldMap<T>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                T found = field.getAnnotation(annotation);
                if (found != null) {
                    result.add(new FieldAnnotation<T>(field, found));
                }
            }
        }
        return result;
    }
}
