/*
 * Holds three constant log tag strings sharing a FORM prefix.
 */
package eu.pelravex.android.finance;

public class FormsLogTags
{
	public static final String VALIDATOR_PROCESSOR = "FORM:PROCESSOR";
	public static final String FORM_VALIDATOR = "FORM:VALIDATOR";
	public static final String MESSAGE_FACTORY = "FORM:MESSAGE_FACTORY";
}
