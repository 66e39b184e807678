/*
 * Builds a MaxValueValidator for the annotated control, passing the annotation's maxValue string
 * as written. Field access, message factory lookup and registration happen in the base class.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.MaxValue;
import eu.pelravex.android.finance.forms.validation.validators.MaxValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class MaxValueAnnotationProcessor extends BaseValidationAnnotationProcessor<MaxValue> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<MaxValue> formFieldAnnotation,
			LabeledInput component) {
		return new MaxValueValidator(component, formFieldAnnotation.getAnnotation().maxValue());
	}
}
