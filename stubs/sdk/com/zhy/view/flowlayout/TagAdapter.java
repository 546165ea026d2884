// Stand-in for the flow-layout library's TagAdapter (com.zhy.view.flowlayout.TagAdapter),
// written from the app's callers: it makes the tag views of a TagFlowLayout from a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Holds the caller's list itself: after changing it, call {@link #notifyDataChanged()}. */
public abstract class TagAdapter<T> {
    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The view showing {@code item}, made anew on each rebuild. */
    public abstract View getView(FlowLayout parent, int position, T item);

    /** Rebuilds the tag views of the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuildTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
