package neo.taglib.base;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import neo.nursery.Log4j;
import neo.util.StringUtil;
import neo.xredsys.api.IOAPI;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FastHashMap;
import org.apache.log4j.Category;

/**
 * <p>A support class that is the base for all the info.drasatia tags.
 * It handles all the basics of the log4j logging</p>
 */
public abstract class IoTagSupport extends TagSupport {

/**
 * {@value}: Default size of a StringBuffer, suited to the general size of body content
 */
protected static final int DEFAULT_STRINGBUFFER_SIZE = 50;

/**
 * {@value}: Large size of a StringBuffer, suited to the general size of body content
 */
protected static final int LARGE_STRINGBUFFER_SIZE = 100;

/**
 * {@value}: Empty String to supply when there is no supplied value
 */
protected static final String EMPTY_STRING = "";

/**
 * The string to use when searching for Object that is supposed to be published
 */
protected static final String PUBLISHED = "published";

/**
 * {@value}: name of the pageScope if someone must test for the pageScope
 */
protected static final String PAGE_SCOPE = "page";

/**
 * {@value}: name of the requestScope if someone must test for the requestScope
 */
protected static final String REQUEST_SCOPE = "request";

/**
 * {@value}: name of the sessionScope if someone must test for the sessionScope
 */
protected static final String SESSION_SCOPE = "session";

/**
 * {@value}: name of the applicationScope if someone must test for the applicationScope
 */
protected static final String APPLICATION_SCOPE = "application";

/**
 * {@value}: String used when the tags must consider the caches
 */
protected static final String COM_DRASATIA_STALE = "com.drasatia.stale";

/**
 * the prefix for a browser logger
 */
private static final String BROWSER_PREFIX = "browser.";

/**
 * used if the tag can search all scopes, if not then a specific scope is expected
 */
private static final int ALL_SCOPES = -998;

/**
 * the name of the object to get
 */
private String name;

/**
 * the property for the object to get. If this as well as 'name' is specified
 * then the property is gotten from the object specified by name.
 */
private String property;

/**
 * the scope to save the tagBody to
 */
private String toScope;

/**
 * a map containing all Category objects that have been fetched
 * for the browserobjects. The map is specified as a FastHashMap
 */
private static Map browserMap = new FastHashMap();

/**
 * a map containing all Category objects that have been fetched
 * for the logger objects of the defaultalog4j configurations. 
 * The map is specified as a FastHashMap
 */
private static Map loggerMap = new FastHashMap();

/**
 * log4j Category for regular logging
 */

protected final Category LOGGER = getLoggerCategory();
/**
 * log4j Category for logging in the browser
 */
protected final Category BROWSER = getBrowserCategory();
/**
 * <p>Always initiate the log4j configuration</p>
 */

static{
    //make sure the logger is initiated
    Log4j.initialize();
    ((FastHashMap)browserMap).setFast(true);
    ((FastHashMap)loggerMap).setFast(true);
}

/**
 * <p>Release all allocated resources by setting all state of this tag to null.</p>
 */

public void release(){
    // Containers may reuse a tag instance, so attributes are cleared here to keep them from
    // carrying over to the next use.
    super.release();
    name = null;
    property = null;
    toScope = null;
}

/**
 * this method gets the catyegory for the browser. In this case the class name preceeded by the 
 * text 'browser.' defined in BROWSER_PREFIX
 */

private Category getBrowserCategory(){
    // Keyed by the runtime class name, so each subclass gets its own category under "browser."
    // plus its name. This runs while every instance is built, so the map spares a log4j lookup per
    // tag. The static block puts the map in fast mode: reads are unsynchronised and each put
    // copies the map, which is cheap because a put happens about once per tag class.
    if(browserMap.containsKey(this.getClass().getName()))
        return (Category)browserMap.get(this.getClass().getName());
    else{
        Category tmpBrowser = Category.getInstance(BROWSER_PREFIX + this.getClass().getName());
        //the logger is not set in the init method, therefore the logger is put into a map (speedwise)
        browserMap.put(this.getClass().getName(), tmpBrowser);
        return tmpBrowser;
    }
}

/**
 * this method gets the category for the logger. In this case the class name.
 */

private Category getLoggerCategory(){
    // Same caching as the browser category, but the category name is the bare class name.
    if(loggerMap.containsKey(this.getClass().getName()))
        return (Category)loggerMap.get(this.getClass().getName());
    else{
        Category tmpLogger = Category.getInstance(this.getClass().getName());
        //the logger is not set in the init method, therefore the logger is put into a map (speedwise)
        loggerMap.put(this.getClass().getName(), tmpLogger);
        return tmpLogger;
    }
}

/**
 * <p>A shortcut metod to get the ServletContext from the PageContext attribute.
 * The tag does not have to care abount all the typecastings.</p>
 *
 * @return the ServletContext
 */

protected final ServletContext getServletContext(){
    // Reached through the servlet config of the page, so it needs pageContext to be set.
    return pageContext.getServletConfig().getServletContext();
}

/**
 * if allow stale then True else False. This looks for the parameter or the HTTP attribute 'com.drasatia.stale'
 */

protected final boolean allowStale(){
    //the stale should be true as a default
    boolean stale = true;
    // Stale starts as true, and each of the three checks can only switch it off, so their order
    // does not matter. A missing parameter or attribute leaves it on because true is passed as the
    // fallback. A true "htmlcache" parameter also switches it off.
    if(!StringUtil.getBoolean(this.pageContext.getRequest().getParameter(COM_DRASATIA_STALE),true))
        stale = false;
    if(!StringUtil.getBoolean((String)this.pageContext.getRequest().getAttribute(COM_DRASATIA_STALE),true))
        stale = false;
    if(StringUtil.getBoolean(this.pageContext.getRequest().getParameter("htmlcache"),false))
        stale = false;
    return stale;
}


/**
 * shortcut for getting the API object
 */

protected IOAPI getAPI(){
    return IOAPI.getAPI();
}

/**
 * <p>set the name of the object to get</p>
 */

public final void setName(String name){
    // Setter and getter tracing needs both the per-client debug switch and debug level on the
    // browser category. isLoggingEnabled runs first and may write to the session.
    if(isLoggingEnabled())
        if(BROWSER.isDebugEnabled())
            BROWSER.debug("setting name to:" + name);
    this.name = name;
}

/**
 * <p>Get the name of the object to get</p>
 */

public final String getName(){
    if(isLoggingEnabled()){
        if(BROWSER.isDebugEnabled())
            BROWSER.debug("getting name:" + this.name);
    }
    return this.name;
}

/**
 * <p>set the property of the object to get</p>
 */

public final void setProperty(String property){
    if(isLoggingEnabled()){
        if(BROWSER.isDebugEnabled())
            BROWSER.debug("setting property to:" + property);
    }
    this.property = property;
}

/**
 * <p>Get the property of the object to get</p>
 */

public final String getProperty(){
    if(isLoggingEnabled()){
        if(BROWSER.isDebugEnabled())
            BROWSER.debug("getting property:" + this.property);
    }
    return this.property;
}

/**
 * <p>A utility function that will retrive the specified object.
 * If a property is specified, that property will be gotten from the
 * object specified by <i>name</i>. This method will search the pageContext
 * for the object specified by name on all scopes, ie page, request, session
 * and application.</p>
 *
 * @return the object that is specified from the name and property attributes.
 */

public Object getSpecifiedObject(){
    return getSpecifiedObject(this.name,this.property);
}

/**
 * Returns the spesified object by searching all pagescopes.
 *
 * @param pName the name of the bean to get
 * @param pProperty the property of the bean to get
 * @return the bean or null
 */

public Object getSpecifiedObject(String pName, String pProperty){
    return getSpecifiedObject(pName,pProperty,ALL_SCOPES);
}

/**
 * Returns the spesified object from a spesified scope or by searching all scopes.
 *
 * @param pName the name of the bean to get
 * @param pProperty the property of the bean to get
 * @param pScope the scope to look in, or ALL_SCOPES to search all scopes
 * @return the bean or null
 */

public Object getSpecifiedObject(String pName, String pProperty, int pScope){
    if(isLoggingEnabled())
        if(BROWSER.isDebugEnabled())
            BROWSER.debug("getSpecifiedObject(): getting bean with name: " + pName + " property:" + pProperty + " scope:" + pScope);
    Object obj;

    // An empty name returns null before any scope is searched, even when a property is given.
    if(StringUtil.isEmpty(pName)){
        if(isLoggingEnabled())
            if(BROWSER.isDebugEnabled())
                BROWSER.debug("Name to get bean with is not specified. Will return null.");
    	return null;
    }

    // ALL_SCOPES is not one of the PageContext scope constants, so it works only as a marker.
    // findAttribute returns the first match in page, request, session, then application order.
    if(pScope == ALL_SCOPES)
    	obj = pageContext.findAttribute(pName);
    else
    	obj = pageContext.getAttribute(pName,pScope);

    // The property is read from whatever was found. PropertyUtils accepts nested, indexed and
    // mapped expressions. A missing bean makes it throw, which is caught below, so the result is
    // null either way.
    if(!StringUtil.isEmpty(pProperty))
    	//if a property specified, get that property from the bean specified by name.
        obj = getObjectByProperty(obj,pProperty);
    else
        if(isLoggingEnabled())
            if(BROWSER.isDebugEnabled())
                BROWSER.debug("property not set, will return bean specified by name: " + pName);

    return obj;
}

/**
 * Returns the object's property, specified by pProperty, if any. If for some reason
 * it fails to return the property null is returned.
 *
 * @param object the object to get property from
 * @param property the property to get
 */

public final Object getObjectByProperty(Object object, String property){
	// Reflection failures are always logged, whatever the debug switch says, and turned into null.
	// Callers cannot tell a failure from a property whose value is null.
	try{
        //get the value from the property
		return PropertyUtils.getProperty(object,property);
	}catch(java.lang.IllegalAccessException iae){
		BROWSER.error("got an java.lang.IllegalAccessException. Will return null.",iae);
	}catch(java.lang.IllegalArgumentException e1){
		BROWSER.error("got an java.lang.IllegalArgumentException. Will return null.",e1);
	}catch(java.lang.reflect.InvocationTargetException e2){
		BROWSER.error("got an java.lang.reflect.InvocationTargetException. Will return null.",e2);
	}catch(java.lang.NoSuchMethodException e3){
		BROWSER.error("got an java.lang.NoSuchMethodException. Will return null.",e3);
	}
        return null;
}

/**
 * This method will check if the loggin is enabled for that spesified client
 * where the the debug must be set to true on the client that wants the logging.
 * Ie. if one are viewing a story then <p>http://203.0.113.10:8680/storypage?debug=true</p>
 * The value is stored in the session, so later requests in the same session are logged as well.
 *
 * @return if the logging is enabled
 */

public boolean isLoggingEnabled(){
    //get the debug parameter
    String debug = pageContext.getRequest().getParameter("debug");
    // A non-empty debug parameter is copied into the session, so one request switches logging for
    // the whole session until another debug value arrives. getSession() creates a session if there
    // is none.
    if (debug != null && ! debug.equals("")){
        this.pageContext.getSession().setAttribute("debug",debug);
    }

    //debug now set
    debug = (String) this.pageContext.findAttribute("debug");
    // Because findAttribute searches page and request first, an attribute named "debug" there
    // hides the session value. Only the exact lowercase "true" enables logging, so "TRUE" does
    // not.
    return Boolean.TRUE.toString().equals(debug);
}

/**
 * set the scope to another spesified
 */

public void setToScope(String newScope){
    //it is null if not set. The page scope ia the default scope
    this.toScope = newScope;
}

/**
 * get the scope to store the (Template)TagBody as
 */

protected int getToScope(){
    // An unset toScope falls through to page scope.
    return convertToScope(toScope);
}

/**
 * convert a string representation of a scope to an int representation
 */

protected int convertToScope(String pScope){
    // Matching is case-sensitive. Null, "Request" or any unknown name gives page scope instead of
    // an error.
    if(PAGE_SCOPE.equals(pScope))
        return PageContext.PAGE_SCOPE;
    if(REQUEST_SCOPE.equals(pScope))
        return PageContext.REQUEST_SCOPE;
    if(SESSION_SCOPE.equals(pScope))
        return PageContext.SESSION_SCOPE;
    if(APPLICATION_SCOPE.equals(pScope))
        return PageContext.APPLICATION_SCOPE;
    return PageContext.PAGE_SCOPE;
}


/**
 * Returns the servlet name of the jsp that this tag is used in.
 */

public String getJspPath(){
    // This is the servlet name from the config, which is not necessarily a file path.
    return pageContext.getServletConfig().getServletName();
}

}
