/*
 * Turns each AccountNumber annotation into an AccountNumberValidator for the annotated control.
 * The base class reads the field, applies any messageMethodTag factory and registers the validator
 * with the form.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.AccountNumber;
import eu.pelravex.android.finance.forms.validation.validators.AccountNumberValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class AccountNumberProcessor extends BaseValidationAnnotationProcessor<AccountNumber> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<AccountNumber> formFieldAnnotation,
			LabeledInput component) {
		// Only the control is used; the annotation's attributes are not read here.
		return new AccountNumberValidator(component);
	}
}
