// Stand-in for the doodle library's DoodlePen, written from its callers in this tree.
package com.alvoro.doodle;

import com.alvoro.doodle.core.IDoodlePen;

/**
 * What a touch does: BRUSH draws, ERASER draws strokes that clear the strokes under them,
 * ERASER_PATH hands the item under the finger to onEaserPath for removal, TEXT and BITMAP ask for a new item
 * where tapped, NOONE does nothing. The others only mark items.
 */
public enum DoodlePen implements IDoodlePen {
    BRUSH, ERASER, ERASER_PATH, TEXT, BITMAP, MOSAIC, QRECT, WRECT, NOONE
}
