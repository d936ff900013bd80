package neo.taglib.collection;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * <p>The Tag Extra Info class for {@link neo.taglib.collection.CreateListTag CreateListTag}</p>
 * <p>This tag will expose a List object</p>
 */

public class CreateListTEI extends TagExtraInfo{

public VariableInfo[] getVariableInfo(TagData td){
    String type  = (String)td.getAttribute("type");
    // The declared variable type follows the type attribute, defaulting to ArrayList. AT_END makes
    // the variable visible only after the end tag.
    if(type == null || type.equals(""))
        type = "java.util.ArrayList";
    return new VariableInfo[]{new VariableInfo(td.getId(), type, true, VariableInfo.AT_END)};
}

}
