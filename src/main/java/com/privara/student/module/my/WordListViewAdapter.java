/*
 * Adapts a list of NewWordToShow items into rows of two kinds: a date header and a word entry.
 * getView asks getItemViewType, which reads each item's getType, then inflates the matching layout
 * and fills in either the header's date or the word's content. A selected word gets a highlight
 * background and white text.
 */
package com.privara.student.module.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privara.student.R;

import java.util.List;

public class WordListViewAdapter extends BaseAdapter {
    /**
     * These are the row kinds that NewWordToShow.getType returns and getView tests; an item with
     * any other value gets a null row.
     */
    public static final int TITLE = 1;
    public static final int CONTENT = 2;

    private Context context;
    private List<NewWordToShow> list;

    public WordListViewAdapter(Context context, List<NewWordToShow> list) {
        // Keeps the application context rather than the caller's, so the adapter holds no
        // Activity; both row layouts are inflated from it.
        this.context = context.getApplicationContext();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever the list shifts.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = null;
        int type = getItemViewType(i);
        switch (type) {
            case TITLE:
                // A new row is inflated on every call; the recycled view argument is never reused.
                v = LayoutInflater.from(context).inflate(R.layout.item_new_word_title, viewGroup, false);
                TextView dateTv = (TextView) v.findViewById(R.id.date_tv);
                dateTv.setText(list.get(i).getDate());
                break;
            case CONTENT:
                v = LayoutInflater.from(context).inflate(R.layout.item_new_word_content, viewGroup, false);
                //content
                TextView wordTv = (TextView) v.findViewById(R.id.word_tv);
                wordTv.setText(list.get(i).getData().getContent());
                if (list.get(i).isSelected()) {
                    wordTv.setBackgroundResource(R.drawable.en_chapter_select_bg);
                    wordTv.setTextColor(android.graphics.Color.WHITE);
                } else {
                    wordTv.setTextColor(context.getResources().getColor(R.color.common_text_color));
                }
                break;
        }
        return v;
    }


}
