/*
 * Deprecated processor that builds a LengthValidator from the Length annotation's minLength and
 * maxLength. Both default to -1 in the annotation and are passed on unchanged, so the validator
 * receives -1 for any bound left unset.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.Length;
import eu.pelravex.android.finance.forms.validation.validators.LengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

@Deprecated
public class LengthAnnotationProcessor extends BaseValidationAnnotationProcessor<Length> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<Length> formFieldAnnotation,
			LabeledInput component) {
		return new LengthValidator(component, formFieldAnnotation.getAnnotation().minLength(), formFieldAnnotation.getAnnotation().maxLength());
	}
}
