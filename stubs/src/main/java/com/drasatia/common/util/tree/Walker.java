package com.drasatia.common.util.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the content engine: a walk over a view's items in tree order.
 */
public class Walker {

    private final List<Object> items;
    private final Tree tree;
    private int index;

    Walker(Collection<Object> items, Tree tree) {
        this.items = new ArrayList<Object>(items);
        this.tree = tree;
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Object next() {
        return items.get(index++);
    }

    /**
     * @return the level of the item last returned by next()
     */
    public int getLevel() {
        return tree.getLevel(items.get(index - 1));
    }
}
