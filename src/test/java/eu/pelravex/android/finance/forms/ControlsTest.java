/*
 * Exercises each form control on a Robolectric activity. It covers labels and values, what
 * survives a state save and restore into a fresh instance, and the password's hidden secret. It
 * also covers amount formatting and currency, check box partial state and right-to-left drawing,
 * spinner lookup through AdapterUtils, and panel children.
 */
package eu.pelravex.android.finance.forms;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static eu.pelravex.android.finance.FormTestSupport.saveAndRestore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelravex.android.finance.forms.items.LabeledAmount;
import eu.pelravex.android.finance.forms.items.LabeledCheckBox;
import eu.pelravex.android.finance.forms.items.LabeledEditText;
import eu.pelravex.android.finance.forms.items.LabeledPanel;
import eu.pelravex.android.finance.forms.items.LabeledPassword;
import eu.pelravex.android.finance.forms.items.LabeledSpinner;
import eu.pelravex.android.finance.forms.items.LabeledSwitch;
import eu.pelravex.android.finance.forms.items.LabeledTextView;
import eu.pelravex.android.finance.forms.items.SpinnerElement;
import eu.pelravex.android.finance.utils.AdapterUtils;
import eu.pelravex.android.finance.view.AmountView;
import eu.pelravex.android.finance.view.CheckBoxControl;
import eu.pelravex.android.finance.view.RadioButtonControl;

