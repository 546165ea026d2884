// Stand-in for the doodle library's DoodleShape, written from its callers in this tree.
package com.alvoro.doodle;

import com.alvoro.doodle.core.IDoodleShape;

/**
 * HAND_WRITE follows the finger; the others are drawn between two corners (DoodlePath.updateXY).
 */
public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, ARROW, FILL_CIRCLE, FILL_RECT, HOLLOW_RECT, HOLLOW_RECT_Q, HOLLOW_RECT_W
}
