/*
 * Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup, not served here): a title over a list of
 * items; a tap on one picks it and closes the popup.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {

    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // The title row is added even when the title is null or empty, unlike XPopup, which hides
        // its title then.
        list.addView(item(title, padding));
        for (int i = 0; i < data.length; i++) {
            int position = i;
            TextView item = item(data[i], padding);
            item.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                dismiss();
            });
            list.addView(item);
        }
        centerPopupContainer.addView(list);
    }

    private TextView item(CharSequence text, int padding) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
