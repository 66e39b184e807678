/*
 * Declares an input view whose date can be set from outside.
 */
package eu.pelravex.android.finance.forms.items;

import java.util.Date;

public interface DateValueInput
{
	void setDate(Date date);
}
