/*
 * Builds a PositiveNumberValueValidator for the annotated control without reading any annotation
 * attribute. The base class reads the field, applies any tagged message factory and adds the
 * validator to the form.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.PositiveNumberValue;
import eu.pelravex.android.finance.forms.validation.validators.PositiveNumberValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class PositiveNumberValueAnnotationProcessor extends BaseValidationAnnotationProcessor<PositiveNumberValue> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource,
			AnnotationUtils.FieldAnnotation<PositiveNumberValue> formFieldAnnotation, LabeledInput component) {
		return new PositiveNumberValueValidator(component);
	}
}
