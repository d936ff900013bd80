/*
 * Base class for template tags that read the current publication, section, section tree,
 * presentation pool and article from a per-request stack keyed by the names in Constants.
 * Subclasses can push values onto that stack and must pop them again. CallTemplateTag, for
 * example, pushes each parameter before including a page and pops it in a finally block, so the
 * included page sees the values only while it runs.
 */
package neo.taglib.template;

import com.drasatia.presentation.ThreadLocalPresentationLoader;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

import neo.taglib.base.IoTagSupport;
import neo.util.servlet.RequestScopeStack;
import neo.xredsys.api.Publication;
import neo.xredsys.api.Section;
import neo.xredsys.api.util.SectionTree;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationLoader;
import neo.xredsys.presentation.PresentationPool;

public class TemplateTagSupport extends IoTagSupport implements Constants {
    protected static final String SECTION_USE_INSTANCE = "neo.xredsys.presentation.Section";

    public TemplateTagSupport() {
    }

    public void release() {
        super.release();
    }

    protected Publication getDefaultPublication() {
        ServletRequest request = pageContext.getRequest();

        // peek returns the top value for the key without removing it. A missing publication is
        // logged as an error but still returned as null, so callers must check for null.
        Publication p = (Publication) RequestScopeStack.instance.peek(request, REQUEST_PUBLICATION_INSTANCE);
        if (p == null) {
            BROWSER.error("There was no default publication");
        }
        return p;
    }

    protected SectionTree getSectionTree() {
        ServletRequest request = pageContext.getRequest();
        SectionTree s = (SectionTree) RequestScopeStack.instance.peek(request, REQUEST_SECTIONTREE_INSTANCE);
        if (s == null) {
            BROWSER.error("There was no default section tree");
        }
        return s;
    }

    protected Section getDefaultSection() {
        ServletRequest request = pageContext.getRequest();
        Section s = (Section) RequestScopeStack.instance.peek(request, REQUEST_SECTION_INSTANCE);
        if (s == null) {
            BROWSER.error("There was no default section");
        }
        return s;
    }

    protected PresentationPool getDefaultPresentationPool() {
        ServletRequest request = pageContext.getRequest();
        PresentationPool pool = (PresentationPool) RequestScopeStack.instance.peek(request, REQUEST_PRESENTATIONPOOL_INSTANCE);

        Section section = getDefaultSection();
        // A pool from the stack is reused only if it belongs to the current section. Example: if
        // the stacked pool has section 5 and the current section is 7, the active pool for section
        // 7 is loaded instead. If there is no current section, the stacked pool, or null, is
        // returned unchanged.
        if (section != null && (pool == null || pool.getSectionId() != section.getId())) {
            pool = getPresentationLoader().getActivePool(section.getId());
        }
        if (isLoggingEnabled()) {
            if (pool == null) {
                BROWSER.error("There was no default Presentation Pool");
            } else if (BROWSER.isDebugEnabled()) {
                BROWSER.debug("Getting PresentationPool with poolId:" + pool.getId() + " and sectionId:" + pool.getSectionId());
            }
        }
        return pool;
    }

    protected PresentationArticle getDefaultPresentationArticle() {
        ServletRequest request = pageContext.getRequest();
        PresentationArticle article = (PresentationArticle) RequestScopeStack.instance.peek(request,
                REQUEST_PRESENTATIONARTICLE_INSTANCE);
        // A missing article is logged only at info level, unlike the error logged for a missing
        // publication or section.
        if (article == null) {
            if (BROWSER.isInfoEnabled()) {
                BROWSER.info("There was no default Presentation Article");
            }
        }
        return article;
    }

    protected void pushDefaultObject(String key, Object object) throws JspException {
        ServletRequest request = pageContext.getRequest();
        // Each push needs a matching popDefaultObject with the same key on the same request, or
        // the value stays visible to later lookups.
        RequestScopeStack.instance.push(request, key, object);
    }

    protected void popDefaultObject(String key) throws JspException {
        ServletRequest request = pageContext.getRequest();
        RequestScopeStack.instance.pop(request, key);
    }

    protected String getTemplateNameFor(String type, String templateName) {
        // Example: type "article" and name "big" give "/template/article_big.jsp".
        return "/template/" + type + "_" + templateName + ".jsp";
    }

    protected void print(String s) throws JspException {
        // A null string prints nothing.
        if (s == null) {
            return;
        }
        try {
            pageContext.getOut().print(s);
        } catch (IOException e) {
            // Only the IOException message is kept; the exception is not attached as the cause.
            throw new JspException("Content was bad, the user didn't want it!!" + e.getMessage());
        }
    }

    /**
     * The moment a preview pool is shown as of: now.
     */
    protected java.util.Date getNow() {
        // Each call creates a new Date.
        return new java.util.Date();
    }

    protected PresentationLoader getPresentationLoader() {
        // The loader is taken from a thread-local, so it belongs to the current thread.
        return ThreadLocalPresentationLoader.getPresentationLoader();
    }
}
