/*
 * Contract for handling every field of one annotation type on a form object, registering
 * validators or inputs on the shared form processor.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.utils.AnnotationUtils;

import java.lang.annotation.Annotation;

public interface ValidationAnnotationProcessor<T extends Annotation> {
	public void buildValidators(AnnotationUtils.FieldMap<T> fieldAnnotations, FormValidatorAnnotationsProcessor processor, Object formSource) throws IllegalAccessException;
}
