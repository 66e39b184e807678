/*
 * Runtime field annotation asking for a minimum-length check; MinLengthAnnotationProcessor passes
 * minLength to MinLengthValidator.
 */
package eu.pelravex.android.finance.forms.validation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * Jednoducha validacia minimalnej dlzky.
 * </p>
 * 
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface MinLength {
	int order() default -1;

	// Required, unlike the deprecated Length annotation, which defaults its bounds to -1.
	int minLength();

	/**
	 * {@link AccountNumber#messageMethodTag()}
	 */
	String messageMethodTag() default "";
}
