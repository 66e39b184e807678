/*
 * Passes null and any text that matches the stored regular expression.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

/**
 * Validates a regular expression. This validator is accepting a null value.
 * 
 */
public class RegexValidator extends ValidatorWithNullValueValidation<CharSequence> {
	
	private String regex;

	public RegexValidator(LabeledInput input, String regex) {
		super(input);
		this.regex = regex;
	}
	
	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(CharSequence value) {
		// String.matches requires the whole text to match and compiles the pattern on each call:
		// with the regex [0-9]+, "12a" fails.
		if (value.toString().matches(regex)) 
			return true;
		
		return false;
	}

	public String getRegex() {
		return regex;
	}
	
}
