package neo.taglib.view;

import com.drasatia.common.util.tree.View;

import neo.taglib.base.IoTagSupport;
import neo.util.StringUtil;

/**
 * ViewTagSupport
 * <p/>
 * Superclass for the classes to do something with two views.
 */
public class ViewTagSupport extends IoTagSupport {

    /**
     * All six view sources are cleared, so nothing from the previous view1 or view2 remains.
     */
    public void release() {
        super.release();
        view1 = null;
        property1 = null;
        name1 = null;
        view2 = null;
        property2 = null;
        name2 = null;
    }

    public void setView1(View pView) {
        view1 = pView;
    }

    /**
     * Sets the name of the bean that defines this tags's target. Will be ignored, if view is set.
     * The beans  property (if property defined) will be queried for the view object.
     */
    public void setNameView1(String pName) {
        name1 = pName;
    }

    /**
     * Sets the property which will be accessed through lookup objectName. if view not set.
     */
    public void setPropertyView1(String pProperty) {
        property1 = pProperty;
    }

    public void setView2(View pView) {
        view2 = pView;
    }

    /**
     * Sets the name of the bean that defines this tags's target. Will be ignored, if view is set.
     * The beans  property (if property defined) will be queried for the view object.
     */
    public void setNameView2(String pName) {
        name2 = pName;
    }


    /**
     * Sets the property which will be accessed through lookup objectName. if view not set.
     */
    public void setPropertyView2(String pProperty) {
        property2 = pProperty;
    }

    /**
     * Returns the first view of this tag.
     */
    protected View getView1() {
        // A directly set view wins. Otherwise the name is looked up, and its property, if given,
        // is read.
        if (view1 != null) {
            // Method A: property view defined.
            return view1;
        } else if (!StringUtil.isEmpty(name1)) {
            // Method B: property name and property property defined.
            return getSpecifiedView(name1, property1);
        } else {
            // Method C: Nothing specified.
            BROWSER.warn("There was not specified a view1. Will return null.");
            return null;
        }
    }

    /**
     * Returns the second view of this tag.
     */
    protected View getView2() {
        if (view2 != null) {
            // Method A: property view defined.
            return view2;
        } else if (!StringUtil.isEmpty(name2)) {
            // Method B: property name and property property defined.
            return getSpecifiedView(name2, property2);
        } else {
            // Method C: Nothing specified.
            BROWSER.warn("There was not specified a view2. Will return null.");
            return null;
        }
    }

    /**
     * Returns an accessible object which can be used by the tag.
     *
     * @return Either the object specified by object=beanName, or object=beanName property=propertyMethod. In all
     * other cases, null is returned.
     */
    private View getSpecifiedView(String pName, String pProperty) {

        // The debug message is built only when both the tag's logging and the logger's debug level
        // are on.
        if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
            BROWSER.debug("getSpecifiedObject(): getting bean with name: " + pName);
        }

        // findAttribute searches page, request, session, then application. An unknown name gives
        // null.
        Object tReturnValue = pageContext.findAttribute(pName);
        if (!StringUtil.isEmpty(pProperty)) {
            tReturnValue = getObjectByProperty(tReturnValue, pProperty);
        } else {
            if (isLoggingEnabled() && BROWSER.isDebugEnabled()) {
                BROWSER.debug("property not set, will return bean specified by name: " + pName);
            }
        }

        // An object that is not a View causes a ClassCastException; null passes through.
        return (View) tReturnValue;
    }

    private View view1;
    private View view2;

    private String name1;
    private String property1;
    private String name2;
    private String property2;
}
