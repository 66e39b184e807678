/*
 * The failure side of ValidationResult: isSuccess is always false, and getMessage returns the
 * message passed to the constructor.
 */
package eu.pelravex.android.finance.forms.validation;

/**
 * A failed validation with its message.
 */
public class ValidationError implements ValidationResult {
	private final String message;

	public ValidationError(String message) {
		this.message = message;
	}

	@Override
	public boolean isSuccess() {
		return false;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
