/*
 * Reads the optional messageMethodTag element of any annotation by reflection, so annotations
 * without a shared type can all name a @Message method.
 */
package eu.pelravex.android.finance.forms.validation.annotations;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ValidationAnnotationUtils {

	/**
	 * Returns the annotation's messageMethodTag, or "" for an annotation that has none.
	 */
	public static String getMessageMethodTag(Annotation annotation) {
		try {
			Method method = annotation.annotationType().getMethod("messageMethodTag");
			return (String) method.invoke(annotation);
		} catch (NoSuchMethodException e) {
			return "";
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
