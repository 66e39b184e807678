/*
 * Outcome of one validation: a success flag plus an optional message.
 */
package eu.pelravex.android.finance.forms.validation;

public interface ValidationResult {
	boolean isSuccess();

	String getMessage();
}
