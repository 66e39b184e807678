/*
 * Checks a decimal against an optional inclusive lower bound; a null bound or a null value passes.
 * Text goes through validate(CharSequence), which turns empty text into null, parses anything else
 * to BigDecimal, and runs the base flow.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.text.TextUtils;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.ValidationResult;

import java.math.BigDecimal;

/**
 * Validates minimal value. This validator is accepting an empty CharSequence.
 * 
 */
public class MinValueValidator extends ValidatorWithNullValueValidation<BigDecimal> {

	private BigDecimal minValue = null;

	public MinValueValidator(LabeledInput input, String minValue) {
		super(input);

		// A null or empty string leaves minValue null, so no lower limit applies.
		if (!TextUtils.isEmpty(minValue))
			this.minValue = new BigDecimal(minValue);

	}

	public MinValueValidator(LabeledInput input, BigDecimal minValue) {
		super(input);
		this.minValue = minValue;
	}

	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(BigDecimal value) {
		return ! isValueLowerThanMin(value);
	}

	public boolean isValueLowerThanMin(BigDecimal decimalValue) {
		if (minValue != null) {
			// compareTo ignores scale, so 1.0 against a min of 1 passes; only strictly smaller
			// values fail.
			if (decimalValue.compareTo(minValue) == -1) {
				return true;
			}
		}
		return false;
	}

	public ValidationResult validate(CharSequence value) {
		BigDecimal decimalValue = null;

		if (!TextUtils.isEmpty(value)) {
			try {
				decimalValue = new BigDecimal(value.toString());

			} catch (Exception e) {
				// Text that is not a number is thrown as an IllegalStateException, not returned as
				// a failed result.
				throw new IllegalStateException(e);
			}
		}

		return validate(decimalValue);
	}

	public BigDecimal getMinValue() {
		return minValue;
	}
}
