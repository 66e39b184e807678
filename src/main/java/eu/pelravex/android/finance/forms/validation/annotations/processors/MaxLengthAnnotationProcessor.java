/*
 * Builds a MaxLengthValidator for the annotated control from the annotation's required maxLength.
 * The base class reads the field, applies any tagged message factory and adds the validator to the
 * form.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.MaxLength;
import eu.pelravex.android.finance.forms.validation.validators.MaxLengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class MaxLengthAnnotationProcessor extends BaseValidationAnnotationProcessor<MaxLength> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<MaxLength> formFieldAnnotation,
			LabeledInput component) {
		return new MaxLengthValidator(component, formFieldAnnotation.getAnnotation().maxLength());
	}

}
