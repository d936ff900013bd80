/*
 * Finds a base node, either passed in directly or looked up as an attribute, then asks the
 * enclosing IterateTag's view for its relationships to the iterator's current item. The result
 * goes into page scope under the tag's id and into a field that nested first and last tags read
 * through getRelationships while the body runs. If no node is found or no IterateTag encloses this
 * tag, the body is skipped.
 */
package neo.taglib.view;

import com.drasatia.common.util.tree.Relationships;

import javax.servlet.jsp.PageContext;

import neo.taglib.base.IoTagSupport;
import neo.util.StringUtil;

/**
 * RelationshipTag
 * <p/>
 * Defines the base node. Needs to be used inside an iterate tag and is the parent of the first- and last-tags.
 */
public class RelationshipTag extends IoTagSupport {
    private String mScope;

    /**
     * When set, this node wins over any name and scope lookup.
     */
    private Object mNode;

    private Relationships relationships;

    public void setScope(String pScope) {
        mScope = pScope;
    }

    public void setNode(Object pNode) {
        mNode = pNode;
    }

    Relationships getRelationships() {
        return relationships;
    }

    /**
     * Starts the relationship tag by defining a base node.
     */
    public int doStartTag() {

        Object tNode = mNode;

        // Get the "about" object if none was passed in
        if (tNode == null) {
            // With no scope, findAttribute searches page, request, session and application in
            // turn, and property is not applied on this path.
            if (mScope == null) {
                tNode = pageContext.findAttribute(getName());
                if (tNode == null) {
                    BROWSER.warn("Unable to find attribute " + getName());
                }
            } else {
                if (mScope.equals("page")) {
                    tNode = pageContext.getAttribute(getName());
                } else if (mScope.equals("request")) {
                    tNode = pageContext.getRequest().getAttribute(getName());
                } else if (mScope.equals("session")) {
                    tNode = pageContext.getSession().getAttribute(getName());
                } else if (mScope.equals("application")) {
                    tNode = pageContext.getServletContext().getAttribute(getName());
                } else {
                    // An unknown scope leaves tNode null, so the check below skips the body.
                    BROWSER.error("Scope was set to an invalid value ('" + mScope + "')");
                }
                if (tNode == null) {
                    BROWSER.warn("The " + mScope + " scope did not contain the attribute " + getName());
                }
                if (!StringUtil.isEmpty(getProperty()) && tNode != null) {
                    tNode = getObjectByProperty(tNode, getProperty());
                }
            }
        }

        if (tNode == null) {
            BROWSER.error("No base node was specified or found(name=" + getName() + " node=" + mNode + " scope=" + mScope + "); no Relationship object will be defined. Body of this tag will be skipped.");
            return SKIP_BODY;
        }

        IterateTag tIterator = (IterateTag) findAncestorWithClass(this, IterateTag.class);
        if (tIterator == null) {
            BROWSER.error("The relationship tag has to be used inside an iterate tag; no Relationship object will be defined. Body of this tag will be skipped.");
            return SKIP_BODY;
        }

        // getCurrent is the item the iterator set in its latest round, so this is recomputed on
        // each pass of the iteration.
        relationships = tIterator.getView().relationships(tNode, tIterator.getCurrent());
        pageContext.setAttribute(getId(), relationships, PageContext.PAGE_SCOPE);
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Closes the relationship tag.
     */
    public int doEndTag() {
        relationships = null;
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        // relationships is not reset here because doEndTag already clears it.
        mScope = null;
        mNode = null;
    }

}
