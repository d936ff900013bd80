/*
 * Iterates a body tag over relations of the default article, which subclasses supply. doStartTag
 * filters them once into a list by state, placement and the start and max window. next() then
 * walks that list, storing each relation in page scope under the tag id. doAfterBody flushes each
 * buffered pass before advancing.
 */
package neo.taglib.relation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.PageContext;

import neo.taglib.template.Constants;
import neo.taglib.template.TemplateBodyTagSupport;
import neo.util.StringUtil;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.presentation.PresentationArticle;
import neo.xredsys.presentation.PresentationRelation;

public abstract class AbstractRelatedObject extends TemplateBodyTagSupport implements Constants {
    /**
     * Used as "no limit" when max is unset or negative.
     */
    private int max = 1073741823;
    private int start = 0;

    private Collection articleFields;

    private Iterator walker;
    private ArrayList relatedObjects;
    private PresentationRelation currentRelation;

    public int doStartTag() {
        try {

            // returnRelatedObjects also sets this field to the unfiltered copy. Its filtered
            // result replaces that copy here.
            relatedObjects = returnRelatedObjects(getDefaultPresentationArticle());

			walker = relatedObjects.iterator();

            return next();
        } catch (ClassCastException e) {
            BROWSER.error("ClassCastException:", e);
        } catch (NoSuchObjectException e) {
            BROWSER.error("Could not find the wanted object.", e);
        }

        // Reached only when loading or casting fails, so the body is skipped.
        return SKIP_BODY;
    }

    public int doAfterBody() {
        try {
            // The body is buffered, so each pass must be written out and cleared, or the output
            // would pile up across relations.
            getBodyContent().writeOut(getPreviousOut());
            getBodyContent().clear();
        } catch (IOException e) {
            /* skip */ }

        return next();
    }

    public void release() {
        super.release();

        // Restores the defaults so a pooled tag instance does not keep attribute values from an
        // earlier use.
        max = 1073741823;
        start = 0;

        articleFields = null;
    }

    public void setStart(String startValue) {
        // Non-numeric text throws NumberFormatException; a negative value sets the default 0.
        int parsed = Integer.parseInt(startValue);

        start = parsed >= 0 ? parsed : 0;
    }

    public void setMax(String maxValue) {
        // Non-numeric text throws NumberFormatException. A negative value means no limit.
        int parsed = Integer.parseInt(maxValue);

        max = parsed >= 0 ? parsed : 1073741823;
    }

    public void setField(String articleFieldString) {
        articleFields = articleFieldString == null ? null
                : StringUtil.parseStringCollection(articleFieldString.toUpperCase(), ",");
    }

    public PresentationRelation getCurrentRelation() {
        return currentRelation;
    }

    protected ArrayList returnRelatedObjects(PresentationArticle article) {
        boolean preview = false;
        // A non-live article is treated as a preview, so relations in every state are shown, not
        // only published ones.
        if (!article.isLive()) {
            preview = true;
        }

        ArrayList returnValue = new ArrayList();

	    relatedObjects = new ArrayList(this.getRelatedObjects(article));
        int hits = 0;
        int startIndex = 0;

        // The loop stops as soon as max relations are taken. For example, with start 2 and max 3,
        // matches 0 and 1 are skipped, 2 to 4 are returned, and later ones are not examined.
        for (int index = 0; index < relatedObjects.size() && hits < max; index++) {
            PresentationRelation pr = (PresentationRelation) relatedObjects.get(index);

            if ("published".equals(pr.getState()) || preview) {
                if (articleFields != null && articleFields.size() > 0) {
                    // Placements are compared against field names upper-cased by setField.
                    if (articleFields.contains(pr.getPlacement())) {
                        if (startIndex++ >= start) {
                            returnValue.add(pr);
                            hits++;
                        }
                    }
                } else {
                    if (startIndex++ >= start) {
                        returnValue.add(pr);
                        hits++;
                    }
                }
            }
        }

        return returnValue;
    }

    protected int next() {
        while (walker.hasNext()) {
            currentRelation = (PresentationRelation) walker.next();

			// Null entries are passed over without running the body.
			if (currentRelation != null) {
			    pageContext.setAttribute(getId(), currentRelation, PageContext.PAGE_SCOPE);

				return EVAL_BODY_TAG;
			}
        }

        return SKIP_BODY;
    }

	protected abstract Collection getRelatedObjects(PresentationArticle article);
}
