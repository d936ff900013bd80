/*
 * Checks field tag attributes and declares the scripting variable created by an id.
 * getVariableInfo maps short type names, case-insensitively, to the class names in FieldTag, and
 * declares a new variable that is available after the end tag. isUsageValid logs an error and
 * returns false when ellipsis comes without length, when type is set without id, or when type is
 * neither one of the three class names nor one of their short names.
 */
package neo.taglib.article;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.taglib.TeiSupport;
import neo.util.StringUtil;

public class FieldTagTEI extends TeiSupport {

    public VariableInfo[] getVariableInfo(TagData td) {
        // check that id is set, else skip the rest
        if (td.getId() == null)
            return null;

        String type = (String) td.getAttribute("type");
        // Any other value passes through unchanged, so 'java.lang.Boolean' stays as it is, and
        // isUsageValid rejects the remaining values.
        if (StringUtil.isEmpty(type) || type.equalsIgnoreCase("String")) {
            type = FieldTag.STRING;
        } else if (type.equalsIgnoreCase("array")) {
            type = FieldTag.ARRAY;
        } else if (type.equalsIgnoreCase("Boolean")) {            
            type = FieldTag.BOOLEAN;
        } 


        return new VariableInfo[] { new VariableInfo(td.getId(), type, true, // declare
                VariableInfo.AT_END) };
    }

    protected boolean isUsageValid(TagData tagData) {

        if ((tagData.getAttribute("ellipsis") != null) && (tagData.getAttribute("length") == null)) {
            BROWSER.error("Not allowd to use ellipsis without length.");
            return false;
        }
        
        String type = (String) tagData.getAttribute("type");
        if (StringUtil.isEmpty(tagData.getId())
                && !StringUtil.isEmpty(type)) {
            BROWSER.error("Can not set type without using id.");
            return false;

        }

        if (!StringUtil.isEmpty(type) 
                && !FieldTag.STRING.equals(type)
                && !FieldTag.ARRAY.equals(type)
                && !FieldTag.BOOLEAN.equals(type)
                && !"string".equalsIgnoreCase(type)
                && !"array".equalsIgnoreCase(type)
                && !"boolean".equalsIgnoreCase(type)) {
            BROWSER.error("Type(" + type + ") is illegal value. See documentation for more information.");
            return false;
        }
        
        return true;
    }
}
