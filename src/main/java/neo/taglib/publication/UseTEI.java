package neo.taglib.publication;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.base.TeiSupport;

/**
 * The validator class for the tag neo.taglib.publication.UseTag.<br>
 * This validator assures the the required parameters exists.<br>
 */
public class UseTEI extends TeiSupport {
	
	/*
	 * (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.TagExtraInfo#isValid(javax.servlet.jsp.tagext.TagData)
	 */
	public boolean isValid(final TagData pTagData) {
		
		// publicationId and publicationName exclude each other, and one of them is required, so
		// the tag always has exactly one key to look up.
		if(pTagData.getAttribute("publicationId") != null
		   && pTagData.getAttribute("publicationName") != null) {
			BROWSER.error("You can not set both publicationId and publicationName");
			return false;
		}

		if(pTagData.getAttribute("publicationId") == null 
		   && pTagData.getAttribute("publicationName") == null) {
			BROWSER.error("You must set either publicationId or publicationName");
			return false;
		}
		return true;
	}
}
