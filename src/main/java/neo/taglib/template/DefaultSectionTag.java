/*
 * Loads the section named by the sectionId attribute and exposes it as "section". It can also set
 * a "docRoot" request attribute with one "../" per ancestor. A published section passes through an
 * agreement check that may abort the page. An unpublished one is shown only as a preview: either a
 * pool parameter names a pool of the frontpagePreview type, in which case the request is marked
 * no-cache, or there is no pool parameter but an "articleID" request attribute exists. Every other
 * case gets a 404, and skipPage tells doEndTag to stop the page.
 */
package neo.taglib.template;

import java.io.IOException;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import neo.util.StringUtil;
import neo.util.servlet.AgreementUtil;
import neo.xredsys.api.NoSuchObjectException;
import neo.xredsys.api.Pool;
import neo.xredsys.api.Section;
import neo.xredsys.api.Type;

/**
 * Exposes the section object.
 * */

public class DefaultSectionTag extends TemplateTagSupport implements Constants {

	private String sectionId;
	private Section section;
	/**
	 * Defaults to true, so docRoot is set unless the docRoot attribute parses to false.
	 */
	private boolean setRoot = true;
	private boolean skipPage = false;

	public void setsectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setDocRoot(String newValue) {
		this.setRoot = StringUtil.getBoolean(newValue);
	}

	public DefaultSectionTag() {
	}

	public int doStartTag() throws JspException {
		skipPage = false;
		try {
			section =
					getAPI().getObjectLoader().getSection(
						Integer.parseInt(sectionId));
		} catch (NoSuchObjectException e) {
			BROWSER.error("Could not find section with id " + sectionId, e);
			setNotFound();
			return SKIP_BODY;
		}

		Type sectionStateType = getAPI().getTypeManager().getType(
				Type.SectionStateType, "published");
		
		// Only unpublished sections enter the preview rules; published ones go to the agreement
		// check instead.
		if (section.getState() != sectionStateType.getId()) {
			//Section not in published state, preview?
			String poolId= pageContext.getRequest().getParameter("poolId");
			// "poolId" is read first, and "poolID" only when it is null or empty.
			if(StringUtil.isEmpty(poolId))
				poolId = pageContext.getRequest().getParameter("poolID");
			
			// An empty value counts as missing.
			if(poolId==null || poolId.equals("")){
				//check if articleID param exists
				if(pageContext.getRequest().getAttribute("articleID")!=null){
					pushObjects();
					return SKIP_BODY;
				}
				
				setNotFound();
				return SKIP_BODY;
			}
			
			Type type = getAPI().getTypeManager().getType(
					Type.PoolType, "frontpagePreview");
			Pool pool = getAPI().getObjectLoader().getPool(
					StringUtil.parseInt(poolId,0),
					section.getOwnerPublicationId()); 
				
			// Type ids are compared, so only a pool of the frontpagePreview pool type opens an
			// unpublished section.
			if(pool.getType().getId()==type.getId()){
				pageContext.getRequest().setAttribute("com.drasatia.nocache", Boolean.TRUE);		
			}else{
				// skip  
				setNotFound();
				return SKIP_BODY;
			}
		}else if(AgreementUtil.checkForAgreementsAbort(pageContext, section)){
			skipPage = true;
			return SKIP_BODY;
		}
		pushObjects();
		return SKIP_BODY;
	}

	
	public int doEndTag() {
		// Set by setNotFound and by the agreement abort.
		if(skipPage){
			BROWSER.warn("Will skip page. Probably because the section(" + sectionId + ") is not published.");
			return SKIP_PAGE;
		}else{
			return EVAL_PAGE;
		}
	}
	
	private void setNotFound() throws JspException {
		skipPage = true;
		ServletResponse response = pageContext.getResponse();
		if (response instanceof HttpServletResponse) {
			try {
				((HttpServletResponse) response).sendError(
					HttpServletResponse.SC_NOT_FOUND);
			} catch (IOException e) {
				throw new JspException(e);
			}
		} else {
			// Unlike a failed send, a non-HTTP response only logs; skipPage is already true at
			// this point.
			BROWSER.warn("Unexpected response object:" + response);
		}

	}

	private void pushObjects() throws JspException {
		pushDefaultObject("section", section);

		if (setRoot) {
			setDefaultDocRoot(section);
		}
	}
	
	private void setDefaultDocRoot(Section s){
		StringBuffer sb = new StringBuffer();
		
		// p advances before the test, so the section itself is not counted: a section with a
		// parent and a root grandparent yields "../../", and a root section yields "".
		for (Section p = s; (p= p.getParent()) != null; ) {
			sb.append("../");
		}
		pageContext.getRequest().setAttribute( "docRoot", sb.toString());
	}
}
