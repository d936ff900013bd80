package neo.taglib.classification;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.TeiSupport;

import org.apache.commons.lang.StringUtils;

/**
 * <p>The Tag Extra Info class for {@link neo.taglib.classification.UseTag Use} tag</p>
 * <p>This tag is used to make sure that all the attributes are set to valid values.</p>
 */

public class UseTEI extends TeiSupport{
    
/**
 * Valid only when var and tagId are both present and not blank. A non-String value, such as a
 * runtime expression, counts as present.
 */
protected boolean isUsageValid(TagData pTagData){
	if(!isBlank(pTagData.getAttribute("var"))){
            if(!isBlank(pTagData.getAttribute("tagId")))
                return true;
	}
        
	BROWSER.error("You must use both 'var' and 'tagId'");
	return false;
}

private boolean isBlank(Object pValue){
    if(pValue == null)
        return true;
    if(pValue instanceof String)
        return StringUtils.isBlank((String)pValue);
    return false;
}


}
