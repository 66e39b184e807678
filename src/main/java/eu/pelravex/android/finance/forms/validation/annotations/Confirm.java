package eu.pelravex.android.finance.forms.validation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Validatori rovnakosti hodnot. <br />
 * V annotacnej poloziek referenceTag sa uvedie labeledInput, na ktory sa odkazuje. <br />
 * Na referencovanu polozu sa umiestni anotacia {@link Reference}.
 * 
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Confirm {
	// Required. ConfirmAnnotationProcessor throws IllegalStateException when getReferenceView
	// finds no view under this tag.
	String referenceTag();

	String messageMethodTag() default "";
}
