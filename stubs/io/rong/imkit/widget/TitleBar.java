// Stand-in for the RongCloud IM SDK (TitleBar); the right view's icon is a placeholder grey square.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private final TextView title;
    private final TextView right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title);
        right = new TextView(context);
        Drawable icon = new ColorDrawable(Color.GRAY);
        icon.setBounds(0, 0, 48, 48);
        right.setCompoundDrawables(null, null, icon, null);
        addView(right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightText(String text) {
        right.setText(text);
    }

    public TextView getRightView() {
        return right;
    }
}
