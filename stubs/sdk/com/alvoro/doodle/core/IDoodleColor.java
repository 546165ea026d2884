// Stand-in for the doodle library's IDoodleColor, written from its callers in this tree.
package com.alvoro.doodle.core;

import android.graphics.Paint;

/**
 * The colour an item is drawn with.
 */
public interface IDoodleColor {

    /** Sets this colour on the paint an item draws with. */
    void config(Paint paint);

    IDoodleColor copy();
}
