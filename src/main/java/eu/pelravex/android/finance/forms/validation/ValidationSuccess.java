/*
 * Constant successful result carrying no message, so getMessage returns null.
 */
package eu.pelravex.android.finance.forms.validation;

public class ValidationSuccess implements ValidationResult {
	@Override
	public boolean isSuccess() {
		return true;
	}

	@Override
	public String getMessage() {
		return null;
	}
}
