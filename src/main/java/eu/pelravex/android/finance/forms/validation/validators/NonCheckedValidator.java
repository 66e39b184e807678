package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

/**
 * Validates if a value is checked. This validator is accepting a null parameter.
 * 
 */
public class NonCheckedValidator extends ValidatorWithNullValueValidation<Boolean> {

	public NonCheckedValidator(LabeledInput input) {
		super(input);
	}

	@Override
	public boolean isNullValueValid() {
		return true;
	}

	/**
	 * Passes only when the value is true. Null passes as well.
	 */
	@Override
	public boolean isNotNullValueValid(Boolean isChecked) {
		return isChecked;
	}
}
