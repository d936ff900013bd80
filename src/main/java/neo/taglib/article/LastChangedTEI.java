/*
 * Rejects a tag use that sets both format and nameFormat, or both locale and nameLocale; any other
 * attribute mix passes.
 */
package neo.taglib.article;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.DefaultIdBehaviorTEI;

public class LastChangedTEI extends DefaultIdBehaviorTEI {
	
	@Override
	public boolean isUsageValid(TagData data) {
		// Returning false makes the JSP container reject the page.
		if (data.getAttribute("format") != null && data.getAttribute("nameFormat") != null) {
			BROWSER.error("You can not set both format and nameFormat");
			return false;
		}
		if (data.getAttribute("locale") != null && data.getAttribute("nameLocale") != null) {
			BROWSER.error("You can not set both locale and nameLocale");
			return false;
		}
		return true;
	}
	
}
