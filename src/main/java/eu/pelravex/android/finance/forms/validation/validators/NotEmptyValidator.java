package eu.pelravex.android.finance.forms.validation.validators;

import android.text.TextUtils;
import android.view.LabeledInput;

/**
 * Validates if a value is empty. This validator is not accepting a null value
 * 
 */
public class NotEmptyValidator extends ValidatorWithNullValueValidation<Object> {

	public NotEmptyValidator(LabeledInput input) {
		super(input);
	}

	@Override
	public boolean isNullValueValid() {
		return false;
	}

	/**
	 * A CharSequence of spaces counts as non-empty. Other objects are trimmed through toString
	 * first.
	 */
	@Override
	public boolean isNotNullValueValid(Object value) {
		if (value instanceof CharSequence) {
			return ((CharSequence) value).length() > 0;
		} else {
			String trimedValue = value.toString().trim();
			return !TextUtils.isEmpty(trimedValue);
		}

	}

}
