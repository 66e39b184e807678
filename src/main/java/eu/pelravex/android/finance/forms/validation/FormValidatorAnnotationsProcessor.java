/*
 * Turns validation annotations on a form object's fields into validators registered on a
 * FormValidator. Callers use the static build methods. Each call creates a fresh processor bound
 * to one validator and first loads the form's message factories. It then runs one
 * ValidationAnnotationProcessor per annotation type in a fixed order. Those processors receive
 * this instance, so they can read message factories by tag, share labeled inputs by tag through
 * the reference-view map, and reach the target validator. The processor instance is dropped after
 * the build, so tags and factories never carry over between forms.
 */
package eu.pelravex.android.finance.forms.validation;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.annotations.AccountNumber;
import eu.pelravex.android.finance.forms.validation.annotations.Confirm;
import eu.pelravex.android.finance.forms.validation.annotations.Length;
import eu.pelravex.android.finance.forms.validation.annotations.MaxLength;
import eu.pelravex.android.finance.forms.validation.annotations.MaxValue;
import eu.pelravex.android.finance.forms.validation.annotations.MinLength;
import eu.pelravex.android.finance.forms.validation.annotations.MinValue;
import eu.pelravex.android.finance.forms.validation.annotations.NotEmpty;
import eu.pelravex.android.finance.forms.validation.annotations.NumberValue;
import eu.pelravex.android.finance.forms.validation.annotations.PositiveNumberValue;
import eu.pelravex.android.finance.forms.validation.annotations.Reference;
import eu.pelravex.android.finance.forms.validation.annotations.Regex;
import eu.pelravex.android.finance.forms.validation.annotations.processors.AccountNumberProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.ConfirmAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.LengthAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.MaxLengthAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.MaxValueAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.MinLengthAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.MinValueAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.NotEmptyAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.NumberValueAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.PositiveNumberValueAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.ReferenceAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.RegexAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.processors.ValidationAnnotationProcessor;
import eu.pelravex.android.finance.forms.validation.message.MessageFactory;
import eu.pelravex.android.finance.forms.validation.message.MessageProcessor;
import eu.pelravex.utils.AnnotationUtils;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormValidatorAnnotationsProcessor {
    /**
     * Because this map keeps insertion order, buildInternal hands annotations to processors in the
     * order of the puts in the constructor, Reference first and AccountNumber last. Reordering
     * those puts changes the order in which processors see the form and add their validators.
     */
    private LinkedHashMap<Class<? extends  Annotation>, ValidationAnnotationProcessor<? extends  Annotation>>
            annotationsProcessors = new LinkedHashMap<Class<? extends  Annotation>, ValidationAnnotationProcessor<? extends  Annotation>>();
    /**
     * Tag-keyed inputs filled and read by processors during a single build. Adding a tag that
     * already exists replaces the earlier input.
     */
    private LinkedHashMap<String, LabeledInput> referenceViews = new LinkedHashMap<String, LabeledInput>();
    /**
     * Replaced wholesale at the start of buildInternal. Before that it is empty, so
     * getMessageFactory returns null for every tag.
     */
    private HashMap<String, MessageFactory> messageFactories = new HashMap<String, MessageFactory>();
    private final FormValidator formValidator;

    private static Logger logger = LoggerFactory.getLogger("FORM:VALIDATOR");
    
    /**
     * Private, so instances only come from build, one per call.
     */
    private FormValidatorAnnotationsProcessor(FormValidator formValidator){
        this.formValidator = formValidator;
        annotationsProcessors.put(Reference.class, new ReferenceAnnotationProcessor());
        annotationsProcessors.put(NotEmpty.class, new NotEmptyAnnotationProcessor());
        annotationsProcessors.put(MinLength.class, new MinLengthAnnotationProcessor());
        annotationsProcessors.put(Length.class, new LengthAnnotationProcessor());
        annotationsProcessors.put(MaxLength.class, new MaxLengthAnnotationProcessor());
        annotationsProcessors.put(PositiveNumberValue.class, new PositiveNumberValueAnnotationProcessor());
        annotationsProcessors.put(Confirm.class, new ConfirmAnnotationProcessor());
        annotationsProcessors.put(MinValue.class, new MinValueAnnotationProcessor());
        annotationsProcessors.put(MaxValue.class, new MaxValueAnnotationProcessor());
        annotationsProcessors.put(Regex.class, new RegexAnnotationProcessor());
        annotationsProcessors.put(NumberValue.class, new NumberValueAnnotationProcessor());
        annotationsProcessors.put(AccountNumber.class, new AccountNumberProcessor());
    }

    public MessageFactory getMessageFactory(String methodTag){
        return messageFactories.get(methodTag);
    }

    /**
     * The FormValidator created here uses its default validation controller.
     */
    public static FormValidator build(Object form){
        return build(new FormValidator(), form);
    }

    /**
     * Returns the very validator passed in, after the processors have worked on it, so an existing
     * validator can be configured and then populated from annotations.
     */
    public static FormValidator build(FormValidator formValidator, Object form){
        logger.info("Creating FormValidator: {}, for form: {}", formValidator, form);
        FormValidatorAnnotationsProcessor processor = new FormValidatorAnnotationsProcessor(formValidator);
        processor.buildInternal(form);
        return formValidator;
    }

    @SuppressWarnings("unchecked")
    private void buildInternal(Object form) {
        // Loaded before any processor runs, so processors calling getMessageFactory during the
        // loop already see the form's factories.
        messageFactories = MessageProcessor.buildMessageFactoryMap(form);
        try {
            for (Class<? extends Annotation> annotation : annotationsProcessors.keySet()) {
                // The lookup uses the form's runtime class and the current annotation type. The
                // processor then receives that field map, this instance and the form object
                // itself.
                AnnotationUtils.FieldMap annotations = AnnotationUtils.getFieldAnnotation(form.getClass(), annotation);
                ValidationAnnotationProcessor<? extends Annotation> processor = annotationsProcessors.get(annotation);
                processor.buildValidators(annotations, this, form);
            }
        } catch (Exception e) {
            // Any exception from a lookup or processor ends the whole build as an
            // IllegalStateException. Work done by processors that already ran is not undone here.
            throw new IllegalStateException(e);
        }
    }

    public LabeledInput getReferenceView(String tag){
        return referenceViews.get(tag);
    }

    public void addReferenceView(String tag, LabeledInput labeledInput){
        referenceViews.put(tag, labeledInput);
    }

    public FormValidator getFormValidator(){
        return formValidator;
    }
}
