/*
 * Deprecated processor that builds a NumberValueValidator from the annotation's minValue and
 * maxValue strings. Both default to empty in the annotation and are forwarded as is, so an unset
 * bound reaches the validator as an empty string.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.NumberValue;
import eu.pelravex.android.finance.forms.validation.validators.NumberValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

@Deprecated
public class NumberValueAnnotationProcessor extends BaseValidationAnnotationProcessor<NumberValue> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<NumberValue> formFieldAnnotation,
			LabeledInput component) {
		return new NumberValueValidator(component, formFieldAnnotation.getAnnotation().minValue(), formFieldAnnotation.getAnnotation().maxValue());
	}
}
