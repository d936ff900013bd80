package com.drasatia.common.util.tree;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the content engine: the visible part of a tree, walked in tree order. Levels are
 * counted from the view's base depth.
 */
public class View {

    private final Tree tree;
    private final Set<Object> visible = new LinkedHashSet<Object>();

    /**
     * @param items the visible items
     * @param baseDepth the depth that is level 0
     */
    public View(Tree tree, Collection<?> items, int baseDepth) {
        this(tree.withBase(baseDepth), items);
    }

    private View(Tree based, Collection<?> items) {
        tree = based;
        for (Object item : based.items()) {
            if (items.contains(item)) {
                visible.add(item);
            }
        }
    }

    /**
     * @return a pre-order walk over the visible items
     */
    public Walker walker() {
        return new Walker(visible, tree);
    }

    /**
     * @return the items of this view and of other (none when null), with this view's levels
     */
    public View include(View other) {
        Set<Object> items = new HashSet<Object>(visible);
        if (other != null) {
            items.addAll(other.visible);
        }
        return new View(tree, items);
    }

    /**
     * @return the items of this view that are not in other (all when null), with this view's levels
     */
    public View exclude(View other) {
        Set<Object> items = new HashSet<Object>(visible);
        if (other != null) {
            items.removeAll(other.visible);
        }
        return new View(tree, items);
    }

    public boolean isItemInView(Object item) {
        return visible.contains(item);
    }

    /**
     * @return how item stands in this view: its level, whether it is the first of its visible
     *         siblings, and whether it is the last at its level (baseItem is not used)
     */
    public Relationships relationships(Object baseItem, Object item) {
        return tree.relationshipsIn(item, visible);
    }

    /**
     * @return the whole tree, with this view's levels
     */
    public Tree getTree() {
        return tree;
    }
}
