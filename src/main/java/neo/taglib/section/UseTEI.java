/*
 * Requires exactly one way of naming the section: section, sectionId, uniqueName, name, or the
 * pair source/sourceId, which counts as a single choice.
 */
package neo.taglib.section;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.base.TeiSupport;

/**
 * Tag extra info for neo.taglib.section.UseTag.
 */
public class UseTEI extends TeiSupport {

	public boolean isValid(TagData pData) {
		// valid records whether an earlier attribute was already found, so the second attribute
		// present in the order section, sectionId, uniqueName, name, source pair triggers the
		// error.
		boolean valid = false;
		if (pData.getAttribute("section") != null)
			valid = true;

		if (pData.getAttribute("sectionId") != null) {
			if (valid == true) {
				BROWSER
						.error(
								"You are not allowd to specify more then one of the following attributes: section, sectionId, uniqueName, name or source/sourceId");
				return false;
			} else {
				valid = true;
			}
		}
		if (pData.getAttribute("uniqueName") != null) {
			if (valid == true) {
				BROWSER
						.error(
								"You are not allowd to specify more then one of the following attributes: section, sectionId, uniqueName, name or source/sourceId");
				return false;
			} else {
				valid = true;
			}
		}
		if (pData.getAttribute("name") != null) {
			if (valid == true) {
				BROWSER
						.error(
								"You are not allowd to specify more then one of the following attributes: section, sectionId, uniqueName, name or source/sourceId");
				return false;
			} else {
				valid = true;
			}
		}

		// One of source and sourceId without the other is rejected even when no other attribute is
		// set.
		if ((pData.getAttribute("source") != null && pData.getAttribute("sourceId") == null)
				|| (pData.getAttribute("source") == null && pData.getAttribute("sourceId") != null)) {
			BROWSER.error("You must specify both source and sourceId");
			return false;
		}
		
		if ((pData.getAttribute("source") != null && pData.getAttribute("sourceId") != null)) {
			if (valid == true) {
				BROWSER.error("You are not alowd to specify more then one of the following attributes: section, sectionId, uniqueName, name or source/sourceId");
				return false;
			} else {
				valid = true;
			}
		}
		
		// valid still false means no attribute was set; the error is logged and false returned.
		if (valid == false) {
			BROWSER
					.error("You MUST one of the following attributes: section, sectionId, uniqueName, name or source/sourceId");
		}

		return valid;
	}
}
