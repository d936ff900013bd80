package com.drasatia.common.util.tree;

/**
 * Stand-in for the content engine: how an item stands in a view: its level, whether it is the
 * first of its visible siblings, and whether it is the last at its level (no visible sibling after
 * it, and its visible children, if any, do not come next).
 */
public class Relationships {

    private final boolean first;
    private final boolean lastInView;
    private final int level;

    Relationships(boolean first, boolean lastInView, int level) {
        this.first = first;
        this.lastInView = lastInView;
        this.level = level;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLastInView() {
        return lastInView;
    }

    public int getLevel() {
        return level;
    }
}
