/*
 * Passes null, empty text and any decimal strictly above zero. Text reaches it through
 * validate(CharSequence), which parses to BigDecimal before the base flow runs.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.text.TextUtils;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.ValidationResult;

import java.math.BigDecimal;

/**
 * Validates if a value is positive. This validator is accepting an empty CharSequence.
 * 
 */
public class PositiveNumberValueValidator extends ValidatorWithNullValueValidation<BigDecimal> {

	public PositiveNumberValueValidator(LabeledInput input) {
		super(input);
	}

	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(BigDecimal value) {
		// Zero fails, including 0.00, because compareTo ignores scale; -0.5 fails as well.
		return value.compareTo(BigDecimal.ZERO) == 1;
	}

	public ValidationResult validate(CharSequence value) {
		BigDecimal decimalValue = null;

		if (!TextUtils.isEmpty(value)) {
			try {
				decimalValue = new BigDecimal(value.toString());

			} catch (Exception e) {
				// Text such as letters throws IllegalStateException rather than returning a
				// result.
				throw new IllegalStateException(e);
			}
		}

		return validate(decimalValue);
	}
}
