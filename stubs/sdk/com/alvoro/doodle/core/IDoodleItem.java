// Stand-in for the doodle library's IDoodleItem, written from its callers in this tree.
package com.alvoro.doodle.core;

import android.graphics.Canvas;

/**
 * Something drawn on a doodle, in bitmap coordinates.
 */
public interface IDoodleItem {

    String getItemName();

    void setItemName(String name);

    int getCorrectID();

    void setCorrectId(int correctId);

    IDoodleColor getColor();

    /** Whether touches (the eraser) may change or remove this item. */
    boolean isDoodleEditable();

    void draw(Canvas canvas);

    /** Whether the point, in bitmap coordinates, lies on this item. */
    boolean contains(float x, float y);
}
