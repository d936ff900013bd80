package neo.taglib.collection;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;

/**
 * Adds a single value to a specified List, Set or Map.
 */

public class AddTag extends TemplateTagSupport{

private List list;

private Set set;

private Map map;

private Object value;

private String valueName;

private String valueProperty;

private Object key;

private String keyName;

private String keyProperty;

/**
 * Adds the new value to the specified List, Set or Map
 */

public int doStartTag() throws JspException{
	// Only the first non-null target is used. A Map entry gets its key from findKey. A null value
	// is passed on as it is, so whether it is accepted depends on the target collection.
	if(this.list != null)
		this.list.add(getObject());
	else if(this.set != null)
		this.set.add(getObject());
	else if(this.map != null)
		map.put(findKey(),getObject());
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
	this.value = null;
	this.valueName = null;
	this.valueProperty = null;
	this.key = null;
	this.keyName = null;
	this.keyProperty = null;
}

/**
 * Set the value to add to the collection. This could be null
 */

public void setValue(Object newValue){
	this.value = newValue;
}

/**
 * Set the Collection to work with
 */



public void setCollection(Object collection){
	if(collection instanceof String){
            findCollectionType(pageContext.findAttribute((String)collection));
        }else
            findCollectionType(collection);
}

/**
 * Set the object to work with based on an id in the PageContext
 */

public void setValueName(String newName){
	this.valueName = newName;
}

/**
 * if the object to used based on its id is supplied a property then we have to set it
 */

public void setValueProperty(String newProperty){
	this.valueProperty = newProperty;
}

/**
 * Setting the key (if a map) to work with
 */

public void setKey(Object newKey){
	this.key = newKey;
}

/**
 * if the key used to put in the Map is an object then it might be fetch based on its
 * id/name in teh PageContext
 */

public void setKeyName(String newName){
	this.keyName = newName;
}

/**
 * if the key used to put in the Map is an object then it might be fetch based on its
 * id/name in teh PageContext. Get that objects property
 */

public void setKeyProperty(String newProperty){
	this.keyProperty = newProperty;
}

/**
 * Find out what type of Collection that is specified
 */

private void findCollectionType(Object collection){
	// All three are cleared so that a later setCollection call replaces an earlier target.
	this.list = null;
	this.set = null;
	//just to make sure
	this.map = null;
	if(collection instanceof List){
		this.list = (List)collection;
	}else if(collection instanceof Set){
		this.set = (Set)collection;
	}else if(collection instanceof Map){
		this.map = (Map)collection;
	}else if(isLoggingEnabled()){
	    BROWSER.error("Specified object is not a supported type. Is of type:" + (collection == null ? null : collection.getClass()));
	}
}

/**
 * <p>If value is set then that is the object to return, if a name is set then the object is
 * fetched in the pageContext with the name specified and if a property is specified then the
 * property for that objects is fetched</p>
 */

private Object getObject(){
	// Precedence is value, then valueName with an optional valueProperty, then null. A null value
	// attribute falls through to valueName.
	if(this.value != null)
		return this.value;
	else if(this.valueName != null){
		Object o = pageContext.findAttribute(this.valueName);
		if(this.valueProperty != null)
			o = getObjectByProperty(o,this.valueProperty);
		return o;
	}else
		return null;
}

/**
 * <p>Either return the object key or the Objects (or its property) in the PageContext</p>
 */

private Object findKey(){
	// Precedence is key, then keyName with an optional keyProperty. Without either, the fixed
	// empty-string key is used, so repeated keyless adds overwrite the same entry.
	if(this.key != null)
		return this.key;
	else if(this.keyName != null){
		Object objectKey = pageContext.findAttribute(this.keyName);
		if(this.keyProperty != null)
			objectKey = getObjectByProperty(objectKey,this.keyProperty);
		return objectKey;
	}else{
	    BROWSER.warn("No key defined when adding to Map. Will return an empty String as key");
	    return "";
	}
	
}

}
