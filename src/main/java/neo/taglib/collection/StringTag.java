package neo.taglib.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

/**
 * <p>Use this tag if you wish to convert a {@link java.util.Collection} or {@link java.util.Map java.util.Map} 
 * to a String or to convert a String to a {@link java.util.Collection} or {@link java.util.Map java.util.Map}</p>
 * @jsp:tag name="string"
 * 	description="<p>Use this class if you want to create a String from a Collection or a Map,or
 *  turn a String into a Collection or a Map.</p>"
 * 
 * @jsp:attribute name="value" 
 * 	description="<p>Either use the 'name' or the 'value' attribute. The value attribute allows request time values</p>"
 *  type="java.lang.Object"
 * @jsp:attribute name="name"
 * 	description="<p>The name of the bean that represents the Collection, Map or 
 * 	String you wish to convert</p>"
 * @jsp:attribute name="method" required="true"
 * 	description="<p>The method we want to use on the bean objects. Options are 
 * 'split', which makes a String into a collection or a map, or 'merge', which makes 
 * a collection or map into a String</p>"
 * @jsp:attribute name="type"
 * 	description="<p>This attribute is used only with 'method' = 'split'.
 *  The 'type' attribute defines which data type the returned
 *  value is. This must either be a fully qualified classname or the constants
 *  defined in this class. Defaults to {@link java.util.ArrayList java.util.ArrayList}</p>"
 * @jsp:attribute name="delimiter"
 * 	description="<p> Separates collection values within the string. Defaults to ','</p>"
 * @jsp:attribute name="key_value_delimiter"
 * 	description="<p>If a {@link java.util.Map java.util.Map} is used, the key-value pairs
 *  are separated with this delimiter. Defaults to '='</p>"
 * 
 */
public class StringTag extends TemplateTagSupport {
	
    /** Split the String into a collection. */
    public static final String SPLIT = "split";

    /** Merge the Collection into a String. */
    public static final String MERGE = "merge";
    
    /** To have a value converted into a {@link java.util.Collection}. */
    public static final String COLLECTION = "collection";
    
    /** To have a value converted into a {@link java.util.Map java.util.Map}. */
    public static final String MAP = "map";
    
    private String method;
	private Object value;
	private String type;
	private String delimiter;
	private String keyValueDelimiter;
	
	public StringTag() { }
	
	/**
	 * <p>Look up a bean in the page, request, session or application scope
	 * and convert it according to the method and type attributes. The resulting
	 * String, Collection or Map is added to the page context as "id".</p>
	 */
	public int doStartTag() throws JspException {
		Object obj;
		// An explicit value wins over the name and property lookup.
		if (null != value) {
			obj = value;
		} else {
			obj = this.getSpecifiedObject();
		}
		
		// method is compared case-insensitively. StringTEI has already required exact lower case.
		if (SPLIT.equalsIgnoreCase(method)) {
			if (null == obj) {
				// A missing object is split as an empty string rather than failing.
				obj = "";
			}			
			Object returnValue = null;
			// type is matched case-insensitively against 'collection' and 'map'. Anything else is
			// loaded as a class name and needs an accessible no-argument constructor.
			if (StringUtil.isEmpty(type) || COLLECTION.equalsIgnoreCase(type)) {
				returnValue = new ArrayList();
			} else if (MAP.equalsIgnoreCase(type)) {
				returnValue = new HashMap();
			} else {
				try {
					returnValue = Class.forName(type).newInstance();
				} catch (Exception e) {
					// Any failure to load or instantiate the class ends up as this JspException.
					throw new JspException("Could create object of type: '" + type + "'");
				}
			}
			// The Collection check comes first, so a class implementing both interfaces is filled
			// as a Collection. Entries default to ',' separation and map keys to '=' separation.
			if (returnValue instanceof Collection) {
				((Collection)returnValue).addAll(StringUtil.parseStringCollection(obj.toString(),
					(null != delimiter) ? delimiter : ","));
			} else if (returnValue instanceof Map) {
				((Map)returnValue).putAll(StringUtil.parseStringMap(obj.toString(),
					null == delimiter ? "," : delimiter,
					null == keyValueDelimiter ? "=" : keyValueDelimiter));
			} else {
				// A custom type that is neither a Collection nor a Map is instantiated and then
				// rejected here.
				throw new JspException("Return type not valid(" +
						type + "). Must be either a Collection or a Map.");
			}
			// Stored in page scope under id, replacing any attribute already there with that name.
			pageContext.setAttribute(getId(), returnValue);
			
		} else if (MERGE.equalsIgnoreCase(method)) {
			
			if (null == obj) {
				// A missing object is merged as an empty collection.
				obj = new ArrayList();
			}

			Object returnValue = null;
			if (obj instanceof Collection) {
				// Merge passes neither delimiter nor keyValueDelimiter, so those attributes affect
				// only split.
				returnValue = StringUtil.convertCollectionToString((Collection) obj);
			} else if (obj instanceof Map) {
				returnValue = StringUtil.convertMapToString((Map ) obj);
			} else {
				throw new JspException("collection is neither an instance of Collection "
					+ "or Map: " + obj.getClass());
			}
			pageContext.setAttribute(getId(), returnValue);
		} else { // method is not supported
			throw new JspException("'" + method + "' is not a valid method.");
		}		
		// The body is never evaluated. The result is available only through the id attribute.
		return BodyTag.SKIP_BODY;
	}
	
	/**
	 * Clears every attribute so a pooled instance carries nothing into its next use.
	 */
	public void release() {
		super.release();
		method = null;
		value = null;
		type = null;
		delimiter = null;
		keyValueDelimiter = null;
	}
	
    /** 
     * @jsp:attribute required="true"
     *  description="<p>Defines what you wish to do with the String. Which is one of 'split' or 'merge'</p>"
     */
	public void setMethod(String pMethod) {
        method = pMethod;
    }
    
    /**
     * @jsp:attribute
     *  type="java.lang.Object" 
     */
    public void setValue(Object pValue) {
    	value = pValue;
    }
    
    /**
     * @jsp:attribute
     *  description="<p>Specify the type of object to return '
     *  when converting String into a Collection or a Map. This 
     *  can be 'collection' (java.util.ArrayList), 'map' (java.util.HashMap) 
     *  or a fully qualified classname</p>"
     *  
     */
    public void setType(String pType) {
    	type = pType;
    }
    
	/**
     * @jsp:attribute 
     * 	description="<p>Separates collection values within the string. Defaults to ','</p>"
     */    
    public void setDelimiter(String pDelimiter) {
    	delimiter = pDelimiter;
    }
    
    /**
     * @jsp:attribute 
     * 	description="<p>If a {@link java.util.Map java.util.Map} is used, the key-value pairs
     *  are separated with this delimiter. Defaults to '='</p>"
     *  
     */
    public void setKeyValueDelimiter(String pKeyValueDelimiter) {
    	keyValueDelimiter = pKeyValueDelimiter;
    }
}
