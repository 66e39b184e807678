/*
 * Shared loop that turns annotated form fields into validators. For each field it reads the
 * LabeledInput from the form object and asks the subclass for a validator. It then swaps in a
 * tagged message factory when the annotation names one, and registers the validator with the form
 * validator. Subclasses implement only createSingleValidator.
 */
package eu.pelravex.android.finance.forms.validation.annotations.processors;

import android.text.TextUtils;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.ValidationAnnotationUtils;
import eu.pelravex.android.finance.forms.validation.message.MessageFactory;
import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.AnnotationUtils;

import java.lang.annotation.Annotation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseValidationAnnotationProcessor<T extends Annotation> implements ValidationAnnotationProcessor<T> {
	protected abstract Validator createSingleValidator(FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource, AnnotationUtils.FieldAnnotation<T> formFieldAnnotation,
			LabeledInput component);

	Logger logger = LoggerFactory.getLogger("FORM:PROCESSOR");

	@Override
	public void buildValidators(AnnotationUtils.FieldMap<T> annotationFieldMap, FormValidatorAnnotationsProcessor formValidatorAnnotationsProcessor, Object formSource) throws IllegalAccessException {
		for (AnnotationUtils.FieldAnnotation<T> fa : annotationFieldMap) {
			// Lets private fields be read; without it, get throws IllegalAccessException, which
			// this method propagates to its caller.
			fa.getField().setAccessible(true);
			// The field must hold a LabeledInput; any other type fails with ClassCastException,
			// and a null value is passed on to the subclass as is.
			LabeledInput component = (LabeledInput) fa.getField().get(formSource);
			logger.info(String.format("Creating validator for annotation: %s and field %s", fa.getAnnotation().annotationType(), fa.getField().getName()));
			Validator val = createSingleValidator(formValidatorAnnotationsProcessor, formSource, fa, component);
			String messageFactoryMethodTag = ValidationAnnotationUtils.getMessageMethodTag(fa.getAnnotation());
			// An empty or null tag keeps the validator's own message factory. A non-empty tag
			// replaces it with the factory the processor returns for that tag.
			if (!TextUtils.isEmpty(messageFactoryMethodTag)) {
				MessageFactory messageFactory = formValidatorAnnotationsProcessor.getMessageFactory(messageFactoryMethodTag);
				val.setMessageFactory(messageFactory);
			}
			// Appended after validators added earlier for the same component, so list order
			// follows processing order. Without a tagged factory the form's provider gives one.
			formValidatorAnnotationsProcessor.getFormValidator().addValidator(component, val);
		}
	}

}
