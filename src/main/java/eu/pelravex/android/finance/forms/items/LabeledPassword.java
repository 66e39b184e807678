/*
 * Labelled password field: init makes a SecureInputFilter the PasswordView's only input filter,
 * hides the cursor, keeps the caret at the end and blocks text selection and its action menu. In
 * secure mode getValue returns the filter's SecureCharSequence; otherwise it copies the visible
 * text. Saved state carries the filter's sequence in a Bundle, and restore puts it back into the
 * filter.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LabeledInput;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.finanteq.datatypes.SecureCharSequence;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.PasswordView;

public class LabeledPassword extends LabeledInput<PasswordView, SecureCharSequence> {


    public static final String SAVED_SECURE_STATE = "123sdf234_SS";
    /**
     * init runs from the superclass constructor before this initializer, so it sees false; the
     * initializer then sets true, matching what init left.
     */
    private boolean isSecure = true;
    /**
     * No field initializer, so the filter created in init survives the end of the superclass
     * constructor.
     */
    private SecureInputFilter secureInputFilter;

    public LabeledPassword(final Context ctx) {
        this(ctx, null);
    }

    public LabeledPassword(final Context ctx, final AttributeSet attrs) {
        this(ctx, attrs, R.attr.labeledPasswordStyle);
    }

    public LabeledPassword(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);

    }

    @Override
    protected void init(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super.init(ctx, attrs, defStyle);
        secureInputFilter = new SecureInputFilter();
        InputFilter[] inputFilters = new InputFilter[] {secureInputFilter};
        // Replaces any filters the inflated layout set.
        getInputView().setFilters(inputFilters);
        // isSecure is still false here, so this call runs: it enables the filter, sets isSecure to
        // true, gives the filter a new SecureCharSequence and clears the text.
        setSecureInputEnabled(true);
        getInputView().setCursorVisible(false);
        getInputView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap moves the caret to the end of the text.
                getInputView().setSelection(getInputView().getText().length());
            }
        });
        // Selection is turned off, and the action-mode callback refuses to create a mode, so no
        // copy or paste menu opens.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            getInputView().setTextIsSelectable(false);
            getInputView().setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    public void setSecureInputEnabled(boolean isSecure) {
        // Does nothing when the mode is unchanged; a real switch discards the buffered sequence
        // and the visible text.
        if (this.isSecure != isSecure) {
            secureInputFilter.setIsEnabled(isSecure);
            this.isSecure = isSecure;
            secureInputFilter.setSecureCharSequence(new SecureCharSequence(60));
            getInputView().setText(null);
        }
    }

    @Override
    protected int getDefaultInputResourceId() {
        return R.layout.input_password;
    }


    @Override
    public SecureCharSequence getValue() {
        if (isSecure) {
            return secureInputFilter.getSecureCharSequence();
        }
        // Plain mode copies the EditText's characters into a new sequence on each call.
        return new SecureCharSequence(getInputView().getText().toString().toCharArray());
    }

    @Override
    protected Parcelable saveInputState() {
        Bundle b = new Bundle();
        // Stored even when secure mode is off.
        b.putSerializable(SAVED_SECURE_STATE, secureInputFilter.getSecureCharSequence());
        return b;
    }

    @Override
    protected void restoreInputState(Parcelable inputState) {
        Bundle b = (Bundle) inputState;
        SecureCharSequence secureState = (SecureCharSequence) b.getSerializable(SAVED_SECURE_STATE);
        // Only the filter's sequence is restored, not the visible text, and the state must be a
        // Bundle.
        secureInputFilter.setSecureCharSequence(secureState);
    }
}
