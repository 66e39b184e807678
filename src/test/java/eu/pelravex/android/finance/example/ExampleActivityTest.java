/*
 * Starts the example activity and checks its layout order. It then clicks Send three times with
 * changing input and reads each field's error icon.
 */
package eu.pelravex.android.finance.example;

import static org.junit.Assert.assertEquals;

import android.view.LabeledInput;
import android.view.View;
import android.view.ViewGroup;

import eu.pelravex.android.finance.forms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void exampleValidatesItsFormOnClick() {
        // Built directly, because the activity's own onCreate sets ContextHelper.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        View[] order = {activity.name, activity.password, activity.passwordRepeat, activity.amount, activity.date, activity.confirmation, activity.send};
        for (int i = 0; i < order.length; i++) {
            // Offset by one because child 0 of the panel is its label view.
            assertEquals(order[i], ((ViewGroup) activity.send.getParent()).getChildAt(i + 1));
        }
        activity.send.performClick();
        // The empty name fails NotEmpty.
        assertEquals(View.VISIBLE, errorIcon(activity.name));

        activity.name.getInputView().setText("Anna");
        activity.password.getInputView().getText().append("secret");
        // Differs from the password only in its last letter, so the Confirm check fails. 25000 is
        // above the MaxValue of 10000.
        activity.passwordRepeat.getInputView().getText().append("secreT");
        activity.amount.getInputView().setAmount(25000.0);
        activity.send.performClick();
        assertEquals(View.GONE, errorIcon(activity.name));
        assertEquals(View.VISIBLE, errorIcon(activity.amount));
        assertEquals(View.VISIBLE, errorIcon(activity.passwordRepeat));

        // Replaces the last character through the password's filter, which makes both secrets
        // "secret".
        activity.passwordRepeat.getInputView().getText().replace(5, 6, "t");
        activity.amount.getInputView().setAmount(250.0);
        activity.send.performClick();
        assertEquals(View.GONE, errorIcon(activity.amount));
        assertEquals(View.GONE, errorIcon(activity.passwordRepeat));
    }

    private int errorIcon(LabeledInput input) {
        return input.getLabelView().findViewById(R.id.error_image).getVisibility();
    }
}
