package eu.pelravex.android.finance.view;

import android.graphics.drawable.Drawable;

/**
 * Handles RTL support
 */
public interface RtlSupport {
	/**
	 * Indicates whether this view is aligned right-to-left(true) or left-to-right(false)
	 */
	public boolean isRtl();

	/**
	 * Sets the drawable shown at the right side of the button.
	 */
	public void setButtonDrawableRight(Drawable drawable);
}
