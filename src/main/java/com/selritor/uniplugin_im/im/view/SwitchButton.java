/*
 * A clickable view holding one boolean, which a click flips. It redraws on each change and
 * notifies a single listener only for clicks, never for setChecked.
 */
package com.selritor.uniplugin_im.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

// Drawn as a placeholder block: green when on, grey when off.
public class SwitchButton extends View {

    private boolean checked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Invalidates so that onDraw repaints with the new colour; it makes no listener call, so
     * changes made in code stay silent.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped before notifying, so the listener receives the new value;
        // super.performClick then runs any OnClickListener and returns whether one ran.
        setChecked(!checked);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.OnCheckedChanged(checked);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the whole canvas; there is no separate thumb or track.
        canvas.drawColor(checked ? 0xFF4CAF50 : 0xFFBDBDBD);
    }

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean check);
    }
}
