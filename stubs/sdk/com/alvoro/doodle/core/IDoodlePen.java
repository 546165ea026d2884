// Stand-in for the doodle library's IDoodlePen, written from its callers in this tree.
package com.alvoro.doodle.core;

/**
 * A pen: what a touch on the doodle does.
 */
public interface IDoodlePen {
}
