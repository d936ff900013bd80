/*
 * Validates profile tag attributes at translation time: profileId and name may not both be given,
 * and property requires name. Each failure logs an error and returns false.
 */
package neo.taglib.profile;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.TeiSupport;

public class ProfileTEI extends TeiSupport {

	protected boolean isUsageValid(TagData tagData) {
		boolean isProfileIdEmpty = tagData.getAttribute("profileId") == null ?
			true : false;
		
		boolean isNameEmpty = tagData.getAttribute("name") == null ? true : false;
		boolean isPropertyEmpty = tagData.getAttribute("property") == null ?
			true : false;
		
		
		if (!isProfileIdEmpty && !isNameEmpty) {
			BROWSER.error("You can only specify one of the following attributes: "
				+ "profileId or name");
			return false;
		}
		// For example, property given with neither name nor profileId fails here.
		if (!isPropertyEmpty && isNameEmpty) {
			BROWSER.error("You can not specify the 'property' attribut without the 'name' attribute");
			return false;
		}
		
		return true;
	}
}
