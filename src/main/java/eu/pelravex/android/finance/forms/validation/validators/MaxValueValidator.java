/*
 * Checks a decimal against an optional inclusive upper bound; a null bound or a null value passes.
 * Text goes through validate(CharSequence), which turns empty text into null, parses anything else
 * to BigDecimal, and runs the base flow.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.text.TextUtils;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.ValidationResult;

import java.math.BigDecimal;

/**
 * Validates maximal value. This validator is accepting an empty CharSequence.
 * 
 */
public class MaxValueValidator extends ValidatorWithNullValueValidation<BigDecimal> {

	private BigDecimal maxValue = null;

	public MaxValueValidator(LabeledInput input, String maxValue) {
		super(input);
		// A null or empty string leaves maxValue null, so no upper limit applies.
		if (!TextUtils.isEmpty(maxValue))
			this.maxValue = new BigDecimal(maxValue);
	}

	public MaxValueValidator(LabeledInput input, BigDecimal maxValue) {
		super(input);
		this.maxValue = maxValue;
	}


	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(BigDecimal value) {
		if (isValueGraterThanMax(value)) {
			return false;
		}
		return true;
	}

	public boolean isValueGraterThanMax(BigDecimal decimalValue) {
		if (maxValue != null) {
			// compareTo ignores scale, so 5.00 against a max of 5 passes; only strictly greater
			// values fail.
			if (decimalValue.compareTo(maxValue) == 1) {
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
				// Text that is not a number is thrown as an IllegalStateException wrapping the
				// parse failure, rather than returned as a ValidationError.
				throw new IllegalStateException(e);
			}
		}

		return validate(decimalValue);
	}

	public BigDecimal getMaxValue() {
		return maxValue;
	}
}
