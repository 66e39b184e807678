/*
 * Builds a MinValueValidator for the annotated control, passing the annotation's minValue string
 * as written. Field access, message factory lookup and registration happen in the base class.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.MinValue;
import eu.pelravex.android.finance.forms.validation.validators.MinValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class MinValueAnnotationProcessor extends BaseValidationAnnotationProcessor<MinValue> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<MinValue> formFieldAnnotation,
			LabeledInput component) {
		return new MinValueValidator(component, formFieldAnnotation.getAnnotation().minValue());
	}

}
