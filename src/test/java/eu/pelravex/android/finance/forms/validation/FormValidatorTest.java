/*
 * Exercises FormValidator end to end on a LinearLayout holding two labelled text fields, name and
 * city, that every test starts from. One test collects results through a callback and shows how
 * removing validators and hiding fields change what is checked. The other tests attach the form to
 * the activity and check what the user sees: live validation driven by focus, and the error icon,
 * background and popup that markers draw. Markers come from per-class factories that the last test
 * registers.
 */
package eu.pelravex.android.finance.forms.validation;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static eu.pelravex.android.finance.FormTestSupport.errorIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.items.LabeledCheckBox;
import eu.pelravex.android.finance.forms.items.LabeledEditText;
import eu.pelravex.android.finance.forms.items.LabeledRadioGroup;
import eu.pelravex.android.finance.forms.validation.markers.EditTextPopUpValidationMarker;
import eu.pelravex.android.finance.forms.validation.markers.PopUpValidationMarker;
import eu.pelravex.android.finance.forms.validation.markers.RadioGroupPopUpValidationMarker;
import eu.pelravex.android.finance.forms.validation.message.SimpleMessageFactory;
import eu.pelravex.android.finance.forms.validation.validators.MinLengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.NonCheckedValidator;
import eu.pelravex.android.finance.forms.validation.validators.NotEmptyValidator;
import eu.pelravex.android.finance.forms.validation.validators.RegexValidator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    /**
     * Each field is built from the one before it. JUnit makes a new test instance per test, so
     * every test starts with empty, visible fields.
     */
    private final Activity activity = activity();
    private final LinearLayout form = new LinearLayout(activity);
    private final LabeledEditText name = field("Name");
    private final LabeledEditText city = field("City");

    /**
     * Adds the new field to form as it is created, so the fields sit in the form in creation
     * order, name before city. Live validation and the visible-controls pass work over that view
     * tree.
     */
    private LabeledEditText field(String label) {
        LabeledEditText field = new LabeledEditText(activity);
        field.setLabel(label);
        form.addView(field);
        return field;
    }

    /**
     * Reports which drawable resource the view's background was inflated from. Markers are
     * compared by that resource id, because comparing Drawable instances would not work.
     */
    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void validatesInCodeStoppingAtFirstFailureAndSkippingHiddenFields() {
        List<FormValidationResult> results = new ArrayList<FormValidationResult>();
        // With a callback given, the result reaches the callback, and validate() still returns
        // true here although two fields fail. Later steps read results by index, one entry per
        // validation run.
        FormValidator validator = new FormValidator((result, formValidator) -> results.add(result));
        RegexValidator letters = new RegexValidator(name, "[A-Za-z]+");
        letters.setMessageFactory(new SimpleMessageFactory("Letters only"));
        validator.addValidator(name, new NotEmptyValidator(name));
        validator.addValidator(name, letters);
        validator.addValidator(city, new NotEmptyValidator(city));

        assertTrue(validator.validate());
        FormValidationResult result = results.get(0);
        // Each field stops at its first failure: name fails NotEmpty, so its regex never runs. The
        // two failures are therefore name's and city's, with name first because it was registered
        // first.
        assertEquals(2, result.getFailedValidationResults().size());
        assertSame(name, result.getFirstFailure().getInput());
        assertEquals("Name: this field must not be empty", result.getFirstFailure().getResult().getMessage());

        name.getInputView().setText("R2D2");
        city.setVisibility(View.GONE);
        // City is GONE, so this pass judges name alone. "R2D2" passes NotEmpty and then fails the
        // letters-only pattern, so the custom message factory's text is what comes back.
        validator.validateVisibileControls();
        result = results.get(1);
        assertEquals(1, result.getAllValidationResults().size());
        assertEquals("Letters only", result.getFirstFailure().getResult().getMessage());

        // removeValidator matches the exact instance. removeValidators matches by class and
        // returns what it removed, so the MinLengthValidator added just before comes back as one
        // item.
        assertTrue(validator.removeValidator(name, letters));
        validator.addValidator(name, new MinLengthValidator(name, 5));
        assertEquals(1, validator.removeValidators(name, MinLengthValidator.class).size());
        // Plain validate() still checks city even though it is GONE, and city's empty text is now
        // the only failure, because name has just NotEmpty left and "R2D2" passes it.
        validator.validate();
        assertSame(city, results.get(2).getFailedValidationResults().get(0).getInput());
        assertEquals(1, results.get(2).getFailedValidationResults().size());
    }

    @Test
    public void liveValidationJudgesTheFieldFocusLeaves() {
        activity.setContentView(form);
        FormValidator validator = new FormValidator();
        validator.addValidator(name, new NotEmptyValidator(name));
        // From here on, focus leaving a field validates that field. Moving focus from name to city
        // is what marks name.
        validator.startLiveValidation(activity, form);

        name.getInputView().requestFocus();
        city.getInputView().requestFocus();
        assertEquals(View.VISIBLE, errorIcon(name));

        // Once a field is marked, editing its text clears the mark at once, with no explicit
        // validate call.
        name.getInputView().setText("Anna");
        assertEquals(View.GONE, errorIcon(name));
        name.getInputView().setText("");
        name.getInputView().requestFocus();
        // Focus is on name before stopping, so moving it to city afterwards shows that focus
        // changes no longer validate: the now-empty name stays unmarked.
        validator.stopLiveValidation(activity, form);
        city.getInputView().requestFocus();
        assertEquals(View.GONE, errorIcon(name));
    }

    @Test
    public void defaultMarkerShowsIconBackgroundAndPopupUntilSuccess() {
        activity.setContentView(form);
        FormValidator validator = new FormValidator();
        validator.addValidator(name, new NotEmptyValidator(name));
        assertFalse(validator.validate());
        assertEquals(View.VISIBLE, errorIcon(name));
        assertEquals(R.drawable.validation_error_edit_text_background, background(name.getInputView()));

        // The popup only exists after the tap. It is found through Robolectric's record of the
        // latest PopupWindow, and its error_message view carries the validator message.
        name.getLabelView().findViewById(R.id.error_image).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Name: this field must not be empty",
                ((TextView) popup.getContentView().findViewById(R.id.error_message)).getText().toString());

        name.getInputView().setText("Anna");
        // A successful validate clears the marker: the popup is dismissed and the icon hidden.
        assertTrue(validator.validate());
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, errorIcon(name));
    }

    @Test
    public void popUpMarkersRegisteredPerControlClass() {
        LabeledRadioGroup<String> payment = new LabeledRadioGroup<String>(activity);
        payment.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"Card", "Cash"}));
        form.addView(payment);
        LabeledCheckBox terms = new LabeledCheckBox(activity);
        form.addView(terms);
        activity.setContentView(form);
        FormValidator validator = new FormValidator();
        validator.addValidationMarkerFactory(LabeledEditText.class, input -> new EditTextPopUpValidationMarker((LabeledEditText) input));
        validator.addValidationMarkerFactory(LabeledRadioGroup.class, input -> new RadioGroupPopUpValidationMarker((LabeledRadioGroup) input));
        validator.addValidationMarkerFactory(LabeledCheckBox.class, input -> new PopUpValidationMarker<LabeledCheckBox>((LabeledCheckBox) input));
        validator.addValidator(name, new NotEmptyValidator(name));
        validator.addValidator(payment, new NotEmptyValidator(payment));
        validator.addValidator(terms, new NonCheckedValidator(terms));

        assertFalse(validator.validate());
        assertEquals(View.VISIBLE, errorIcon(name));
        assertEquals(R.drawable.validation_error_edit_text_background, background(name.getInputView()));
        assertEquals(View.VISIBLE, errorIcon(payment));
        assertEquals(R.drawable.validation_error_edit_text_background, background(payment.getInputView()));
        assertEquals(View.VISIBLE, errorIcon(terms));

        // Name and payment clear their marks as soon as their value changes. The radio group goes
        // back to R.drawable.background when a position is chosen.
        name.getInputView().setText("Anna");
        assertEquals(View.GONE, errorIcon(name));
        payment.setPosition(1);
        assertEquals(View.GONE, errorIcon(payment));
        assertEquals(R.drawable.background, background(payment.getInputView()));
        // Checking the box does not clear its mark by itself in this test; the mark goes only
        // after the following validate.
        terms.setSwitchValue(true);
        assertTrue(validator.validate());
        assertEquals(View.GONE, errorIcon(terms));
    }
}
