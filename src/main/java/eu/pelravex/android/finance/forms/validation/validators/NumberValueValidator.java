/*
 * Applies inclusive, optional lower and upper bounds through a MinValueValidator and a
 * MaxValueValidator, calling only their comparison helpers. Their enabled flags and message
 * factories therefore play no part; this validator's own settings do. Unlike those helpers, it
 * checks a null or empty value as zero.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.text.TextUtils;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.ValidationResult;

import java.math.BigDecimal;

/**
 *  Validates minimal and maximal value. An empty value is treated as zero.
 * 
 */

@Deprecated
public class NumberValueValidator extends BaseValidator<BigDecimal> {

	MinValueValidator minValueValidator;
	MaxValueValidator maxValueValidator;

	public NumberValueValidator(LabeledInput input, String minValue, String maxValue) {
		super(input);
		minValueValidator = new MinValueValidator(input, minValue);
		maxValueValidator = new MaxValueValidator(input, maxValue);
	}

	public NumberValueValidator(LabeledInput input) {
		// Empty strings leave both bounds null, so every value passes until setMinMax is called.
		this(input, "", "");
	}

	public NumberValueValidator(LabeledInput input, BigDecimal minValue, BigDecimal maxValue) {
		super(input);
		minValueValidator = new MinValueValidator(input, minValue);
		maxValueValidator = new MaxValueValidator(input, maxValue);
	}

	/**
	 * Rebuilds both helpers against the same input; null for either argument removes that bound.
	 */
	public void setMinMax(BigDecimal minValue, BigDecimal maxValue) {
		minValueValidator = new MinValueValidator(getInput(), minValue);
		maxValueValidator = new MaxValueValidator(getInput(), maxValue);
	}

	@Override
	public boolean isValid(BigDecimal decimalValue) {
		// Null becomes zero: with min 1 and max 10, an empty field fails because 0 is below 1.
		if (decimalValue == null) {
			decimalValue = new BigDecimal("0");
		}
		if (minValueValidator.isValueLowerThanMin(decimalValue)) {
			return false;
		}

		if (maxValueValidator.isValueGraterThanMax(decimalValue)) {
			return false;
		}

		return true;
	}

	public ValidationResult validate(CharSequence value) {
		BigDecimal decimalValue = null;

		if (!TextUtils.isEmpty(value)) {
			try {
				decimalValue = new BigDecimal(value.toString());

			} catch (Exception e) {
				// Text that is not a number throws IllegalStateException instead of producing a
				// ValidationError.
				throw new IllegalStateException(e);
			}
		}

		return validate(decimalValue);
	}
}
