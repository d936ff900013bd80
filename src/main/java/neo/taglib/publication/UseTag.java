package neo.taglib.publication;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;
import neo.util.servlet.RequestScopeStack;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.api.Publication;
import neo.xredsys.api.util.SectionTree;

/**
 * Puts the publication object on top of the stack. And onto that a
 * apiSectionTree created for this publication.
 */
public class UseTag extends TemplateTagSupport {

    /**
     * True when the publication object was retrieved and pushed onto the
     * stack, so doEndTag() knows whether to pop it again.
     */
    private boolean inUse = false;
    /* publicationName */
    private String publicationName;

    /* publicationId */
    private int publicationId;

    /**
     * inUse is set before the lookup and cleared on a null result, so doEndTag pops only when this
     * tag really pushed both objects.
     */
    public int doStartTag() throws JspException {
        this.inUse = true;
        Publication publication = this.getPublication();
        if (publication == null) {
            this.inUse = false;
            return (SKIP_BODY);
        }

        if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("now pushing Publication(" + publication.getId() + ") onto the stack.");
        }

        // The publication and its section tree are pushed together and doEndTag pops both, so
        // these two keys must stay paired.
        this.pushDefaultObject("publication", publication);
        this.pushDefaultObject("apisectiontree", new SectionTree(publication));
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Pops the Publication from the stack.
     */
    public int doEndTag() throws JspException {
        if (this.inUse) {

            if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                // Peek runs before the pops below, while the publication is still on the stack.
                Publication publication = (Publication) RequestScopeStack.instance.peek(this.pageContext.getRequest(), "publication");
                BROWSER.debug("now poping Publication(" + publication.getId() + ") from the stack.");
            }

            this.popDefaultObject("publication");
            this.popDefaultObject("apisectiontree");
        }

        return (EVAL_PAGE);
    }

    public void release() {
        super.release();

        // With the id back at 0 and no name, getPublication returns null, so a reused handler
        // skips its body until an attribute is set again.
        this.publicationId = 0;
        this.publicationName = null;
    }

    public void setPublicationName(String pPublicationName) {
        this.publicationName = pPublicationName;
    }

    public void setPublicationId(String pPublicationId) {
        // The -1 fallback fails the positive-id test in getPublication, so an unparsable id
        // behaves like an unset one.
        this.publicationId = StringUtil.parseInt(pPublicationId, -1);
    }

    /**
     * Tries to retrive a publication object based on the name or id.
     * 
     * @return Tries to fetch the publication object based on name or id. Null
     *         is retorned if the id/name didnt exists.
     */
    private Publication getPublication() {
        try {
            // A non-empty name wins over the id, and only ids above zero are looked up.
            if (!StringUtil.isEmpty(this.publicationName)) {
                return this.getAPI().getObjectLoader().getPublication(this.publicationName);
            } else if (this.publicationId > 0) {
                return this.getAPI().getObjectLoader().getPublication(this.publicationId);
            } else {
                return null;
            }
        } catch (NoSuchObjectException e) {
            // A missing publication is logged and turned into null, so the tag skips its body
            // instead of failing the page.
            BROWSER.error("Could not load publication.", e);
        }

        return null;
    }
}
