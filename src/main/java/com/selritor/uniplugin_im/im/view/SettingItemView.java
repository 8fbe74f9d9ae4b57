/*
 * Builds one settings row in code. A label takes the free width and a fixed 48×28 dp switch sits
 * at the end; both are exposed through getters so callers can set the text and listen for toggles.
 */
package com.selritor.uniplugin_im.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingItemView extends LinearLayout {

    private final TextView itemDesView;
    private final SwitchButton itemSbView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels; at density 2.0 the switch is 96×56 px.
        float dp = getResources().getDisplayMetrics().density;
        itemDesView = new TextView(context);
        // Width 0 with weight 1 gives the label whatever width the switch leaves.
        addView(itemDesView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        itemSbView = new SwitchButton(context, null);
        addView(itemSbView, new LayoutParams((int) (48 * dp), (int) (28 * dp)));
    }

    public TextView getItemDesView() {
        return itemDesView;
    }

    public SwitchButton getItemSbView() {
        return itemSbView;
    }
}
