package neo.taglib.util;

import java.util.Collection;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.api.Publication;

/**
 * Retrieves the catalogs of the default publication by calling objectLoader.getCatalogs(),
 * either by type name or by numeric object type. The resulting collection is stored in the
 * page context under the id of this tag.
 *
 *<pre>
 * Example usage:
 *      <tt>&lt;util:getCatalogs type="shop" id="missing"/&gt;</tt>
 *</pre>
 */

public class GetCatalogsTag extends TemplateTagSupport {
    private String type;
    private String objectType;

    public int doStartTag() throws JspException {
        // Exactly one of type or objectType must be set. Both or neither is rejected before any
        // lookup.
        if(type == null && objectType == null) {
            throw new JspException("type or objecttype must be set");
        }

        if(type != null && objectType != null) {
            throw new JspException("Should we use type or objecttype?? Make up your mind!!");
        }

        Collection catalogs = null;
        Publication pub = getDefaultPublication();

        if(type != null) {
            catalogs = getAPI().getObjectLoader().getCatalogs(type, pub.getId());
        } else if(objectType != null) {
            try {
                // objectType is parsed with Integer.parseInt, so a non-numeric value or one
                // outside int range, such as "12a", ends in a JspException.
                catalogs = getAPI().getObjectLoader().getCatalogs(Integer.parseInt(objectType), pub.getId());
            } catch(NumberFormatException e) {
                throw new JspException("No valid objecttype set. Must be of type int");
            }
        }
        // The collection is stored at page scope under this tag's id.
        pageContext.setAttribute(getId(), catalogs);
        return EVAL_PAGE;
    }

    @Override
    public void release() {
        super.release();
        // Both attributes are cleared so the exactly-one check sees only freshly set values.
        this.type = null;
        this.objectType = null;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
