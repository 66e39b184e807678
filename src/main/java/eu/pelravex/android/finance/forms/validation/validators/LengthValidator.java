/*
 * Checks a non-null text's length against optional inclusive bounds and lets null pass.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.text.TextUtils;
import android.view.LabeledInput;

/**
 * Validates length - lesser value than min length lesser than max length, only if non-null value.
 * 
 */
@Deprecated
public class LengthValidator extends ValidatorWithNullValueValidation<CharSequence> {
	/**
	 * A value of -1 disables that bound. With min 2 and max 5, lengths 2 through 5 pass, while 1
	 * and 6 fail.
	 */
	private int minLength = -1;
	private int maxLength = -1;

	public LengthValidator(LabeledInput input, int minLength, int maxLength) {
		super(input);
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(CharSequence value) {
		int curentLength = 0;
		// An empty value counts as length 0, which fails only when minLength is above 0.
		if (!TextUtils.isEmpty(value))
			curentLength = value.length();

		if (isLowerThanMin(curentLength))
			return false;

		if (isGreaterThanMax(curentLength))
			return false;

		return true;
	}

	// ==== utils
	private boolean isLowerThanMin(int curentLength) {
		if (minLength != -1 && curentLength < minLength) {
			return true;
		}
		return false;
	}

	private boolean isGreaterThanMax(int curentLength) {
		if (maxLength != -1 && curentLength > maxLength) {
			return true;
		}
		return false;
	}
}