import java.math.BigDecimal;
import java.util.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity.
     */
    private final Activity activity = activity();

    @Test
    public void textFieldGivesTypedTextUnderItsLabelAndKeepsItOverRestore() {
        // The label comes from the labelValue attribute, and setLabel overrides it.
        LabeledEditText field = new LabeledEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.labelValue, "Name").build());
        assertEquals("Name", field.getLabel().toString());
        field.setLabel("Full name");
        assertEquals("Full name", field.getLabel().toString());
        field.getInputView().setText("Anna");
        assertEquals("Anna", field.getValue());

        // A fresh, unlabelled instance receives the saved state; only the typed text is checked to
        // come back.
        LabeledEditText restored = new LabeledEditText(activity);
        saveAndRestore(field, restored);
        assertEquals("Anna", restored.getValue());

        // With both data binding attributes on, label and value must behave as they do without
        // them.
        LabeledEditText bound = new LabeledEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isDataBindingEnabled, "true").addAttribute(R.attr.isInputDataBindingEnabled, "true")
                .addAttribute(R.attr.labelValue, "Bound").build());
        bound.getInputView().setText("text");
        assertEquals("Bound", bound.getLabel().toString());
        assertEquals("text", bound.getValue());
    }

    @Test
    public void readOnlyTextGivesShownText() {
        LabeledTextView field = new LabeledTextView(activity);
        field.setLabel("IBAN");
        // getValue of the read-only field returns the text it shows.
        field.getInputView().setText("PL61 1090");
        assertEquals("IBAN", field.getLabel().toString());
        assertEquals("PL61 1090", field.getValue());
    }

    @Test
    public void passwordCollectsTypedCharactersOutOfTheField() {
        LabeledPassword password = new LabeledPassword(activity);
        // Appending goes through the secure filter: the field gets six masks, and the secret goes
        // to getValue.
        password.getInputView().getText().append("s3cret");
        assertEquals("s3cret", password.getValue().toString());
        assertFalse(password.getInputView().getText().toString().contains("s3"));
        assertEquals(6, password.getInputView().length());

        // Removes "3c" and then prepends X, so the secret becomes "Xsret"; the field's masks move
        // with it.
        password.getInputView().getText().delete(1, 3);
        password.getInputView().getText().insert(0, "X");
        assertEquals("Xsret", password.getValue().toString());

        LabeledPassword restored = new LabeledPassword(activity);
        // The secret itself carries over to the new instance.
        saveAndRestore(password, restored);
        assertEquals("Xsret", restored.getValue().toString());

        // Turning secure input off empties the secret. Typed text then stays visible in the field,
        // and getValue returns it too.
        password.setSecureInputEnabled(false);
        assertEquals(0, password.getValue().length());
        password.getInputView().getText().append("plain");
        assertEquals("plain", password.getInputView().getText().toString());
        assertEquals("plain", password.getValue().toString());

        // Turning it back on clears both the field and the secret.
        password.setSecureInputEnabled(true);
        assertEquals("", password.getInputView().getText().toString());
        assertEquals(0, password.getValue().length());
    }

    @Test
    public void amountHoldsValueCurrencyAndEnabledStateOverRestore() {
        LabeledAmount amount = new LabeledAmount(activity);
        // Shown with a group separator, so the test relies on a locale whose group separator is
        // ',' and whose decimal separator is '.'.
        amount.getInputView().setAmount(new BigDecimal("1234.5"));
        assertEquals("1,234.5", amount.getInputView().getAmountEditText().getText().toString());
        // Uses compareTo because BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("1234.5").compareTo(amount.getValue()));
        // The double 0.1 must come back as BigDecimal "0.1" with scale 1, not the long binary
        // expansion that new BigDecimal(0.1) gives.
        amount.getInputView().setAmount(0.1);
        assertEquals(new BigDecimal("0.1"), amount.getInputView().getAmount());

        // Setting the currency shows its code and leaves the amount text untouched.
        amount.getInputView().setCurrency(Currency.getInstance("EUR"));
        assertEquals("EUR", amount.getInputView().getCurrencyTextView().getText().toString());
        assertEquals("0.1", amount.getInputView().getAmountEditText().getText().toString());

        // Disabling the AmountView also disables its inner edit text.
        amount.getInputView().setEnabled(false);
        assertFalse(amount.getInputView().getAmountEditText().isEnabled());

        LabeledAmount restored = new LabeledAmount(activity);
        // The amount, the currency and the shown currency code all survive the round trip.
        saveAndRestore(amount, restored);
        assertEquals(new BigDecimal("0.1"), restored.getValue());
        assertEquals(Currency.getInstance("EUR"), restored.getInputView().getCurrency());
        assertEquals("EUR", restored.getInputView().getCurrencyTextView().getText().toString());

        // The three-argument constructor, with null attributes and no style, still builds a
        // working currency view.
        AmountView styled = new AmountView(activity, null, 0);
        styled.setCurrency(Currency.getInstance("PLN"));
        assertEquals("PLN", styled.getCurrencyTextView().getText().toString());
    }

    @Test
    public void checkBoxHasDescriptionValueAndPartialStateOverRestore() {
        LabeledCheckBox checkBox = new LabeledCheckBox(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.description, "I agree").build());
        // The check box control is the input view of LabeledCheckBox.
        CheckBoxControl box = (CheckBoxControl) checkBox.getInputView();
        assertEquals("I agree", checkBox.getDescription());
        // A default button drawable is set without any attribute.
        assertNotNull(box.getButtonDrawable());
        checkBox.setSwitchValue(true);
        assertTrue(checkBox.getValue());

        // Partial state reads as unchecked and adds the custom drawable state.
        box.setPartiallyChecked();
        assertFalse(checkBox.getValue());
        assertTrue(hasState(box.getDrawableState(), R.attr.checkbox_state_partially_checked));

        LabeledCheckBox restored = new LabeledCheckBox(activity);
        saveAndRestore(checkBox, restored);
        CheckBoxControl restoredBox = (CheckBoxControl) restored.getInputView();
        // Partial state survives save and restore, and the drawable state is refreshed with it.
        assertTrue(restoredBox.isPartiallyChecked());
        assertTrue(hasState(restoredBox.getDrawableState(), R.attr.checkbox_state_partially_checked));

        // Setting a definite checked state clears partial state and its drawable state.
        box.setChecked(false);
        assertFalse(box.isPartiallyChecked());
        assertFalse(hasState(box.getDrawableState(), R.attr.checkbox_state_partially_checked));
    }

    /**
     * Linear scan of a drawable state array for one state attribute.
     */
    private static boolean hasState(int[] states, int state) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rtlCheckBoxDrawsItsBoxOnTheRight() {
        // With is_rtl the box is drawn at the right edge. In a 300 pixel view, a 20 pixel drawable
        // must get bounds from 280 to 300.
        CheckBoxControl box = new CheckBoxControl(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.is_rtl, "true").build());
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(20);
        drawable.setIntrinsicHeight(20);
        box.setButtonDrawableRight(drawable);
        box.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 300, 60);
        // The bounds are read after this draw call, which places the drawable.
        box.draw(new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)));
        assertEquals(box.getWidth(), drawable.getBounds().right);
        assertEquals(box.getWidth() - 20, drawable.getBounds().left);

        // Each right-to-left control is laid out six times in a row 1000 pixels wide.
        AttributeSet rtl = Robolectric.buildAttributeSet().addAttribute(R.attr.is_rtl, "true").build();
        for (View control : new View[] {new CheckBoxControl(activity, rtl), new RadioButtonControl(activity, rtl)}) {
            LinearLayout row = new LinearLayout(activity);
            row.addView(control, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60));
            int[] widths = new int[6];
            for (int pass = 0; pass < 6; pass++) {
                // Forces a fresh measure on every pass.
                control.requestLayout();
                row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
                row.layout(0, 0, 1000, 60);
                widths[pass] = control.getWidth();
            }
            // The width may change over the first passes but must have settled by the third, so
            // pass three and pass six must match.
            assertEquals(widths[2], widths[5]);
        }
    }

    @Test
    public void switchGivesValueAndDescription() {
        LabeledSwitch field = new LabeledSwitch(activity);
        field.setDescription("Notifications");
        // getValue follows setSwitchValue, and getSwitchValue follows toggling the input view.
        field.setSwitchValue(true);
        assertEquals("Notifications", field.getDescription());
        assertTrue(field.getValue());
        field.getInputView().toggle();
        assertFalse(field.getSwitchValue());
    }

    @Test
    public void spinnerGivesSelectedElementAndAdapterUtilsFindIt() {
        SpinnerElement<String> pln = new SpinnerElement<String>("Zloty", "PLN");
        SpinnerElement<String> eur = new SpinnerElement<String>("Euro", "EUR");
        SpinnerElement<String> none = new SpinnerElement<String>("None", null);
        // A raw array, because Java cannot create an array of a generic type. The None element
        // carries a null value.
        ArrayAdapter<SpinnerElement<String>> adapter = new ArrayAdapter<SpinnerElement<String>>(activity,
                android.R.layout.simple_spinner_item, new SpinnerElement[] {pln, eur, none});
        LabeledSpinner<SpinnerElement<String>> spinner = new LabeledSpinner<SpinnerElement<String>>(activity);
        spinner.setAdapter(adapter);
        // findElementByValue gives EUR's position, 1, which setPosition selects.
        spinner.setPosition(AdapterUtils.findElementByValue(adapter, "EUR"));
        // assertSame: the selected value is the adapter's own element object, not an equal one.
        assertSame(eur, spinner.getSelectedValue());
        assertEquals(1, spinner.getSelectedValueId());
        // toString returns the shown text, which ArrayAdapter displays.
        assertEquals("Euro", eur.toString());

        assertEquals(0, AdapterUtils.findElement(adapter, pln));
        // A null value is found like any other, and an unknown value gives -1.
        assertEquals(2, AdapterUtils.findElementByValue(adapter, null));
        assertEquals(-1, AdapterUtils.findElementByValue(adapter, "USD"));
        // findElement compares whole elements, so a bare value string matches none; SpinnerElement
        // does not override equals.
        assertEquals(-1, AdapterUtils.findElement(adapter, "PLN"));
    }

    @Test
    public void panelHoldsLabelAndChildrenAndClearKeepsTheLabel() {
        LabeledPanel panel = new LabeledPanel(activity);
        panel.setLabel("Transfer");
        TextView first = new TextView(activity);
        panel.addView(first);
        panel.addView(new TextView(activity));
        // Three children: the label view at index 0, then the two added views.
        assertEquals(3, panel.getPanel().getChildCount());
        assertSame(panel.getLabelView(), panel.getPanel().getChildAt(0));
        assertSame(first, panel.getPanel().getChildAt(1));

        // clear removes the added views but keeps the label view and its text.
        panel.clear();
        assertSame(panel.getLabelView(), panel.getPanel().getChildAt(0));
        assertEquals(1, panel.getPanel().getChildCount());
        assertEquals("Transfer", panel.getLabel().toString());
    }
}
