/*
 * Runtime field annotation asking for a minimum-value check. MinValueAnnotationProcessor passes
 * the required minValue, written as a string, straight to MinValueValidator.
 */
package eu.pelravex.android.finance.forms.validation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface MinValue {
	int order() default -1;

	/**
	 * Minimalna hodnota.
	 */
	String minValue();

	/**
	 * {@link AccountNumber#messageMethodTag()}
	 */
	String messageMethodTag() default "";
}
