package neo.taglib.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;

/**
 * Adds all values of a Collection or Map to a specified List, Set or Map.
 */

public class AddAllTag extends TemplateTagSupport{

private List list;

private Set set;

private Map map;

/**
 * a new value to the collection.
 */

private Object add;

/**
 * the name/id of a object in the context to add
 */

private String addName;

/**
 * the property for the object id of the object to supply. This tag
 * uses the {@link TemplateTagSupport#getObjectByProperty(Object, String) getObjectByProperty} method.
 */

private String addProperty;

/**
 * Adds all the values to the specified List, Set or Map
 */

public int doStartTag() throws JspException{
    // Only the first non-null target is used. setCollection clears all three before setting one,
    // so at most one is set. The body is never evaluated.
    if(list != null)
        list.addAll(getAddCollection());
    else if(set != null)
        set.addAll(getAddCollection());
    else if(map != null)
        map.putAll(getAddMap());
    return SKIP_BODY;
}

/**
 * when releasing a tag use the standard method but also
 * reset the state of this tag
 */

public void release(){
    super.release();
    list = null;
    set = null;
    map = null;
    add = null;
    addName = null;
    addProperty = null;
}

/**
 * Set the Collection (or Map) to add to, either as an object or as the name of one in the PageContext
 */


public void setCollection(Object pCollection){
    // A String is taken as an attribute name and searched in all scopes. Any other value is used
    // as the collection itself.
    if(pCollection instanceof String){
        findCollectionType(pageContext.findAttribute((String)pCollection));
    }else
        findCollectionType(pCollection);
}

/**
 * Add a new value to the collection
 */

public void setAdd(Object pAdd){
    add = pAdd;
}

/**
 * Set the Collection to get values from, based on the id/name in the pageContext
 */

public void setAddName(String pAddName){
    addName = pAddName;
}

/**
 * To use in conjunction with addName. Gets the property of the object in the addName
 */

public void setAddProperty(String pAddProperty){
    addProperty = pAddProperty;
}

/**
 * Find out what type of Collection that is specified
 */

private void findCollectionType(Object collection){
    // Cleared first so that a later setCollection call replaces an earlier one instead of leaving
    // two targets.
    list = null;
    set = null;
    map = null;
    if(collection instanceof List){
        list = (List)collection;
    }else if(collection instanceof Set){
        set = (Set)collection;
    }else if(collection instanceof Map){
        map = (Map)collection;
    }else{
        // On an unsupported type all three targets stay null, and doStartTag then adds nothing.
        BROWSER.error("Specified object is not a supported type. Is of type:" + (collection == null ? null : collection.getClass()));
    }
}

/**
 * <p>If add is set then that is the Collection to add, if addName is set then the from the PageContext
 * is fetched otherwise a new empty Collection is created</p>
 */

private Collection getAddCollection(){
    // The add attribute wins only when it is a Collection. Any other add value is ignored and
    // lookup falls back to addName.
    if(add != null && (add instanceof Collection))
        return (Collection) add;
    Collection returnValue = null;
    if(addName != null){
        Object o = pageContext.findAttribute(addName);
        if(addProperty != null)
            o = getObjectByProperty(o,addProperty);
        try{
            // A null object casts without error, so a missing attribute reaches the fallback below
            // instead of the catch.
            returnValue = (Collection)o;
        }catch(ClassCastException e){
            BROWSER.error("Object is not of type Collection.",e);
        }
    }
    // Falling back to an empty list makes addAll a no-op instead of failing.
    if (returnValue == null){
        BROWSER.warn("Could not find any Collection with the attributes: add=" + add + " addName=" + addName + "addProperty=" + addProperty);
        returnValue = new ArrayList();
    }
    return returnValue;
}
/**
 * Same precedence as getAddCollection: add if it is a Map, then addName with an optional
 * addProperty, and finally an empty HashMap so putAll adds nothing.
 */
private Map getAddMap(){
    if(add != null && (add instanceof Map))
        return (Map) add;
    Map returnValue = null;
    if(addName != null){
        Object o = pageContext.findAttribute(addName);
        if(addProperty != null)
            o = getObjectByProperty(o,addProperty);
        try{
            returnValue = (Map)o;
        }catch(ClassCastException e){
            BROWSER.error("Object is not of type Map.",e);
        }
    }
    if (returnValue == null){
        BROWSER.warn("Could not find any Map with the attributes: add=" + add + " addName=" + addName + "addProperty=" + addProperty);
        returnValue = new HashMap();
    }
    return returnValue;
}


}
