/*
 * Callbacks given the set date, a limit and the control name, one for the minimum and one for the
 * maximum.
 */
package eu.pelravex.android.finance.utils;

import java.util.Date;

public interface EditDateRangeListener {

	void onMinDateHandle(Date setDate, Date minDate, String nameControl);

	void onMaxDateHandle(Date setDate, Date maxDate, String nameControl);

}
