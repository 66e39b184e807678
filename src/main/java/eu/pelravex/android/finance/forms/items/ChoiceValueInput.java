/*
 * Declares an input that picks one value from an adapter by position.
 */
package eu.pelravex.android.finance.forms.items;

import android.widget.Adapter;

public interface ChoiceValueInput<V>
{
	V getSelectedValue();

	int getSelectedValueId();

	void setAdapter(Adapter adapter);

	void setPosition(int position);
}
