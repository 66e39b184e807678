/*
 * Stand-in for the dialog library's BaseDialogFragment: an alert with a message and an OK button
 * that reports each of its events once to the listener registered for its tag.
 */
package eu.pelravex.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.EnumSet;

public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String MESSAGE = "message";

    DialogsManager dialogsManager;
    private final EnumSet<DialogEvent> reported = EnumSet.noneOf(DialogEvent.class);

    public static BaseDialogFragment newInstance(String message) {
        BaseDialogFragment fragment = new BaseDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok, this)
                .create();
    }

    /**
     * Only the OK button is wired to this listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        report(DialogEvent.POSITIVE_BUTTON);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(DialogEvent.CANCELLED);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        report(DialogEvent.DISMISSED);
    }

    private void report(DialogEvent event) {
        OnDialogEventListener listener = dialogsManager == null ? null : dialogsManager.getListener(getTag());
        if (listener != null && reported.add(event)) {
            listener.onDialogEvent(event, this);
        }
    }
}
