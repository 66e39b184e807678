/*
 * Runtime field annotation with no limit attribute. NotEmptyAnnotationProcessor turns it into a
 * NotEmptyValidator bound to the annotated field's LabeledInput.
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
public @interface NotEmpty {

	int order() default -1;

	/**
	 * {@link AccountNumber#messageMethodTag()}
	 */
	String messageMethodTag() default "";
}
