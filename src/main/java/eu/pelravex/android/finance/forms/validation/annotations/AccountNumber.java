package eu.pelravex.android.finance.forms.validation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Validator anotation for account number.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface AccountNumber {
	// AccountNumberProcessor reads neither attribute. It builds an AccountNumberValidator from the
	// field alone.
	int order() default -1;

	/**
	 * Tag of the message factory used for this validator's messages; empty keeps the validator's own messages.
	 */
	String messageMethodTag() default "";
}
