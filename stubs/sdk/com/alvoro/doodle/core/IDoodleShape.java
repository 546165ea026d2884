// Stand-in for the doodle library's IDoodleShape, written from its callers in this tree.
package com.alvoro.doodle.core;

/**
 * A shape: the outline a pen draws.
 */
public interface IDoodleShape {
}
