/*
 * Checkbox with a third, partially checked state and an optional right-side button mode set by the
 * is_rtl attribute. The partial flag is merged into the drawable state, cleared by any setChecked
 * call, and saved with the view state. In right-side mode CompoundButtonUtils swaps the framework
 * button for an empty drawable, and the real one is kept in buttonDrawable. That drawable is drawn
 * at the right edge in onDraw and gets its state in drawableStateChanged, while measuring and
 * framing widen the view by its width.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import eu.pelravex.android.finance.forms.R;

public class CheckBoxControl extends CheckBox implements RtlSupport {

    private CompoundButtonUtils compoundButtonUtils;

    /**
     * Holds the drawable last passed to setButtonDrawable or setButtonDrawableRight; in right-side
     * mode this is the one drawn at the right.
     */
    private Drawable buttonDrawable;
    private static final String SUPER_STATE_BUNDLE_TAG = "SUPER_STATE_BUNDLE_TAGSDOISDUDHUIWELSD";
    private static final String PARTIALLY_CHECKED_BUNDLE_TAG =
            "PARTIALLY_CHECKED_BUNDLE_TAGSDOISDUDHUIWELSD";
    private static final int[] STATE_PARTIALLY_CHECKED =
            {R.attr.checkbox_state_partially_checked};
    private boolean isCheckedPartially;
    private boolean isRtl = false;
    private boolean isRtlWidthAdded = false;

    public CheckBoxControl(Context context) {
        this(context, null);
    }

    public CheckBoxControl(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkBoxControlStyle);
    }

    public CheckBoxControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        compoundButtonUtils = new CompoundButtonUtils<CheckBoxControl>(this);
        init(attrs, defStyle);

        TypedArray rtlArray = context
                .obtainStyledAttributes(attrs, R.styleable.RTL, defStyle, 0);
        setIsRtl(rtlArray.getBoolean(R.styleable.RTL_is_rtl, false));
        if (isRtl()) {
            // Replaces the left button with an empty drawable and moves the current one to the
            // right; in the other branch only the pre-API-17 padding is adjusted.
            compoundButtonUtils.initDrawablesForRtl(buttonDrawable);
        } else {
            compoundButtonUtils.setInitPadding(this, buttonDrawable);
        }

        rtlArray.recycle();
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CheckBoxControl, defStyle, 0);
        boolean partiallyChecked = typedArray
                .getBoolean(R.styleable.CheckBoxControl_checkbox_state_partially_checked, false);

        if (partiallyChecked) {
            setPartiallyChecked();
        }
        typedArray.recycle();
    }

    @Override
    public boolean isRtl() {
        return isRtl;
    }

    @Override
    public void setButtonDrawableRight(Drawable drawable) {
        if (drawable != null) {
            if (buttonDrawable != null) {
                buttonDrawable.setCallback(null);
                unscheduleDrawable(buttonDrawable);
            }
            // The previous drawable is detached so it no longer invalidates this view. The new one
            // gets this view as its callback and the view's visibility, and its height becomes the
            // minimum height so the view is tall enough for it.
            drawable.setCallback(this);
            drawable.setState(getDrawableState());
            drawable.setVisible(getVisibility() == VISIBLE, false);
            buttonDrawable = drawable;
            buttonDrawable.setState(null);
            setMinHeight(buttonDrawable.getIntrinsicHeight());
        }
        refreshDrawableState();
    }

    private void setIsRtl(boolean isRtl) {
        this.isRtl = isRtl;
    }

    public void setPartiallyChecked() {
        isCheckedPartially = true;
        // Calls the superclass directly, because the override below would clear the partial flag
        // again.
        super.setChecked(false);
        refreshDrawableState();
    }

    public boolean isPartiallyChecked() {
        return this.isCheckedPartially;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so the partial state can be merged into the returned array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isCheckedPartially) {
            mergeDrawableStates(drawableState, STATE_PARTIALLY_CHECKED);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Any explicit check or uncheck ends the partial state.
        isCheckedPartially = false;
        super.setChecked(checked);
        refreshDrawableState();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_BUNDLE_TAG, superState);
        bundle.putBoolean(PARTIALLY_CHECKED_BUNDLE_TAG, isCheckedPartially);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state == null) {
            super.onRestoreInstanceState(state);
        } else {
            // The state is cast to Bundle, so it must come from onSaveInstanceState above.
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable(SUPER_STATE_BUNDLE_TAG);
            // Restoring the superclass state can set the checked state through setChecked, which
            // clears the partial flag, so the flag is reapplied afterwards.
            super.onRestoreInstanceState(superState);
            boolean isPartiallyChecked = bundle.getBoolean(PARTIALLY_CHECKED_BUNDLE_TAG);
            if (isPartiallyChecked) {
                setPartiallyChecked();
            }
        }

    }

    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        buttonDrawable = d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRtl()) {
            compoundButtonUtils.drawButtonDrawableRtl(canvas, buttonDrawable);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isRtl() && buttonDrawable != null) {
            // In right-side mode the framework button is empty, so the real drawable gets the
            // checked, pressed and partial states here.
            int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            buttonDrawable.setState(myDrawableState);

            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isRtl()) {
            // Runs before measuring. It widens the view once by the drawable width, e.g. width 200
            // plus a 32 wide drawable gives 232. It is skipped while the computed width or the
            // height is still zero.
            updateLayoutParamsForRtl();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateLayoutParamsForRtl() {
        int width = getWidth();
        int buttonDrawableRightIntrinsicWidth = buttonDrawable.getIntrinsicWidth();
        width += buttonDrawableRightIntrinsicWidth;
        int height = getHeight();

        if (!isRtlWidthAdded && width != 0 && height != 0) {
            isRtlWidthAdded = true;
            // The cast means this mode needs a LinearLayout parent; the gravity keeps the widened
            // view at the right.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) getLayoutParams();

            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            setMeasuredDimension(width, height);

            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (isRtl()) {
            // The frame is extended leftwards by the drawable width, e.g. a left edge of 100 with
            // a 32 wide drawable becomes 68.
            left = left - buttonDrawable.getIntrinsicWidth();
        }
        return super.setFrame(left, top, right, bottom);
    }
}
