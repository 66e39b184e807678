/*
 * Pairs the outcome of one control's validation with the labeled input it belongs to, so a form
 * result can route each outcome back to its control. Both parts can be replaced through setters.
 */
package eu.pelravex.android.finance.forms.validation;

import android.view.LabeledInput;

public class ControlValidationResult {
	private ValidationResult result;
	private LabeledInput input;

	public ControlValidationResult(ValidationResult result, LabeledInput input) {
		this.result = result;
		this.input = input;
	}

	public LabeledInput getInput() {
		return input;
	}

	public void setInput(LabeledInput input) {
		this.input = input;
	}

	public ValidationResult getResult() {
		return result;
	}

	public void setResult(ValidationResult result) {
		this.result = result;
	}
}
