/*
 * Each form item is created, labelled and appended to one LabeledPanel in display order, and the
 * panel then becomes the content view. FormValidatorAnnotationsProcessor reads the validation
 * annotations on this activity's fields, and its @Message methods, and builds a FormValidator from
 * them. That step runs only after every annotated field holds its item. Live validation then
 * starts on the whole panel, and the Send button runs a full validation.
 */
package eu.pelravex.android.finance.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LabeledInput;
import android.view.View;
import android.widget.Button;

import eu.pelravex.android.dialog.BaseDialogFragment;
import eu.pelravex.android.dialog.DialogsManager;
import eu.pelravex.android.finance.forms.items.LabeledAmount;
import eu.pelravex.android.finance.forms.items.LabeledCheckBox;
import eu.pelravex.android.finance.forms.items.LabeledEditDate;
import eu.pelravex.android.finance.forms.items.LabeledEditText;
import eu.pelravex.android.finance.forms.items.LabeledPanel;
import eu.pelravex.android.finance.forms.items.LabeledPassword;
import eu.pelravex.android.finance.forms.validation.FormValidator;
import eu.pelravex.android.finance.forms.validation.FormValidatorAnnotationsProcessor;
import eu.pelravex.android.finance.forms.validation.annotations.Confirm;
import eu.pelravex.android.finance.forms.validation.annotations.MaxValue;
import eu.pelravex.android.finance.forms.validation.annotations.MinLength;
import eu.pelravex.android.finance.forms.validation.annotations.NotEmpty;
import eu.pelravex.android.finance.forms.validation.annotations.PositiveNumberValue;
import eu.pelravex.android.finance.forms.validation.annotations.Reference;
import eu.pelravex.android.finance.forms.validation.message.Message;
import eu.pelravex.android.finance.forms.validation.validators.MinLengthValidator;
import eu.pelravex.android.finance.utils.DefaultEditDateRangeListener;
import eu.pelravex.utils.ContextHelper;
import eu.pelravex.utils.eDateFormat;

import java.util.Date;

/**
 * Example app screen: a transfer form built from code, validated live and on the button's click.
 */
public class ExampleActivity extends FragmentActivity {

    @NotEmpty
    @MinLength(minLength = 3, messageMethodTag = "nameTooShort")
    LabeledEditText name;
    @Reference(tag = "password")
    LabeledPassword password;
    /**
     * Fails when its text differs from the field tagged password, with the message from
     * passwordsDiffer.
     */
    @Confirm(referenceTag = "password", messageMethodTag = "passwordsDiffer")
    LabeledPassword passwordRepeat;
    /**
     * Must be positive and at most 10000. In the test, 25000 fails and 250 passes.
     */
    @PositiveNumberValue
    @MaxValue(maxValue = "10000")
    LabeledAmount amount;
    /**
     * date and confirmation carry no validation annotations.
     */
    LabeledEditDate date;
    LabeledCheckBox confirmation;
    Button send;
    FormValidator formValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any form item is created, the same step FormTestSupport.activity takes for
        // tests.
        ContextHelper.setContext(this);

        LabeledPanel form = new LabeledPanel(this);
        form.setLabel("Transfer");
        name = add(form, new LabeledEditText(this), "Name");
        password = add(form, new LabeledPassword(this), "Password");
        passwordRepeat = add(form, new LabeledPassword(this), "Repeat password");
        amount = add(form, new LabeledAmount(this), "Amount");
        date = add(form, new LabeledEditDate(this), "Date");
        date.getInputView().setName("Date");
        // The earliest allowed date is the moment the form is built.
        date.getInputView().setMinDate(new Date());
        // The range listener uses the activity's fragment manager to show, as a dialog, the
        // message about a date outside the range. The two overrides give it the dialog and the
        // date text.
        date.getInputView().setMinMaxListener(new DefaultEditDateRangeListener(
                new DialogsManager(getSupportFragmentManager()), date.getInputView()) {
            @Override
            protected BaseDialogFragment showAlert(String message) {
                return BaseDialogFragment.newInstance(message);
            }

            @Override
            protected String formatDate(Date date) {
                return eDateFormat.convertToString(date);
            }
        });
        confirmation = add(form, new LabeledCheckBox(this), "Confirmation");
        confirmation.setDescription("Send the transfer today");
        send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads formValidator at click time, so assigning it further down in onCreate is
                // fine.
                formValidator.validate();
            }
        });
        form.addView(send);
        setContentView(form);

        // Built from this activity's fields, so it must follow the assignments above.
        formValidator = FormValidatorAnnotationsProcessor.build(this);
        formValidator.startLiveValidation(this, form);
    }

    /**
     * Sets the label, appends the input to the panel in call order and returns the same instance
     * typed as given, so the fields keep their concrete types.
     */
    private <T extends LabeledInput> T add(LabeledPanel form, T input, String label) {
        input.setLabel(label);
        form.addView(input);
        return input;
    }

    @Message("nameTooShort")
    private String nameTooShort(LabeledInput input, MinLengthValidator validator) {
        // For the Name field this gives "Name: at least 3 characters".
        return input.getLabel() + ": at least 3 characters";
    }

    @Message("passwordsDiffer")
    private String passwordsDiffer(LabeledInput input, Object validator) {
        return "The passwords differ";
    }
}
