/*
 * Shows an error message in a popup window that closes on a touch outside it and can size itself
 * to the wrapped message through chooseSize. One constructor inflates the message layout itself;
 * the other shows a TextView the caller supplies.
 */
package eu.pelravex.android.finance.forms.error;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import eu.pelravex.android.finance.forms.R;

public class ErrorPopup extends PopupWindow
{
	private TextView mView;

	public ErrorPopup(final Context ctx, String errorMessage)
	{
		super(ctx);
		View errorView = View.inflate(ctx, R.layout.error_popup, null);
		mView = errorView.findViewById(R.id.error_message);
		mView.setText(errorMessage);

		setContentView(errorView);

		// A background drawable together with outside-touchable lets a touch outside the window
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);

		// Any key closes the popup; returning false still passes the key on.
		mView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				dismiss();
				return false;
			}
		});
	}

	public ErrorPopup(final TextView v, final int width, final int height)
	{
		super(v, width, height);
		// This TextView is both the content and the text that chooseSize measures.
		mView = v;

		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
	}

	/**
	 * Sizes the popup to fit the wrapped error text plus the view's padding.
	 */
	public void chooseSize()
	{
		int wid = mView.getPaddingLeft() + mView.getPaddingRight();
		int ht = mView.getPaddingTop() + mView.getPaddingBottom();
		int defaultWidthInPixels = getDefaultWidth();
		// Wraps at 200 dp; e.g. at density 2 that is 400 px, and padding 10+10 with a widest line
		// of 312.4 px gives a width of 333.
		StaticLayout layout = new StaticLayout(mView.getText(), mView.getPaint(), defaultWidthInPixels, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
		float max = 0;

		for (int i = 0; i < layout.getLineCount(); i++)
			max = Math.max(max, layout.getLineWidth(i));

		setWidth(wid + (int) Math.ceil(max));
		setHeight(ht + layout.getHeight());
	}

	private int getDefaultWidth()
	{
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, mView.getResources().getDisplayMetrics());
		return (int) px;
	}
}
