/*
 * Runtime field annotation asking for a maximum-length check. MaxLengthAnnotationProcessor passes
 * maxLength, which has no default and must be set, to MaxLengthValidator.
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
public @interface MaxLength {
	int order() default -1;

	int maxLength();

	/**
	 * {@link AccountNumber#messageMethodTag()}
	 */
	String messageMethodTag() default "";
}
