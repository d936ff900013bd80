package com.drasatia.common.util.tree;

/**
 * Stand-in for the content engine: how an item stands in a view: its level and whether it is the
 * first or last of its visible siblings.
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
