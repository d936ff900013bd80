package neo.taglib.base;

import javax.servlet.jsp.tagext.TagExtraInfo;

import org.apache.log4j.Category;

/**
 * The base class for all the TEI that must do logging. This will allw the debugging to be
 * carried out in the browser.
 */

public abstract class TeiSupport extends TagExtraInfo{

/**
 * The logging for this instance. The category will be the name of this class preceeded by "browser."
 */

protected final Category BROWSER = Category.getInstance("browser." + this.getClass().getName());


}
