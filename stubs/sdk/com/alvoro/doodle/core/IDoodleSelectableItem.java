// Stand-in for the doodle library's IDoodleSelectableItem, written from its callers in this tree.
package com.alvoro.doodle.core;

/**
 * An item that can be selected and whose size and colour can be changed.
 */
public interface IDoodleSelectableItem extends IDoodleItem {

    void setSize(float size);

    void setColor(IDoodleColor color);

    void setSelected(boolean selected);

    boolean isSelected();
}
