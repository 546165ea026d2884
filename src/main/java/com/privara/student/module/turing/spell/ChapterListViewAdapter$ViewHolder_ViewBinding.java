/*
 * Binds the five child views of a chapter row into a ChapterListViewAdapter.ViewHolder, and unbind
 * sets them back to null. The constructor throws if any id is missing from the row or has the
 * wrong type. unbind throws if it is called twice, because it clears target first and checks for
 * null on entry.
 */
package com.privara.student.module.turing.spell;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ChapterListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChapterListViewAdapter.ViewHolder target;

    public ChapterListViewAdapter$ViewHolder_ViewBinding(ChapterListViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // rootView and sectionContainer are held as plain View; only the other three are cast to a
        // specific widget class.
        target.rootView = Utils.findRequiredView(source, R.id.item_chapter_root, "field 'rootView'");
        target.chapterName = Utils.findRequiredViewAsType(source, R.id.chapter_name, "field 'chapterName'", TextView.class);
        target.sectionContainer = Utils.findRequiredView(source, R.id.section_container, "field 'sectionContainer'");
        target.sectionListView = Utils.findRequiredViewAsType(source, R.id.section_list_view, "field 'sectionListView'", ListView.class);
        target.tipArrowIV = Utils.findRequiredViewAsType(source, R.id.tip_arrow_icon, "field 'tipArrowIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChapterListViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.chapterName = null;
        target.sectionContainer = null;
        target.sectionListView = null;
        target.tipArrowIV = null;
    }
}
