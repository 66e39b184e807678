/*
 * Contract for a boolean input that also carries a description text, implemented by LabeledSwitch.
 */
package eu.pelravex.android.finance.forms.items;

public interface SwitchValueInput {
	/**
	 * czy jest selected @return
	 */
	boolean getSwitchValue();

	void setSwitchValue(boolean value);

	void setDescription(String s);

	String getDescription();
}
