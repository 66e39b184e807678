/*
 * A single callback that receives a new Date.
 */
package eu.pelravex.android.finance.utils;

import java.util.Date;

public interface OnChangeDateListener {

	void onChangeDate(Date date);

}
