/*
 * Collects per-control outcomes from one validation pass, keeping every result in insertion order
 * and also splitting them into successes and failures.
 */
package eu.pelravex.android.finance.forms.validation;

import java.util.ArrayList;
import java.util.List;

public class FormValidationResult {
	private List<ControlValidationResult> failedValidationResults = new ArrayList<ControlValidationResult>();
	private List<ControlValidationResult> successValidationResults = new ArrayList<ControlValidationResult>();
	private List<ControlValidationResult> allValidationResults = new ArrayList<ControlValidationResult>();

	public void add(ControlValidationResult validationResult) {
		allValidationResults.add(validationResult);
		// The wrapped result must be non-null because isSuccess is called on it. Each entry lands
		// in the all list and in exactly one of the other two.
		if (validationResult.getResult().isSuccess()) {
			successValidationResults.add(validationResult);
		} else {
			failedValidationResults.add(validationResult);
		}
	}

	/**
	 * The lists are returned as they are, so adding to them directly bypasses the split that add
	 * maintains.
	 */
	public List<ControlValidationResult> getFailedValidationResults() {
		return failedValidationResults;
	}

	public List<ControlValidationResult> getSuccessValidationResults() {
		return successValidationResults;
	}

	/**
	 * Returns the earliest-added failure, or null when nothing failed. FormValidator walks its
	 * controls in registration order, so this is the first failing control in that order.
	 */
	public ControlValidationResult getFirstFailure() {
		if(!failedValidationResults.isEmpty()){
			return failedValidationResults.get(0);
		}
		return null;
	}

	public List<ControlValidationResult> getAllValidationResults() {
		return allValidationResults;
	}

}
