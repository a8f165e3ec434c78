/*
 * Checks two ANYPC_NODE flags. isOnline follows whether location is non-empty. isLanOnly holds for
 * any comments_id of zero or below, including negatives, and fails for a positive one.
 */
package com.soldatec.alarmeye;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnyPcNodeTest {
    @Test
    public void onlineWhenLocationIsSetAndLanOnlyWithoutPositiveCommentsId() {
        ANYPC_NODE node = new ANYPC_NODE();
        node.location = "";
        assertFalse(node.isOnline());
        node.location = "cn";
        assertTrue(node.isOnline());

        node.comments_id = 0;
        assertTrue(node.isLanOnly());
        node.comments_id = -3;
        assertTrue(node.isLanOnly());
        node.comments_id = 4321;
        assertFalse(node.isLanOnly());
    }
}
