/*
 * Runtime field annotation asking for a maximum-value check. MaxValueAnnotationProcessor hands the
 * required maxValue, given as a string rather than a number, straight to MaxValueValidator.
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
public @interface MaxValue {
	int order() default -1;

	/**
	 * Maximalna hodnota.
	 */
	String maxValue();

	/**
	 * {@link AccountNumber#messageMethodTag()}
	 */
	String messageMethodTag() default "";
}
