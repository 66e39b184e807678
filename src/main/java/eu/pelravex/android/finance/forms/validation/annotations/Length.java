package eu.pelravex.android.finance.forms.validation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Jednoducha validacia dlzky. Parametre na nastavenie min a max hodnoty definovane inline.
 * 
 * @deprecated use {@link MinLength} or {@link MaxLength} instead of this
 */
@Deprecated
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Length {
	int order() default -1;

	// Both bounds reach LengthValidator as given, -1 defaults included. LengthAnnotationProcessor
	// does not compare or check them.
	int minLength() default -1;

	int maxLength() default -1;

	/**
	 * see {@link AccountNumber#messageMethodTag()}
	 */
	String messageMethodTag() default "";
}
