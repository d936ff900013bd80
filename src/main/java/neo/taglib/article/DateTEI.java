/*
 * Rejects a date tag that sets both the format and nameFormat attributes, logging an error and
 * returning false.
 */
package neo.taglib.article;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.DefaultIdBehaviorTEI;

public class DateTEI extends DefaultIdBehaviorTEI {

	protected boolean isUsageValid(TagData data) {
		if ((data.getAttribute("format") != null)
				&& (data.getAttribute("nameFormat") != null)) {
			BROWSER.error("You can not set both name and nameFormat");
			return false;
		}

		return true;
	}

}
