package com.drasatia.common.util.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the content engine: a tree of items in pre-order. An item's level is its depth
 * (roots at 0) minus the base depth of the view the tree belongs to.
 */
public class Tree {

    private final List<Object> items;
    private final Map<Object, Object> parents;
    private final Map<Object, Integer> depths;
    private final int base;

    public Tree() {
        this(new ArrayList<Object>(), new HashMap<Object, Object>(), new HashMap<Object, Integer>(), 0);
    }

    private Tree(List<Object> items, Map<Object, Object> parents, Map<Object, Integer> depths, int base) {
        this.items = items;
        this.parents = parents;
        this.depths = depths;
        this.base = base;
    }

    /**
     * Adds item under parent (null for a root). Items must be added in pre-order.
     */
    public void add(Object item, Object parent) {
        items.add(item);
        parents.put(item, parent);
        depths.put(item, parent == null ? 0 : depths.get(parent) + 1);
    }

    /**
     * @return the same tree with levels counted from base depth
     */
    Tree withBase(int baseDepth) {
        return new Tree(items, parents, depths, baseDepth);
    }

    List<Object> items() {
        return items;
    }

    int getLevel(Object item) {
        Integer depth = depths.get(item);
        return depth == null ? -1 : depth - base;
    }

    /**
     * @return the item after item in the full tree order, or null at the end
     */
    public Object getNextOf(Object item) {
        int index = items.indexOf(item);
        return index >= 0 && index + 1 < items.size() ? items.get(index + 1) : null;
    }

    /**
     * @return how item stands in the whole tree (baseItem is not used)
     */
    public Relationships relationships(Object baseItem, Object item) {
        return relationshipsIn(item, items);
    }

    /**
     * @return item's level, whether no visible sibling comes before it, and whether it is last at
     *         its level: no visible sibling comes after it and the next visible item is not deeper
     */
    Relationships relationshipsIn(Object item, Collection<Object> visible) {
        boolean first = true;
        boolean last = true;
        boolean before = true;
        boolean next = true;
        Object parent = parents.get(item);
        for (Object other : items) {
            if (other.equals(item)) {
                before = false;
            } else if (visible.contains(other)) {
                if (!before && next) {
                    // the next visible item: a deeper one is a child, so the level goes on
                    next = false;
                    last = depths.get(other) <= depths.get(item);
                }
                if (parent == null ? parents.get(other) == null : parent.equals(parents.get(other))) {
                    if (before) {
                        first = false;
                    } else {
                        last = false;
                    }
                }
            }
        }
        return new Relationships(first, last, getLevel(item));
    }
}
