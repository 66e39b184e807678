/*
 * Accepts a null value. Otherwise it checks typed account text, ignoring whitespace, for exactly
 * 26 digits whose mod-97 checksum comes out as 1. Any other character makes the value invalid.
 */
package eu.pelravex.android.finance.forms.validation.validators;

import android.view.LabeledInput;

public class AccountNumberValidator extends ValidatorWithNullValueValidation<CharSequence> {

	private static final String NRB_Postfix = "2521"; //"//PL" nrb postfix. This postfix must be used for nrb control digits validation

	public AccountNumberValidator(LabeledInput input) {
		super(input);
	}

	@Override
	public boolean isNullValueValid() {
		return true;
	}

	@Override
	public boolean isNotNullValueValid(CharSequence value) {
		StringBuilder nrbTemp = new StringBuilder("");

		int length = value.length();
		for (int i = 0; i < length; i++) {
			char c = value.charAt(i);
			if (Character.isDigit(c)) {
				nrbTemp.append(c);
			} else if (!Character.isWhitespace(c)) {
				return false;
			}

		}
		try {
			if (nrbTemp.length() != 26) {
				return false;
			}

			// Moves the two leading check digits to the end, after the postfix, giving a 30-digit
			// string (24 + 4 + 2).
			nrbTemp = new StringBuilder(nrbTemp.substring(2) + NRB_Postfix + nrbTemp.substring(0, 2));
			// Fisrt part of nrb
			String temp = nrbTemp.substring(0, 15);
			// Thirty digits overflow a long, so the remainder is taken in two steps. The first 15
			// digits fit, and their remainder of at most two digits, placed before the last 15,
			// gives at most 17 digits, which also fits.
			long tempLong = Long.parseLong(temp) % 97;
			temp = String.valueOf(tempLong) + nrbTemp.substring(15);

			// Second part of nrb
			tempLong = Long.parseLong(temp) % 97;
			return tempLong == 1;
		} catch (Exception ex) {
			return false;
		}
	}
}
