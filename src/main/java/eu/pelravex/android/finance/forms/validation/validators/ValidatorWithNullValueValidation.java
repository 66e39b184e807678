package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

/**
 *
 * Validator base class that handles NULL value to validate, and passes every
 * other value to the 'isNotNullValueValid' method.
 *
 */
public abstract class ValidatorWithNullValueValidation<V> extends BaseValidator<V> {

	protected ValidatorWithNullValueValidation(LabeledInput input) {
		super(input);
	}

	/**
	 * Final, so a subclass cannot bypass the null split. isNotNullValueValid never receives null
	 * and may dereference its argument.
	 */
	@Override
	protected final boolean isValid(V value) {
		if (value == null) {
			return isNullValueValid();
		} else {
			return isNotNullValueValid(value);
		}
	}

	public abstract boolean isNullValueValid();

	public abstract boolean isNotNullValueValid(V value);
}
