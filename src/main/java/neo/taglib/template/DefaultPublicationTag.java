/*
 * Exposes the publication whose id is given by the publicationId attribute as "publication", and a
 * SectionTree built from it as "apisectiontree". Before that, requests are gated on a bootstrapper
 * shared by all instances: while it is not bootstrapped and the request lacks its token parameter,
 * the tag calls allowIncomingRequests, answers 503 and stops the page through sendingError.
 */
package neo.taglib.template;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import neo.nursery.GlobalBus;
import neo.xredsys.api.Publication;
import neo.xredsys.api.util.SectionTree;
import neo.xredsys.config.InitialBootstrapper;

import org.apache.log4j.NDC;

/**
 * Tag to expose publication object and related objects like section tree.
 */
public class DefaultPublicationTag extends TemplateTagSupport implements Constants{
	/**
	 * Looked up once when the class loads and shared by every tag instance.
	 */
	public static final InitialBootstrapper bootstrapper = 
		(InitialBootstrapper) GlobalBus.lookupSafe("/neo/io/content/InitialBootstrapper");
	private String publicationId;
 	private boolean sendingError;
	public DefaultPublicationTag() {
	}
    
	public void setPublicationId(String id){
		this.publicationId=id;
	}

	public int doStartTag() throws JspException{
		if (!bootstrapper.isBootstrapped() 
				&& pageContext.getRequest().getParameter(bootstrapper.getToken()) == null) {
			bootstrapper.allowIncomingRequests();
			try {
				HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
				response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			} catch (IOException e) {
			}
			// Set even when sendError failed, so doEndTag still stops the page.
			sendingError = true;
			return SKIP_BODY;
		}
		
		sendingError = false;
		try{
			NDC.push("TAG:defaultPublication");
			Publication publication =
				getAPI().getObjectLoader().getPublication(Integer.parseInt(publicationId));

			pushDefaultObject("publication", publication);
			pushDefaultObject("apisectiontree", new SectionTree(publication));
			return SKIP_BODY;
		}finally{
			NDC.pop();
		}
	}

    public int doEndTag() {
    	return sendingError?SKIP_PAGE:EVAL_PAGE;
    }
	
	public void release(){
		super.release();
		// Cleared so that a pooled instance does not reuse the id on its next use.
		this.publicationId=null;
 	}
}
