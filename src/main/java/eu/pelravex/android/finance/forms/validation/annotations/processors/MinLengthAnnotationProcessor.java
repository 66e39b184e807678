/*
 * Builds a MinLengthValidator for the annotated control from the annotation's required minLength.
 * The base class reads the field, applies any tagged message factory and adds the validator to the
 * form.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.MinLength;
import eu.pelravex.android.finance.forms.validation.validators.MinLengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class MinLengthAnnotationProcessor extends BaseValidationAnnotationProcessor<MinLength> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<MinLength> formFieldAnnotation,
			LabeledInput component) {
		return new MinLengthValidator(component, formFieldAnnotation.getAnnotation().minLength());
	}

}
