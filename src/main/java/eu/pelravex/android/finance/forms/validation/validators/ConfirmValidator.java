/*
 * Passes when the validated value equals the current value of a second input, with null on either
 * side counted as an empty string. Its validate repeats the base flow and reports errors against
 * the primary input.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.ValidationError;
import eu.pelravex.android.finance.forms.validation.ValidationResult;
import eu.pelravex.android.finance.forms.validation.ValidationSuccess;

/**
 * Validates two inputs.
 * 
 */
public class ConfirmValidator extends BaseValidator {

	private LabeledInput inputToConfirm;

	public ConfirmValidator(LabeledInput input, LabeledInput inputToConfirm) {
		super(input);
		this.inputToConfirm = inputToConfirm;
	}

	@Override
	public ValidationResult validate(Object value) {
		if (!isEnabled()) {
			return new ValidationSuccess();
		}

		if (isValid(value)) {
			return new ValidationSuccess();
		} else {
			if (! hasMessageFactory()) {
				return getValidationErrorForNoMessageFactory();
			}

			return new ValidationError(messageFactory.createMessage(getInput(), this));
		}
	}

	@Override
	protected boolean isValid(Object value) {
		Object valueToConfirm = getEmptyStringOrObject(inputToConfirm.getValue());
		// Mapping null to "" lets a null value match an empty field. Equality uses the confirming
		// value's equals, so the types must match: the String "5" does not equal the Integer 5.
		value = getEmptyStringOrObject(value);
		if (valueToConfirm.equals(value))
			return true;
		else
			return false;
	}

	public Object getEmptyStringOrObject(Object object) {
		if (object == null) {
			return "";
		}
		return object;
	}

}
