package neo.taglib.classification;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.presentation.PresentationLoader;
import neo.xredsys.presentation.PresentationTag;

/**
 * The tag exposes a PresentationTag to its body
 */

public class UseTag extends TemplateTagSupport {

private String mTagId;

private String mVar;


/**
 * <p>Looks up the PresentationTag and exposes it in the page scope</p>
 */


public int doStartTag() throws JspException {

	PresentationLoader loader = this.getPresentationLoader();

        PresentationTag tag = null;
        
	try{
	    // The tagId must parse as a URI. A syntax error is swallowed and handled the same as a tag
	    // that is not found.
	    tag = loader.getTag(new URI(getTagId()));
        }
        catch(URISyntaxException ignore){}

	// When the body is skipped, var is never set, so nothing inside or after the tag can rely on
	// it.
	if(tag == null){
            if(BROWSER.isDebugEnabled())
                    BROWSER.info("Not able to find specified PresentationTag. Will skip body.");
            //nothing to create
            return SKIP_BODY;
	}

	/*Put what we want to save in the page scope*/

	pageContext.setAttribute(getVar(),tag,PageContext.PAGE_SCOPE);

	// The body is included directly. doEndTag removes var from page scope again, so the tag is
	// only visible inside the body.
	return EVAL_BODY_INCLUDE;
}

/**
 * Removes the exposed tag from the page scope
 */

public int doEndTag() throws JspException {
    //remove the bean to get
    pageContext.removeAttribute(getVar(),PageContext.PAGE_SCOPE);
	return EVAL_PAGE;
}


/**
 * Sets the tagId attribute used to get a PresentationTag object from the
 * InfoModel.
 * 
 * @param pTagId
 */

public void setTagId(String pTagId){
    
    mTagId = pTagId;
    
}

public String getTagId(){
    return mTagId;
}

/**
 * The name to where the tag object gets copied, 
 * so that it is accessible throughout the rest of
 * the current page context.  
 */

public void setVar(String var){
	this.mVar = var;
}

/**
 * @see #setVar(String)
 */

public String getVar(){
	return this.mVar;
}


}
