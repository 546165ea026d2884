// Stand-in for the doodle library's IDoodleItemListener, written from its callers in this tree.
package com.alvoro.doodle.core;

/**
 * Told when a property of an item changes.
 */
public interface IDoodleItemListener {

    void onPropertyChanged(int property);
}
