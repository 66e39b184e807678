/*
 * Stand-in for the utility library's MethodAnnotationsUtils: finds the methods of a class and of
 * its superclasses, private ones included, that carry an annotation.
 */
package eu.pelravex.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MethodAnnotationsUtils {

    public static class MethodAnnotation<T extends Annotation> {
        private final Method method;
        private final T annotation;

        MethodAnnotation(Method method, T annotation) {
            this.method = method;
            this.annotation = annotation;
        }

        public Method getMethod() {
            return method;
        }

        public T getAnnotation() {
            return annotation;
        }
    }

    public static class MethodMap<T extends Annotation> extends ArrayList<MethodAnnotation<T>> {
    }

    public static <T extends Annotation> MethodMap<T> getMethodAnnotation(Class<?> type, Class<T> annotation) {
        MethodMap<T> result = new MethodMap<T>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                T found = method.getAnnotation(annotation);
                if (found != null) {
                    result.add(new MethodAnnotation<T>(method, found));
                }
            }
        }
        return result;
    }
}
