/*
 * Drives the date, time and combined date-time fields through their picker dialogs under
 * Robolectric and checks the text shown, the stored value and what survives a save-and-restore.
 * Min and max limits are checked on every set; a value outside them goes to an
 * EditDateRangeListener, which here records a line per rejection. The last test wires
 * DefaultEditDateRangeListener to a DialogsManager, so a rejection shows an alert whose button
 * reopens the date picker. press() idles the main looper after a click so that posted work runs
 * before assertions.
 */
package eu.pelravex.android.finance.view;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static eu.pelravex.android.finance.FormTestSupport.saveAndRestore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import eu.pelravex.android.dialog.BaseDialogFragment;
import eu.pelravex.android.dialog.DialogsManager;
import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.items.LabeledEditDate;
import eu.pelravex.android.finance.forms.items.LabeledEditDateTime;
import eu.pelravex.android.finance.forms.items.LabeledEditTime;
import eu.pelravex.android.finance.utils.DefaultEditDateRangeListener;
import eu.pelravex.android.finance.utils.EditDateRangeListener;
import eu.pelravex.android.finance.view.timepicker.TimePickerWithSecondsDialog;
import eu.pelravex.utils.eDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DateTimeFieldsTest {

    private final Activity activity = activity();
    private final List<String> rejected = new ArrayList<String>();
    /**
     * Records each rejection as "min|max name dd.MM HH:mm" using the rejected value. Tests compare
     * this list to pin both the order and the exact value that was refused.
     */
    private final EditDateRangeListener rangeListener = new EditDateRangeListener() {
        @Override
        public void onMinDateHandle(Date setDate, Date minDate, String nameControl) {
            rejected.add("min " + nameControl + " " + eDateFormat.convertToString(setDate, "dd.MM HH:mm"));
        }

        @Override
        public void onMaxDateHandle(Date setDate, Date maxDate, String nameControl) {
            rejected.add("max " + nameControl + " " + eDateFormat.convertToString(setDate, "dd.MM HH:mm"));
        }
    };

    /**
     * The month is 0-based, as in GregorianCalendar, so date(0, 15) is 15 January 2026.
     */
    private static Date date(int month, int day) {
        return new GregorianCalendar(2026, month, day).getTime();
    }

    /**
     * The date part, 1 June 2000, only carries the hour, minute and second; the time tests show
     * that this date part is not kept.
     */
    private static Date time(int hour, int minute, int second) {
        return new GregorianCalendar(2000, 5, 1, hour, minute, second).getTime();
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datePickedInDialogShowsInItsFormatAndSurvivesRestore() {
        LabeledEditDate field = new LabeledEditDate(activity);
        List<Date> heard = new ArrayList<Date>();
        field.getInputView().setOnChangeDateListener(heard::add);
        field.getInputView().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 0, 15);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("15.01.2026", field.getInputView().getText().toString());
        assertEquals(date(0, 15), field.getValue());
        assertEquals(List.of(date(0, 15)), heard);

        LabeledEditDate restored = new LabeledEditDate(activity);
        saveAndRestore(field, restored);
        assertEquals(date(0, 15), restored.getValue());

        // The format attribute read from the AttributeSet changes the shown pattern. The EditDate
        // constructor without attributes still opens a picker on click.
        EditDate formatted = new EditDate(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.format, "yyyy-MM-dd").build());
        formatted.setDate(date(0, 15));
        assertEquals("2026-01-15", formatted.getText().toString());

        new EditDate(activity).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dateOutsideMinMaxGoesToRangeListenerAndCancelKeepsValue() {
        EditDate input = new LabeledEditDate(activity).getInputView();
        input.setName("Due");
        input.setMinMaxListener(rangeListener);
        // The date is set before the limits, and 15 January lies inside 10..20, so it is kept.
        input.setDate(date(0, 15));
        input.setMinDate(date(0, 10));
        input.setMaxDate(date(0, 20));
        assertEquals(date(0, 15), input.getDate());

        // A rejected date blanks the text but leaves the stored date at 15 January. Cancelling the
        // picker writes the text back from that stored date.
        input.setDate(date(0, 9));
        assertEquals("", input.getText().toString());
        input.setDate(date(0, 21));
        assertEquals(List.of("min Due 09.01 00:00", "max Due 21.01 00:00"), rejected);
        assertEquals(date(0, 15), input.getDate());

        input.performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(date(0, 15), input.getDate());
        assertEquals("15.01.2026", input.getText().toString());

        // Raising the minimum above the stored date rejects that date as well: it is reported as
        // "min" and the value becomes null.
        input.setMinDate(date(0, 16));
        assertEquals(List.of("min Due 09.01 00:00", "max Due 21.01 00:00", "min Due 15.01 00:00"), rejected);
        assertNull(input.getDate());
    }

    @Test
    public void timeWithSecondsPickedInItsDialogAndSurvivesRestore() {
        LabeledEditTime field = new LabeledEditTime(activity);
        EditTime input = field.getInputView();
        input.setSecondsEnabled(true);
        input.performClick();
        TimePickerWithSecondsDialog picker = (TimePickerWithSecondsDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(10, 20, 30);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("10:20:30", input.getText().toString());

        // The picker is left open with 7:08:09 not confirmed. After the restore, the positive
        // button of the latest dialog writes that time into the restored field, so the pending
        // choice crosses the restore.
        input.performClick();
        ((TimePickerWithSecondsDialog) ShadowDialog.getLatestDialog()).updateTime(7, 8, 9);
        LabeledEditTime restored = new LabeledEditTime(activity);
        restored.getInputView().setSecondsEnabled(true);
        saveAndRestore(field, restored);
        assertEquals("10:20:30", restored.getInputView().getText().toString());
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("07:08:09", restored.getInputView().getText().toString());

        // With seconds turned off the plain TimePickerDialog is used, and the text becomes HH:mm.
        restored.getInputView().setSecondsEnabled(false);
        restored.getInputView().performClick();
        TimePickerDialog plain = (TimePickerDialog) ShadowDialog.getLatestDialog();
        plain.updateTime(14, 5);
        press(plain, DialogInterface.BUTTON_POSITIVE);
        assertEquals("14:05", restored.getInputView().getText().toString());
    }

    @Test
    public void timeOutsideMinMaxIsRejected() {
        EditTime input = new LabeledEditTime(activity).getInputView();
        input.setName("Hour");
        input.setMinMaxListener(rangeListener);
        input.setMinTime(time(9, 0, 0));
        input.setMaxTime(time(17, 0, 0));
        // 12:00 is inside 9..17 and is kept. 8:59 and 17:01 are rejected, blanking the text but
        // not the stored 12:00.
        input.setTime(time(12, 0, 0));
        input.setTime(time(8, 59, 0));
        input.setTime(time(17, 1, 0));
        assertEquals("", input.getText().toString());
        // The reported "31.12" shows that times are moved onto GregorianCalendar(0, 0, 0): day 0
        // of January rolls back to 31 December of the year before. The 1 June 2000 from time() is
        // dropped.
        assertEquals(List.of("min Hour 31.12 08:59", "max Hour 31.12 17:01"), rejected);
        assertEquals(new GregorianCalendar(0, 0, 0, 12, 0, 0).getTime(), input.getValue());
    }

    @Test
    public void dateAndTimePartsMergeAndAreCheckedAgainstMinMax() {
        LabeledEditDateTime field = new LabeledEditDateTime(activity);
        EditDateTime input = field.getInputView();
        input.setName("Start");
        input.setMinMaxListener(rangeListener);
        input.setMaxDate(new GregorianCalendar(2026, 0, 20, 12, 0).getTime());
        EditDate datePart = input.findViewById(R.id.date_time_item_date);
        EditTime timePart = input.findViewById(R.id.date_time_item_time);

        // The merged value stays null until both the date part and the time part are set. The
        // combined text then shows minutes only, while the value keeps the seconds.
        datePart.setDate(date(0, 15));
        assertNull(field.getValue());
        timePart.setTime(time(14, 30, 15));
        assertEquals("15.01.2026 14:30:15", eDateFormat.convertToString(field.getValue(), "dd.MM.yyyy HH:mm:ss"));
        assertEquals("15.01.2026 14:30", input.getText());

        // 20 January at 14:30 passes the 12:00 maximum on that day, so it is rejected as "max".
        // The date part is cleared, the combined text becomes "", and the previous merged value
        // stays.
        datePart.setDate(date(0, 20));
        assertEquals(List.of("max Start 20.01 14:30"), rejected);
        assertEquals("", datePart.getText().toString());
        assertEquals("15.01.2026 14:30:15", eDateFormat.convertToString(field.getValue(), "dd.MM.yyyy HH:mm:ss"));
        assertEquals("", input.getText());
    }

    @Test
    public void rejectedDateShowsAlertWhoseEventReopensThePicker() {
        FragmentActivity activity = activity(FragmentActivity.class);
        LabeledEditDate field = new LabeledEditDate(activity);
        activity.setContentView(field);
        EditDate input = field.getInputView();
        input.setName("Payment date");
        input.setMinDate(date(0, 10));
        input.setMaxDate(date(0, 20));
        // The overrides build the alert fragment and format the date shown in the message. The
        // message itself, "name: the date must not be before|after limit", comes from
        // DefaultEditDateRangeListener.
        input.setMinMaxListener(new DefaultEditDateRangeListener(new DialogsManager(activity.getSupportFragmentManager()), input) {
            @Override
            protected BaseDialogFragment showAlert(String message) {
                return BaseDialogFragment.newInstance(message);
            }

            @Override
            protected String formatDate(Date date) {
                return eDateFormat.convertToString(date);
            }
        });

        input.setDate(date(0, 5));
        // The alert only appears once the looper is idled, because DialogsManager shows it through
        // the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment date: the date must not be before 10.01.2026", shadowOf(alert).getMessage().toString());
        // The alert's positive button reopens the date picker so another date can be chosen.
        // Cancelling that picker then lets the test check the after-maximum alert.
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        input.setDate(date(0, 25));
        shadowOf(Looper.getMainLooper()).idle();
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment date: the date must not be after 20.01.2026", shadowOf(alert).getMessage().toString());
    }
}
