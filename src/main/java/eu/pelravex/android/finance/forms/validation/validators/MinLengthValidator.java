/*
 * Passes null and any text at least minLength chars long.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

/**
 * Validates minimal length. This validator is accepting a null value.
 * 
 */
public class MinLengthValidator extends ValidatorWithNullValueValidation<CharSequence> {

	private int minLength;

	public MinLengthValidator(LabeledInput input, int minLength) {
		super(input);
		this.minLength = minLength;
	}

	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(CharSequence value) {
		// The bound is inclusive: with minLength 8, eight chars pass and seven fail. Empty text
		// fails whenever minLength is above zero.
		return value.length() >= minLength;
	}

	public int getMinLength() {
		return minLength;
	}
}
