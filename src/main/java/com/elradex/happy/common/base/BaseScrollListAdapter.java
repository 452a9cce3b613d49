/*
 * Base for lists whose rows hold a horizontal scroll view. Binding a row gives its scroll view a
 * listener tied to that row's position. scrolled and selectedPosition decide whether a rebound row
 * is scrolled back to its start, while itemWidth and loaded are only stored here for subclasses
 * and callers.
 */
package com.elradex.happy.common.base;

import android.widget.BaseAdapter;

import com.elradex.happy.ProjectApplication;
import com.component.imageloader.ImageLoader;
import com.elradex.happy.common.view.ListHorizontalScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * 带滚动的BaseAdapter
 */
public abstract class BaseScrollListAdapter extends BaseAdapter {

    public ListHorizontalScroll scrollView;
    /**
     * A raw public list; removeScroll treats it as a list of scroll views.
     */
    public List items;
    protected boolean scrolled;
    protected int selectedPosition;
    private boolean loaded;
    private int itemWidth;

    public BaseScrollListAdapter() {
        // -1 means no row is selected, so bindScroll scrolls no row back until a listener reports
        // one.
        selectedPosition = -1;
        items = new ArrayList();
        itemWidth = ImageLoader.dip2px(ProjectApplication.getInstance(), 188F);
    }

    public final void removeScroll(ListHorizontalScroll scrollview) {
        // Removal uses equals on the list. An absent scroll view leaves items untouched.
        if (!items.contains(scrollview)) {
            return;
        } else {
            items.remove(scrollview);
            return;
        }
    }

    protected final void bindScroll(ListHorizontalScroll scrollview, int position) {
        // Holds only the view bound most recently.
        scrollView = scrollview;
        // Each bind gets a new listener carrying this position, so any scroll report marks this
        // row as selected.
        scrollview.bind(new AdapterScrollListener(this, position), this, position);

        // A recycled view that is bound again to the row scrolled last is reset to its start.
        if (scrolled && selectedPosition == position) {
            scrollView.scrollToStart();
        }

    }

    public final void setSmallItemWidth(int width) {
        itemWidth = ImageLoader.dip2px(ProjectApplication.getInstance(), 120F);
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final boolean isScrolled() {
        return scrolled;
    }
}
