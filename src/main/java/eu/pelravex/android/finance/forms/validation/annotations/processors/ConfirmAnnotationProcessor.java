/*
 * Builds a ConfirmValidator that compares the annotated control with the control registered under
 * the annotation's referenceTag. When that reference cannot be resolved, it stops with
 * IllegalStateException.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.Confirm;
import eu.pelravex.android.finance.forms.validation.validators.ConfirmValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

public class ConfirmAnnotationProcessor extends BaseValidationAnnotationProcessor<Confirm> {
	@Override
	public Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<Confirm> formFieldAnnotation,
			LabeledInput component) {
		String tag = formFieldAnnotation.getAnnotation().referenceTag();
		if (tag == null) {
			throw new IllegalStateException(String.format("referenceTag at field: %s in class %s cannot be null", formFieldAnnotation.getField().getName(), formSource.getClass()));
		}
		// getReferenceView must return a control for this tag. A tag with no match, for example a
		// misspelled referenceTag, ends processing with the exception below instead of yielding a
		// validator with no reference.
		LabeledInput reference = formValidatorAnnotationsProcessor.getReferenceView(tag);
		if (reference == null) {
			throw new IllegalStateException(String.format("There is no reference to tag: %s field:%s class:%s", tag, formFieldAnnotation.getField().getName(), formSource.getClass()));
		}
		return new ConfirmValidator(component, reference);
	}

}
