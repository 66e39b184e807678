/*
 * Deprecated runtime field annotation carrying both numeric bounds as strings. Each defaults to
 * empty, and NumberValueAnnotationProcessor passes both to NumberValueValidator, empty or not.
 */
package eu.pelravex.android.finance.forms.validation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface NumberValue {
	int order() default -1;

	/**
	 * Minimalna hodnota.
	 */
	String minValue() default "";

	/**
	 * Maximalna hodnota.
	 */
	String maxValue() default "";

	/**
	 * {@link AccountNumber#messageMethodTag()}
	 */
	String messageMethodTag() default "";
}
