package neo.taglib.collection;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

/**
 * <p>This tag will fetch an object from a spesified Collection. The object could fetched based
 * on an key in a Map or just get a value from a List</p>.
 */

public class GetTag extends TemplateTagSupport{

private static final String STRING = "java.lang.String";

private List list;

private Set set;

private Map map;

private Object key;

private String type;

private String collectionName;

/**
 * Gets the value from the List by index or from the Map by key, and prints it
 * or stores it under the id of this tag
 */

public int doStartTag() throws JspException{
    // A String collection is resolved here, at start-tag time, not when it was set. An attribute
    // created earlier in the page is therefore still found.
    if(!StringUtil.isEmpty(this.collectionName)){
        findCollectionType(pageContext.findAttribute(this.collectionName));
    }
    // A List is read by index and a Map by key. A Set has no positional access, so it only
    // produces a warning.
    if(this.list != null){
        int index = getIndex();
        // A negative index, meaning a missing or unparseable key, and an index at or beyond the
        // list size get nothing.
        if(index < 0 || index >= this.list.size()){                
            //just return
        }else
            printOrPutObject(this.list.get(index));
    }else if(this.map != null)
        printOrPutObject(getValue(getKey()));
    else if(this.set != null && isLoggingEnabled())
        BROWSER.warn("Set do not have a get method.");
    return SKIP_BODY;
}

/**
 * when releasing a tag use the standard method but also
 * reset the state of this tag
 */

public void release(){
    super.release();
    this.list = null;
    this.set = null;
    this.map = null;
    this.key = null;
    type = null;
    collectionName = null;
}
	
/**
 * <p>Checks if the tag shall return an Object or print directly to the JspWriter</p>
 */

private void printOrPutObject(Object object) throws JspException{
    // A null value prints nothing and leaves any existing attribute untouched.
    if(object != null){
        // Without an id the value is printed. With an id it goes to page scope: as the object
        // itself when type names something other than String, otherwise as its toString. For
        // example, Integer 5 is stored as "5".
        if(getId() == null){
            if(isLoggingEnabled()){
                if(BROWSER.isDebugEnabled())
                    BROWSER.debug("Writing out object:" + object.getClass());
            }

			print(object.toString());
		}else if(this.type != null && !this.type.equals(STRING) && !this.type.equals(""))
			pageContext.setAttribute(this.getId(),object);
		else{
			pageContext.setAttribute(this.getId(),object.toString());
        }
    }
}

/**
 * Set a specific key to access in a Collection
 */

public void setKey(Object newKey){
    if(isLoggingEnabled()){
	if(BROWSER.isDebugEnabled())
        BROWSER.debug("Setting key to " + newKey);
    }
    this.key = newKey;
}

/**
 * Set the type of the object that is found in the Collection
 */

public void setType(String newType){
    if(isLoggingEnabled()){
	if(BROWSER.isDebugEnabled())
        BROWSER.debug("Setting type to " + newType);
    }
    this.type = newType;
}

/**
 * Set the Collection to get values from
 */


public void setCollection(Object collection){
    // Only the name is kept here. The lookup happens in doStartTag. An object clears the name of
    // an earlier use.
    if(collection instanceof String)
        this.collectionName = collection.toString();
    else{
        this.collectionName = null;
        findCollectionType(collection);
    }
}

/**
 * Find out what type of Collection that is specified
 */

private void findCollectionType(Object collection){
    // All three are cleared so that the target of an earlier use is not acted on again.
    this.list = null;
    this.set = null;
    this.map = null;
    if(collection instanceof List){
        this.list = (List)collection;
    }else if(collection instanceof Set){
        this.set = (Set)collection;
    }else if(collection instanceof Map){
        this.map = (Map)collection;
    }else if(isLoggingEnabled()){
        BROWSER.error("Spesified object is not a supported type. Is of type:" + (collection == null ? null : collection.getClass()));
    }
}

/**
 * <p>Return the key for the map. If key not set then the key is fetched by checking if name and property is set.
 * The Object is then fetched from the PageContext. Returns null if no key set</p>
 */

private Object getKey(){
    // The key attribute wins. Otherwise the inherited name, plus an optional property, is looked
    // up. The property is only read when the named object exists.
    if(this.key != null)
        return this.key;
    else if(this.getName() != null){
        Object o = pageContext.findAttribute(this.getName());
        if(o != null)
            if(this.getProperty() != null)
                o = getObjectByProperty(o,this.getProperty());
        return o;
    }else
        return null;
}

/**
 * Returns the value in the Map that is inquired
 */

private Object getValue(Object key){
    // A null key skips the lookup, so a Map holding a null key is never queried for it.
    if(key != null)
        return this.map.get(key);
    else
        return null;
}

/**
 * gets the index of the object that is to be found in the List
 */

private int getIndex(){
    if(this.key != null)
        return parseObjectToInt(this.key);
    else if(this.getName() != null){
        Object o = pageContext.findAttribute(this.getName());
        if(o != null)
            if(this.getProperty() != null)
                o = getObjectByProperty(o,this.getProperty());
        return parseObjectToInt(o);
    }else
        return -1;
}

/**
 * "3" and Integer 3 both give 3, while "x", a Long or a Double give -1. A negative String such as
 * "-2" passes through and is then skipped by the caller.
 */
private int parseObjectToInt(Object object){
    if(object instanceof String){
        try{
            return Integer.parseInt((String)object);
        }catch(NumberFormatException e){
            if(isLoggingEnabled())
                BROWSER.warn("When using a List the key must be posible to parse the key to an int.  Object:" + object);
            return -1;
        }
    }else if(object instanceof Integer)
        return ((Integer)object).intValue();
    else{
        if(isLoggingEnabled())
            BROWSER.warn("When using a List the key must either be of type java.lang.String or java.lang.Integer. Object was type:" + (object == null ? null : object.getClass()));
        return -1;
    }
}

}
