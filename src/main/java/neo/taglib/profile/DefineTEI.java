/*
 * Declares the tag's id as a PresentationProfile scripting variable, visible after the tag, and
 * inherits ProfileTEI's attribute checks.
 */
package neo.taglib.profile;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class DefineTEI extends ProfileTEI {
	public DefineTEI() {
		super();
	}
	
	public VariableInfo[] getVariableInfo(TagData td) {
		return new VariableInfo[] {new VariableInfo(
			td.getId(), "neo.xredsys.presentation.PresentationProfile",
			true, VariableInfo.AT_END)};
	}
}
