// Stand-in for the doodle library's IDoodle, written from its callers in this tree.
package com.alvoro.doodle.core;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A drawing surface: a bitmap with items drawn over it, in bitmap coordinates.
 */
public interface IDoodle {

    Bitmap getBitmap();

    /** Bitmap pixels per screen pixel at the fitted size, so sizes given in units look alike on any bitmap. */
    float getUnitSize();

    void setSize(float size);

    float getSize();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    /** A copy of the items in drawing order, so callers may remove items while walking it. */
    List<IDoodleItem> getAllItem();

    void addItem(IDoodleItem item);

    void addItem(IDoodleItem item, int correctId);

    void removeItem(IDoodleItem item);

    void clear();

    void refresh();

    void setIsDrawableOutside(boolean isDrawableOutside);

    boolean isDrawableOutside();

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    void setZoomerScale(float scale);

    /** A student only looks: touches then change nothing. */
    void setStudent(boolean isStudent);

    void setUUID(long uuid);
}
