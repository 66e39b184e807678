/*
 * Ordered list of validators with lookup and removal by type. Matching uses isAssignableFrom, so
 * asking for a base class also returns all of its subclasses.
 */
package eu.pelravex.android.finance.forms.validation;

import eu.pelravex.android.finance.forms.validation.validators.Validator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ValidatorsMap extends LinkedList<Validator> {
	@SuppressWarnings("unchecked")
	public <V extends Validator> List<V> getValidators(Class<V> validatorClass) {
		List<V> result = new ArrayList<V>();
		for (Validator val : this) {
			if (validatorClass.isAssignableFrom(val.getClass())) {
				result.add((V) val);
			}
		}
		return result;
	}

	/**
	 * Returns the validators it removed, in their list order.
	 */
	public <V extends Validator> List<V> removeAllOfClasses(Class<V> validatorClass) {
		List<V> result = getValidators(validatorClass);
		// remove all previous
		removeAll(result);
		return result;
	}
}
