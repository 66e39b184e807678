/*
 * Turns one Regex-annotated input into a RegexValidator whose pattern is the annotation's
 * allowedChars value.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.Regex;
import eu.pelravex.android.finance.forms.validation.validators.RegexValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class RegexAnnotationProcessor extends BaseValidationAnnotationProcessor<Regex> {

	/**
	 * The input arrives already resolved; processor and formSource are unused, so the validator
	 * depends only on the input and the annotation.
	 */
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor processor, Object formSource, AnnotationUtils.FieldAnnotation<Regex> fieldAnnotation,
			LabeledInput input) {
		String regex = fieldAnnotation.getAnnotation().allowedChars();
		return new RegexValidator(input, regex);
	}

}
