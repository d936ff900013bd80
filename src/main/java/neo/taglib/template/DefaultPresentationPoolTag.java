/*
 * Exposes a presentation pool as the default "pool" object. When a pool id parameter is present,
 * the pool is loaded for the default section, that id and the current time, but only if the
 * "token" parameter is valid for the API pool. Without the parameter, the default section's own
 * pool is used, stale data allowed. A bad token or non-numeric id sends a 404 and sets skipPage
 * for doEndTag, and the NDC push is popped in finally so the logging context stays balanced on
 * every exit.
 */
package neo.taglib.template;

import java.io.IOException;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import neo.xredsys.presentation.PresentationLoader;

import org.apache.log4j.NDC;

public class DefaultPresentationPoolTag extends TemplateTagSupport implements Constants {
    private boolean skipPage = false;
    
    public DefaultPresentationPoolTag() {
    }
    
    public int doStartTag() throws JspException{
        // Reset because a pooled instance may still hold the flag from a previous request.
        skipPage = false;
        try{
            NDC.push("TAG:defaultPresentationPool");
            int sectionId = getDefaultSection().getId();
            String poolIdStr = pageContext.getRequest().getParameter("poolID");
            PresentationLoader loader = getPresentationLoader();

            // "poolID" wins; "poolId" is read only when the first is absent, so "?poolId=12" still
            // selects pool 12.
            if (poolIdStr==null) 
                poolIdStr = pageContext.getRequest().getParameter("poolId");
            if (poolIdStr != null) {
                
                    try {
                        // A value such as "abc" makes parseInt throw, which the catch below turns
                        // into a 404.
                        if (getAPI().getObjectLoader().isTokenValid(
                            getAPI().getObjectLoader().getPool(Integer.parseInt(poolIdStr), getDefaultPublication().getId()), 
                            pageContext.getRequest().getParameter("token"))) {
                            pushDefaultObject("pool", loader.getPool(sectionId, 
                                    Integer.parseInt(poolIdStr), getDefaultPublication().getId(), getNow()));  
                        } else {
                            setNotFound();
                            return SKIP_BODY;
                        }
                    } catch (NumberFormatException nfe) {
                            BROWSER.warn("Got an error", nfe);
                        setNotFound();
                        return SKIP_BODY;
                    }
            } else {
                // No pool id means normal display of the section's pool, with no token needed.
                pushDefaultObject("pool", loader.getPool(sectionId, allowStale()));
            }
            return SKIP_BODY;
        }finally{
            NDC.pop();
        }
    }
    
    public int doEndTag() {
        return skipPage ? SKIP_PAGE : EVAL_PAGE;
    }
    
    public void release(){
        super.release();
    }
    
    private void setNotFound() throws JspException{
        // Set before sending so that doEndTag skips the page even when sending the error throws.
        skipPage = true;
        ServletResponse response = pageContext.getResponse();
        if (response instanceof HttpServletResponse) {
            try {
                ((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND);
            } catch (IOException e) {
                throw new JspException(e);
            }
        }else{
            throw new JspException("Unexpected response object:" + response);
        }

    }
}
