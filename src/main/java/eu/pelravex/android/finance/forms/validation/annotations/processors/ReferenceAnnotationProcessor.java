/*
 * Registers each Reference-annotated input of a form object with the shared form processor under
 * the annotation's tag, so other code can find it by that tag; no validators are built here.
 * Fields are read reflectively from formSource.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.Reference;
import eu.pelravex.utils.AnnotationUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReferenceAnnotationProcessor implements ValidationAnnotationProcessor<Reference> {
	Logger logger = LoggerFactory.getLogger("FORM:PROCESSOR");

	@Override
	public void buildValidators(AnnotationUtils.FieldMap<Reference> fieldAnnotations, FormValidatorAnnotationsProcessor processor, Object formSource)
			throws IllegalAccessException {
		for (AnnotationUtils.FieldAnnotation<Reference> fieldAnnotation : fieldAnnotations) {
			// Makes private fields readable, then reads the field's value from formSource; a value
			// that is not a LabeledInput fails the cast with ClassCastException.
			fieldAnnotation.getField().setAccessible(true);
			LabeledInput input = (LabeledInput) fieldAnnotation.getField().get(formSource);
			String tag = fieldAnnotation.getAnnotation().tag();
			logger.info(String.format("Creating reference for annotation: %s and field %s", fieldAnnotation.getClass(), fieldAnnotation.getField().getName()));

			if (tag == null) {
				throw new IllegalStateException(String.format("reference tag at field: %s in class %s cannot be null", fieldAnnotation.getField().getName(), formSource.getClass()));
			}
			// A tag already registered on this processor, from this form or an earlier one, aborts
			// the rest of the loop; inputs registered before it stay registered.
			if (processor.getReferenceView(tag) != null) {
				throw new IllegalStateException(String.format("reference View with tag %s already exists", tag));
			}
			processor.addReferenceView(tag, input);
		}
	}
}
