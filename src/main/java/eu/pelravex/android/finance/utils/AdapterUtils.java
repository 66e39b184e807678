/*
 * Linear searches over adapter items that return the first matching position, or -1 when none
 * match.
 */
package eu.pelravex.android.finance.utils;

import android.widget.Adapter;
import android.widget.ArrayAdapter;

import eu.pelravex.android.finance.forms.items.SpinnerElement;

public class AdapterUtils {

	public static int findElement(Adapter adapter, Object element) {
		for (int i =0 ; i<adapter.getCount(); i++) {
			Object adapterElement = adapter.getItem(i);
			// Calls equals on each item, so a null item throws NullPointerException.
			if (adapterElement.equals(element)) {
				return i;
			}
		}
		return -1;
	}

    public static <T> int findElementByValue(ArrayAdapter<SpinnerElement<T>> adapter, T element) {
        for (int i = 0; i < adapter.getCount(); i++) {
            SpinnerElement<T> adapterElement = adapter.getItem(i);
            T value = adapterElement.getValue();
            // A null element matches the first item whose value is null; otherwise it needs
            // value.equals(element).
            if (element == null && value == null) {
                return i;
            }
            if (value != null && value.equals(element)) {
                return i;
            }
        }
        return -1;
    }

}
