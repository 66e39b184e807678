/*
 * Helpers that let a compound button implementing RtlSupport show its button drawable at the right
 * edge. initDrawablesForRtl moves the drawable, drawButtonDrawableRtl draws it on each pass, and
 * setInitPadding adjusts left padding in the normal mode.
 */
package eu.pelravex.android.finance.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.CompoundButton;

public class CompoundButtonUtils<COMPOUND_BUTTON extends CompoundButton & RtlSupport> {

    private COMPOUND_BUTTON compoundButton;

    public CompoundButtonUtils(COMPOUND_BUTTON compoundButton) {
        this.compoundButton = compoundButton;
    }

    void setInitPadding(COMPOUND_BUTTON button, Drawable buttonDrawable) {
        // Only before API 17 is the drawable width added to the left padding, e.g. a 32 wide
        // drawable plus padding 8 gives 40.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int buttonWidth = buttonDrawable == null ? 0 : buttonDrawable.getIntrinsicWidth();
            button.setPadding(buttonWidth + button.getPaddingLeft(),
                    button.getPaddingTop(),
                    button.getPaddingRight(),
                    button.getPaddingBottom());
        }
    }


    void drawButtonDrawableRtl(Canvas canvas, Drawable buttonDrawable) {
        final int verticalGravity = compoundButton.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        final int drawableHeight = buttonDrawable.getIntrinsicHeight();
        final int drawableWidth = buttonDrawable.getIntrinsicWidth();

        int top = 0;
        int height = compoundButton.getHeight();

        // Other gravities keep the drawable at the top; e.g. height 48, drawable 32 and center
        // gravity place it from 8 to 40.
        switch (verticalGravity) {
            case Gravity.BOTTOM:
                top = height - drawableHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (height - drawableHeight) / 2;
                break;
        }

        int right = compoundButton.getWidth();
        int bottom = top + drawableHeight;
        int left = right - drawableWidth;

        buttonDrawable.setBounds(left, top, right, bottom);
        buttonDrawable.draw(canvas);
    }

    void initDrawablesForRtl(Drawable buttonDrawable) {
        // In CheckBoxControl the setButtonDrawable override stores the empty drawable in
        // buttonDrawable, so the real one must be set afterwards.
        compoundButton.setButtonDrawable(new StateListDrawable());
        compoundButton.setButtonDrawableRight(buttonDrawable);
    }

}
