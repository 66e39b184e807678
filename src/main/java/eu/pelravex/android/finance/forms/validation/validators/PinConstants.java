/*
 * Declares the PIN length bounds, 8 and 10, as interface constants.
 */
package eu.pelravex.android.finance.forms.validation.validators;

public interface PinConstants {
	int MIN_PIN_LENGTH = 8;
	int MAX_PIN_LENGTH = 10;
}
