package neo.taglib.view;

import neo.taglib.base.IoBodyTagSupport;

/**
 * ForEachLevelTag
 * <p/>
 * Evaluates the body for every level. Needs to be used inside the iterate tag.
 */
public class ForEachLevelTag extends IoBodyTagSupport {
    /**
     * Sets the level, where to start at.
     */
    public void setStartAt(int pStartAt) {
        startAt = pStartAt;
    }

    public int getStartAt() {
        return startAt;
    }

    /**
     * Starts the additional iterator tag.
     */
    public int doStartTag() {
        // Level restarts at startAt on every start, and next() raises it before each body. The
        // body therefore runs once per level from startAt+1 up to the iterator's level. With
        // startAt 0 and level 3, it runs three times.
        level = startAt;
        return next();
    }

    /**
     * Iterates: writes out the body and moves on to the next level.
     */
    public int doAfterBody() {
        try {

            // Each round's buffered output is flushed and cleared so it is not repeated; IO errors
            // are dropped.
            getBodyContent().writeOut(getPreviousOut());
            getBodyContent().clear();
        }
        catch (Exception ioe) {
        }
        return next();
    }

    public void release() {
        super.release();
        startAt = 0;
    }

    /**
     * Checks, if the next element has to get handled.
     *
     * @return bodyInclude, if the next value has to be processed.
     */
    protected int next() {
        // An enclosing iterate tag is assumed; its current level bounds the loop.
        IterateTag tIterateTag = (IterateTag) findAncestorWithClass(this, IterateTag.class);
        if (level < tIterateTag.getLevel()) {
            level++;
            return EVAL_BODY_AGAIN;
        } else {
            return SKIP_BODY;
        }
    }

    // Internal member variables.

    private int startAt;
    private int level;
}
