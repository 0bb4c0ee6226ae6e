/*
 * Supplies a tree node with no descendants, for request managers built here.
 */
package com.a.a.e;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The node of a root n in the tree of request managers; it reports no descendants.
 */
public interface l extends RequestManagerTreeNode {
    @Override
    default Set<RequestManager> getDescendants() {
        // The empty set cannot be changed and is the same on every call.
        return Collections.emptySet();
    }
}
