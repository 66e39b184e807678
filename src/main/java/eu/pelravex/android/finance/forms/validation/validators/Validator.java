/*
 * Defines what callers use on each validator: validating a value into a ValidationResult, an
 * enabled switch whose setter returns a boolean, and an optional message factory for error texts.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import eu.pelravex.android.finance.forms.validation.ValidationResult;
import eu.pelravex.android.finance.forms.validation.message.MessageFactory;

/**
 * 
 * Validates an input. Can be created by extending BaseValidator.
 * 
 */
public interface Validator<V> {

	ValidationResult validate(V v);

	boolean isEnabled();

	boolean setEnabled(boolean isEnabled);

	void setMessageFactory(MessageFactory<V, ? extends Validator> messageFactory);
	
	boolean hasMessageFactory();
}
