/*
 * Renders one named element of the default presentation pool. doStartTag includes the body so that
 * nested parameter tags can fill params through addParameter. doEndTag then finds the pool element
 * by the tag's name and pushes its article and each collected parameter as default objects. It
 * sets the "elementName" request attribute and includes the element's layout file. Afterward it
 * restores the previous "elementName", so element tags can nest, pops everything it pushed, and
 * clears params for the next use. An element is skipped silently when it is missing, has no
 * article, or its article's home section is unpublished and no pool parameter is present.
 */
package neo.taglib.template;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

import neo.taglib.util.AcceptParameter;
import neo.util.StringUtil;
import neo.xredsys.api.Type;
import neo.xredsys.presentation.PoolElement;

import org.apache.log4j.NDC;

/**
 * ElementTag iterates through the PresentationPool of the section, finds the PresentationElement with matching name
 * and includes the layout for the element.
 *
 */

public class ElementTag extends TemplateTagSupport implements Constants, AcceptParameter {
    
    /**
     * Filled while the body runs and always emptied in the outer finally, including on early
     * returns.
     */
    private Map params = new HashMap();
    
    /**
     * The request attribute key that holds the name of the pool element
     * currently being processed.
     */
	private static final String ELEMENT_NAME = "elementName";
        
    /** Creates a new instance of ElementTag */
    public ElementTag() {
    }
    
    
    public void addParameter(String parameterName, Object value) {
        params.put(parameterName, value);
    }
    
    public int doStartTag() throws JspException {
        return EVAL_BODY_INCLUDE;
    }
    
    
    public int doEndTag() throws JspException {
        // NDC is pushed only when info logging is on, and this flag keeps the pop paired with that
        // push.
        boolean nc = false; // So as to avoid NDC.pop() at finally, if no NDC.push has been made.

	Object oldElement = null;
	int result = EVAL_PAGE;

        try {
            if (LOGGER.isInfoEnabled()) {
                NDC.push("TAG:ElementTag(" + getName() + ")"); 
                nc = true; 
            }
            PoolElement element = getDefaultPresentationPool().getPoolElement(getName());
            if (element == null) {
                if (isLoggingEnabled() && BROWSER.isInfoEnabled())
                    BROWSER.info("Presentation of element " + getName() + " skipped: There was no article there.");
                return EVAL_PAGE;
            }
            // A slot can exist in the pool with no article desked into it; it renders nothing.
            if (element.getArticle(getDefaultPublication().getId()) == null) {
                if (isLoggingEnabled() && BROWSER.isDebugEnabled())
                    BROWSER.debug("No element was desked in position '" + getName() + "'.");               
                return EVAL_PAGE;
            }

            Type sectionStateType = getAPI().getTypeManager().getType(
                Type.SectionStateType, "published");
            //check state of the article's home section
            if(element.getArticle(getDefaultPublication().getId())
                .getHomeSection().getState()!=sectionStateType.getId()){    
                // Only presence matters here: any non-empty "poolID" or "poolId" lets an article
                // from an unpublished home section render as a preview.
                String poolId= pageContext.getRequest().getParameter("poolID");
                if(poolId==null) 
                    poolId=pageContext.getRequest().getParameter("poolId");            
                if(StringUtil.isEmpty(poolId)){               
                    return EVAL_PAGE;
                }
            }

            pushDefaultObject("article", element.getArticle(getDefaultPublication().getId()));
            // Saved so that an element tag nested inside another one's layout does not erase the
            // outer name.
            oldElement = pageContext.getRequest().getAttribute(ELEMENT_NAME);	 
            try {
                Iterator i = params.keySet().iterator();
                while(i.hasNext()) {
                    String key = (String) i.next();
                    pushDefaultObject(key, params.get(key));
                    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
                        BROWSER.debug("pushDefaultObject(key, params.get(key)): key=" + key + " params.getKey(key)=" + params.get(key));
                }		
                pageContext.getRequest().setAttribute(ELEMENT_NAME, getName());
                // A ServletException from the include is logged and the page goes on; an
                // IOException reaches the outer catch and is rethrown as a JspException.
                pageContext.include(element.getLayoutFileName());
            } catch (ServletException e) {
                BROWSER.error("An exception occured when processing " + getName() + ":", e);
		result = EVAL_PAGE; 
            }
	    finally {
		if (oldElement!=null){
		    pageContext.getRequest().setAttribute(ELEMENT_NAME, oldElement);		
		}else{
		    pageContext.getRequest().removeAttribute(ELEMENT_NAME);		
		}
		// params has not been cleared yet, so the same keys pushed above are popped here.
		popDefaultObject("article");
                Iterator i = params.keySet().iterator();
                while(i.hasNext()) {
                    String key = (String) i.next();
                    popDefaultObject(key);      
                    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
                        BROWSER.debug("popDefaultObject(key): key=" + key);
                }
            }
        } catch (IOException e) {
                BROWSER.info("an IO Exception occured when processing " + getName() + ": " + e);
                LOGGER.error("Stack trace:", e);
            throw new JspException("An input/output error occured: " + e.getMessage());
        } catch (JspException e) {
                BROWSER.error("An exception occured when processing " + getName() + ":", e);
                LOGGER.error("Stack trace:", e);
            return EVAL_PAGE;
        } finally {
            // Runs after the inner finally, so popping has already used the keys.
            params.clear();
	    if (isLoggingEnabled() && BROWSER.isDebugEnabled())
                        BROWSER.debug("Cleared all parameters from hashMap");
            if (nc) NDC.pop();
        }
        return result;
    }
    
    public void release() {
        super.release();
    }
    
}
