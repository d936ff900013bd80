/*
 * Tag extra info for the insert tag. It declares a String scripting variable named by the id
 * attribute, available after the end tag, unless type is "group" or "element". It also checks
 * attribute combinations at translation time: at least one of type, typeName and name must be
 * present, but not all three. Each of typeProperty, templateProperty and groupProperty needs its
 * matching name attribute. A typeName of group or element needs groupName or elementName.
 */
package neo.taglib.template;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

import neo.taglib.base.TeiSupport;
import neo.util.StringUtil;

public class InsertTEI extends TeiSupport {
    public InsertTEI() {
        super();
    }
    
    public VariableInfo[] getVariableInfo(TagData td) {
        // No id means no variable; a type of "group" or "element" likewise declares none.
        if (!StringUtil.isEmpty(td.getId()) 
                && !"group".equals(td.getAttribute("type"))
                && !"element".equals(td.getAttribute("type"))) {
            return new VariableInfo[] {
                    new VariableInfo(td.getId(),
                                    "java.lang.String",
                                    true,
                                    VariableInfo.AT_END)
            };
        } else {
            return null;
        }
    }
    
    public boolean isValid(TagData td) {
        if (  td.getAttribute("type")==null   
           && td.getAttribute("typeName")==null 
           && td.getAttribute("name")==null ){
            return false;
        }
        if (  td.getAttribute("type")!=null   
           && td.getAttribute("typeName")!=null 
           && td.getAttribute("name")!=null ){
            // Any two of the three are accepted; only all three together are rejected.
            return false;
        }
        
        if (  td.getAttribute("typeProperty")!=null  
                && td.getAttribute("typeName")==null ) {
            return false;
        }
        
        if (  td.getAttribute("templateProperty")!=null  
                && td.getAttribute("templateName")==null ) {
            return false;
        }
        
        if (  td.getAttribute("groupProperty")!=null  
                && td.getAttribute("groupName")==null ) {
            return false;
        }
        
        // A request-time expression is not a String here, so its value cannot be checked and the
        // rules below are skipped.
        if (td.getAttribute("typeName") instanceof String) {
            String tn = (String) td.getAttribute("typeName");

            // Case is ignored, so typeName="Group" without groupName fails validation.
            if (  "group".equalsIgnoreCase(tn)  
               && td.getAttribute("groupName") == null) {
                return false;
            }
            
            if (  "element".equalsIgnoreCase(tn)  
               && td.getAttribute("elementName") == null) {
                return false;
            }
        }
        
        return true;
    }
}
