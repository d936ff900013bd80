/*
 * Checks that a section tag names its section in at most one way: section, sectionId, uniqueName,
 * or name optionally refined by property, with a lone property rejected.
 */
package neo.taglib.section;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.TeiSupport;

public class SectionTEI extends TeiSupport {

    public boolean isUsageValid(TagData pTagData) {
        boolean sectionIsNotSet = (pTagData.getAttribute("section") == null);
        boolean sectionIdIsNotSet = (pTagData.getAttribute("sectionId") == null);
        boolean nameIsNotSet = (pTagData.getAttribute("name") == null);
        boolean propertyIsNotSet = (pTagData.getAttribute("property") == null);
        boolean uniqueNameIsNotSet = (pTagData.getAttribute("uniqueName") == null);
        
        if(sectionIsNotSet && sectionIdIsNotSet && nameIsNotSet && propertyIsNotSet && uniqueNameIsNotSet) {
        	// no atributes is set, but thats ok - we will revert back to superclass (TemplateTag) default section
        	return true;
        }
        
    	if(!sectionIsNotSet && (!sectionIdIsNotSet || !nameIsNotSet || !propertyIsNotSet || !uniqueNameIsNotSet)) {
    		BROWSER.error("You can only specify one of the following attributes: Section, SectionId, name/property or uniqueName");
    		return false;
    	}

        if (!sectionIdIsNotSet && (!sectionIsNotSet || !nameIsNotSet || !propertyIsNotSet || !uniqueNameIsNotSet)) {
            BROWSER.error("You can only specify one of the following attributes: Section, SectionId, name/property or uniqueName");
            return false;
        }

        // property is not in this list because name with property is the one allowed pair; for
        // example name="x" property="y" passes every exclusion check and returns true.
        if (!nameIsNotSet && (!sectionIsNotSet || !sectionIdIsNotSet || !uniqueNameIsNotSet)) {
            BROWSER.error("You can only specify one of the following attributes: Section, SectionId, name/property or uniqueName");
            return false;
        }

        // Together with the checks above, any two of section, sectionId, name and uniqueName being
        // set fails before the property rule is reached.
        if (!uniqueNameIsNotSet && (!sectionIsNotSet || !sectionIdIsNotSet || !nameIsNotSet || !propertyIsNotSet)) {
            BROWSER.error("You can only specify one of the following attributes: Section, SectionId, name/property or uniqueName");
            return false;
        }

        // Reached only when no exclusive attributes clash, so a property given alone (property
        // set, name missing) is caught here rather than above.
        if (!propertyIsNotSet && nameIsNotSet) {
            BROWSER.error("You can not use the 'property' attribute without the 'name' attribute");
            return false;
        }
        
        return true;
    }
}
