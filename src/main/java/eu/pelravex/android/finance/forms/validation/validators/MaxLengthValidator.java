/*
 * Passes null and any text whose char count is at most maxLength.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

/**
 * Validates maximal length. This validator is accepting an empty CharSequence.
 * 
 */
public class MaxLengthValidator extends ValidatorWithNullValueValidation<CharSequence> {

	private int maxLength;

	public MaxLengthValidator(LabeledInput input, int maxLength) {
		super(input);
		this.maxLength = maxLength;
	}

	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(CharSequence value) {
		// The bound is inclusive: with maxLength 10, ten chars pass and eleven fail.
		return value.length() <= maxLength;
	}

	public int getMaxLength() {
		return maxLength;
	}
}
