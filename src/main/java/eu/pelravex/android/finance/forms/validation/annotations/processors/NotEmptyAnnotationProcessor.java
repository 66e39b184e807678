/*
 * Builds a NotEmptyValidator for the annotated control; the annotation supplies no limits. The
 * base class reads the field, applies any tagged message factory and adds the validator to the
 * form.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.NotEmpty;
import eu.pelravex.android.finance.forms.validation.validators.NotEmptyValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class NotEmptyAnnotationProcessor extends BaseValidationAnnotationProcessor<NotEmpty> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<NotEmpty> formFieldAnnotation,
			LabeledInput component) {
		return new NotEmptyValidator(component);
	}
}
