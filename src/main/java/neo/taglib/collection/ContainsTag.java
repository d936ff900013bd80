package neo.taglib.collection;

import java.util.Collection;
import java.util.Map;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;

/**
 * Includes its body if a specified Collection contains a value, or a Map contains it as a key.
 */

public class ContainsTag extends TemplateTagSupport{

private Collection collection;

private Map map;

private Object value;

/**
 * When using a Collection, find if the collection contains the value.
 * If a Map then does the map contain the a key with the value
 */

public int doStartTag() throws JspException{
    // A Collection target is checked before a Map. For a Map only the keys are searched, never the
    // values.
    if(this.collection != null){
        if(this.collection.contains(getObject()))
            return EVAL_BODY_INCLUDE;
    }else if(this.map != null){
        if(this.map.containsKey(getObject()))
            return EVAL_BODY_INCLUDE;
    }
    return SKIP_BODY;
} 

public void release(){
    super.release();
    this.collection = null;
    this.map = null;
    this.value = null;
}

/**
 * Precedence is value, then the inherited name and property attributes, then null. A null value
 * attribute falls through to the name lookup.
 */
private Object getObject(){
    if(this.value != null)
        return this.value;
    else if(this.getName() != null){
        Object o = pageContext.findAttribute(this.getName());
        if(this.getProperty() != null)
            o = getObjectByProperty(o,this.getProperty());
        return o;
    }else
        return null;
}

/**
 * Set the value to find. This could be null
 */

public void setValue(Object newValue){
    this.value = newValue;
}
    
/**
 * Set the Collection to get values from
 */

public void setCollection(Object collection){
    if(collection instanceof String){
        findCollectionType(pageContext.findAttribute((String)collection));
    }else
        findCollectionType(collection);
}

/**
 * Find out what type of Collection that is specified
 */

private void findCollectionType(Object collection){
    // Both are cleared so that the target of an earlier use is not acted on again. A List or a
    // Set both count as a Collection.
    this.collection = null;
    this.map = null;
    if(collection instanceof Collection){
        this.collection = (Collection)collection;
    }else if(collection instanceof Map){
	    this.map = (Map)collection;
	}else if(isLoggingEnabled()){
        BROWSER.error("Spesified object is not a supported type. Is of type:" + (collection == null ? null : collection.getClass()));
    }
}


}
