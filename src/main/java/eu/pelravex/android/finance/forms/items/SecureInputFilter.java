/*
 * Keeps a password's characters in a SecureCharSequence while the field holds only masks, by
 * mirroring every edit onto the sequence at the same positions. While filtering stays enabled, the
 * field and the sequence stay the same length. setSecureCharSequence must be called before
 * enabling.
 */
package eu.pelravex.android.finance.forms.items;

import android.text.InputFilter;
import android.text.Spanned;

import com.finanteq.datatypes.SecureCharSequence;

/**
 * While enabled, moves each typed character into a SecureCharSequence and puts a mask character
 * into the field instead; deletions in the field delete the same positions from the sequence.
 * Disabled, it lets text through unchanged.
 */
public class SecureInputFilter implements InputFilter {

    private static final char MASK = '\u2022';

    private boolean isEnabled;
    private SecureCharSequence secureCharSequence;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!isEnabled) {
            // null tells the EditText to keep the source unchanged.
            return null;
        }
        // Drops the replaced range, then inserts the new characters where they land. Appending
        // "s3cret", then delete(1, 3), then insert(0, "X") leaves "Xsret".
        secureCharSequence.delete(dstart, dend);
        char[] mask = new char[end - start];
        for (int i = start; i < end; i++) {
            secureCharSequence.insert(dstart + i - start, source.charAt(i));
            mask[i - start] = MASK;
        }
        // One mask per inserted character; a pure deletion returns an empty mask.
        return new String(mask);
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public SecureCharSequence getSecureCharSequence() {
        return secureCharSequence;
    }

    public void setSecureCharSequence(SecureCharSequence secureCharSequence) {
        this.secureCharSequence = secureCharSequence;
    }
}
