/*
 * Handles an EditDate value outside its range by building an alert with the control name and the
 * formatted limit, then showing it through the DialogsManager. A dialog event then refocuses the
 * field and reopens its date picker. The constructor registers the listener under a tag made from
 * the view id, so events reach it. Subclasses supply the dialog and the date text.
 */
package eu.pelravex.android.finance.utils;

import android.support.v4.app.DialogFragment;

import eu.pelravex.android.dialog.BaseDialogFragment;
import eu.pelravex.android.dialog.DialogEvent;
import eu.pelravex.android.dialog.DialogsManager;
import eu.pelravex.android.dialog.OnDialogEventListener;
import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.EditDate;
import eu.pelravex.utils.ResourceUtils;

import java.util.Date;

public abstract class DefaultEditDateRangeListener implements
		EditDateRangeListener {

	/**
	 * Runs on any dialog event without checking its type.
	 */
	private OnDialogEventListener listener = new OnDialogEventListener() {
		@Override
		public void onDialogEvent(DialogEvent dialogEvent,
				DialogFragment dialogFragment) {
			DefaultEditDateRangeListener.this.editDate.requestFocus();
			DefaultEditDateRangeListener.this.editDate.showDatePicker();
		}
	};

	String dialogTag;
	DialogsManager dialogsManager;
	private final EditDate editDate;

	public DefaultEditDateRangeListener(DialogsManager dialogsManager,
			EditDate editDate) {
		// The tag comes from the view id, so EditDates sharing an id share a tag.
		this.dialogTag = Integer.toString(editDate.getId());
		this.dialogsManager = dialogsManager;
		this.editDate = editDate;
		this.dialogsManager.registerListener(dialogTag, listener);
	}

	@Override
	public void onMinDateHandle(Date setDate, Date minDate, String nameControl) {
		// The message gets the control name and the formatted limit; setDate is unused.
		String message = ResourceUtils.getString(R.string.FILTER_MIN_DATE, new String[] { nameControl, formatDate(minDate) });
		BaseDialogFragment dialog = showAlert(message);
		dialogsManager.showDialog(dialogTag, dialog, listener);
	}

	@Override
	public void onMaxDateHandle(Date setDate, Date maxDate, String nameControl) {
		String message = ResourceUtils.getString(R.string.FILTER_MAX_DATE, new String[] { nameControl, formatDate(maxDate) });
		BaseDialogFragment dialog = showAlert(message);
		dialogsManager.showDialog(dialogTag, dialog, listener);
	}

	/**
	 * Only builds the dialog; dialogsManager.showDialog displays it.
	 */
	protected abstract BaseDialogFragment showAlert(String message);

	protected abstract String formatDate(Date date);

}
