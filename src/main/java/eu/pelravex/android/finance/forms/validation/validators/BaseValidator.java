/*
 * Runs the shared validate flow. A disabled validator always succeeds; otherwise the subclass's
 * isValid decides. A failure becomes a ValidationError whose text the message factory builds from
 * the input and this validator. Without a factory, the error carries a fixed text naming the
 * validator class instead.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.ValidationError;
import eu.pelravex.android.finance.forms.validation.ValidationResult;
import eu.pelravex.android.finance.forms.validation.ValidationSuccess;
import eu.pelravex.android.finance.forms.validation.message.MessageFactory;

/**
 * 
 * Abstract class for Validators.
 * Every Validator extends a BaseValidator.
 * 
 */
public abstract class BaseValidator<V> implements Validator<V> {
	protected MessageFactory messageFactory;
	private LabeledInput input;

	/**
	 * Validators start enabled. Calling setEnabled(false) makes validate return success without
	 * ever calling isValid.
	 */
	private boolean isEnabled = true;

	protected BaseValidator(LabeledInput input) {
		this.input = input;
	}

	@Override
	public ValidationResult validate(V value) {
		if (!isEnabled()) {
			return new ValidationSuccess();
		}

		if (isValid(value)) {
			return new ValidationSuccess();
		} else {
			// Checked first so that a validator never given a factory through setMessageFactory
			// still yields a ValidationError with readable text.
			if (! hasMessageFactory()) {
				return getValidationErrorForNoMessageFactory();
			}

			return new ValidationError(messageFactory.createMessage(input, this));
		}
	}

	protected ValidationError getValidationErrorForNoMessageFactory() {
		return new ValidationError(String.format("There is no MessageFactory for Validator %s", getClass().getCanonicalName()));
	}

	protected abstract boolean isValid(V value);

	public LabeledInput getInput() {
		return input;
	}

	@Override
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * @return whether before update the value was enabled
	 */
	@Override
	public boolean setEnabled(boolean isEnabled) {
		// The previous flag is read before it is overwritten and returned, so a caller can pass it
		// back to setEnabled to restore the earlier state.
		boolean oldValue = isEnabled();
		this.isEnabled = isEnabled;
		return oldValue;
	}

	@Override
	public boolean hasMessageFactory() {
		return messageFactory != null;
	}

	@Override
	public void setMessageFactory(MessageFactory<V, ? extends Validator> messageFactory) {
		this.messageFactory = messageFactory;
	}
}
