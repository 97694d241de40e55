/*
 * Builds a horizontally scrolling row of ScaleButtons, one per title, and puts it inside a
 * MagicIndicator. init must come first: it creates the strip that notifyDataSetChanged and select
 * use, and it keeps a reference to the caller's titles list. Clicking a tab updates the selected
 * state of every child and then calls the listener, even when the tab was already selected.
 */
package com.ixnenex.vod.widget.magicindicator;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixnenex.vod.widget.ScaleButton;

import java.util.List;

/**
 * A scrolling strip of tabs in a MagicIndicator, one per title; choosing a tab selects it and
 * tells the listener.
 */
public class ScrollTabUtils {

    public interface OnTabListener {
        void onTabSelect(int index);
    }

    private Context context;
    private List<String> titles;
    private OnTabListener listener;
    private LinearLayout strip;
    /**
     * Not checked against the titles; a value outside 0 to size-1 leaves every tab unselected.
     */
    private int selected;

    public void init(Context context, MagicIndicator indicator, List<String> titles, int selected, OnTabListener listener) {
        this.context = context;
        this.titles = titles;
        this.selected = selected;
        this.listener = listener;
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Replaces whatever the indicator held, so calling init again leaves a single strip.
        indicator.removeAllViews();
        indicator.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator.setNavigator(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the titles, which the caller may have changed.
     */
    public void notifyDataSetChanged() {
        // Rebuilds every tab from the titles and the stored selected index; a selection made by
        // clicking survives because select updates that index.
        strip.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            ScaleButton tab = new ScaleButton(context);
            tab.setText(titles.get(i));
            tab.setAllCaps(false);
            tab.setSelected(i == selected);
            tab.setOnClickListener(v -> select(index));
            strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }
}
