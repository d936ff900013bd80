/*
 * Tells the JSP translator what scripting variable the string tag defines, and checks attribute
 * combinations at translation time. getVariableInfo picks the variable's Java type from the method
 * and type attributes, and isUsageValid rejects invalid combinations, logging the reason for each.
 */
package neo.taglib.collection;

import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.taglib.TeiSupport;
import neo.util.StringUtil;

public class StringTEI extends TeiSupport {
	
	public StringTEI() {
		super();
	}

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.TagExtraInfo#getVariableInfo(javax.servlet.jsp.tagext.TagData)
	 */
	public VariableInfo[] getVariableInfo(TagData td) {
		// The variable is a String for merge. For split it is the 'type' attribute, ArrayList when
		// that is empty or 'collection', and HashMap for 'map', as StringTag creates them. AT_END
		// makes it visible only after the tag.
		String type = null;
		if ("merge".equals(td.getAttributeString("method"))) {
			type = "java.lang.String";
		} else {
			if (StringUtil.isEmpty(td.getAttributeString("type"))
					|| StringTag.COLLECTION.equalsIgnoreCase(td.getAttributeString("type"))) {
				type = "java.util.ArrayList";
			} else if (StringTag.MAP.equalsIgnoreCase(td.getAttributeString("type"))) {
				type = "java.util.HashMap";
			} else {
				// Any other type value is taken as a class name as written, the same class
				// StringTag instantiates by reflection.
				type = td.getAttributeString("type");
			}
		}
		return(new VariableInfo[] {
			new VariableInfo(td.getId(), type, true, VariableInfo.AT_END)});
	}
	
	protected boolean isUsageValid(TagData td) {
		
		// Case matters here, so 'Split' fails this check even though StringTag compares the method
		// ignoring case.
		if (!"merge".equals((String) td.getAttribute("method")) &&
				!"split".equals((String) td.getAttribute("method"))) {
			
			BROWSER.error("'method' must be set to either 'split' "
					+ "or 'merge'.");
			return false;
		}
		
		if (null != td.getAttribute("value") && null != td.getAttribute("name")) {
			BROWSER.error("Not allowd to specify both 'value' and 'name'.");
			return false;
		}
		
		if (null ==  td.getAttribute("name") && null != td.getAttribute("property")) {
			BROWSER.error("Not allowd to specify 'property' without 'name'.");
			return false;
		}

		if ("merge".equals((String) td.getAttribute("method")) && null != td.getAttribute("value")) {
			Object obj = td.getAttribute("value");
			// A request-time expression yields REQUEST_TIME_VALUE, whose real type is unknown
			// until the page runs, so it passes. Only a literal value that is neither a Map nor a
			// Collection is rejected.
			if (!(obj instanceof Map) && !(obj instanceof Collection) && obj != TagData.REQUEST_TIME_VALUE) {
				BROWSER.error("Object sent into 'value' must be either be instanceof java.util.Map or java.util.Collection when method is set to merge");
				return false;
			}
		}
		
		return true;
	}
}
