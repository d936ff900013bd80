package neo.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;
import neo.xredsys.api.Publication;
import neo.xredsys.config.Publications;

/**
 * The tag makes it possible to add supporting parameters to url&#180;s, like
 * tracking systems. The tag reads the system setting from the features of the
 * publication.
 * 
 */
public class ClickTag extends TemplateTagSupport {

    public static final String CLASS_VERSION = "$Change: 146390 $$DateTime: 2013/12/04 12:04:41 $$Author: jdoe $";

    /**
     * Marker in the publication feature value that takes the resolved url.
     */
    private static final String URL = "<url>";

    /**
     * Marker in the publication feature value that takes the resolved category.
     */
    private static final String CATEGORY = "<category>";

    private String url;

    private String system;

    private String category;

    private String urlName;

    private String urlProperty;

    private String systemName;

    private String systemProperty;

    private String categoryName;

    private String categoryProperty;

    /**
     * Sets the name of the attribute specifying the url.
     * 
     * @param pUrlName
     */
    public void setUrlName( String pUrlName ) {
        this.urlName = pUrlName;
    }

    /**
     * Returns the name of the attribute defining the url.
     * 
     * @return String
     */
    public String getUrlName() {
        return this.urlName;
    }

    /**
     * Sets the name of a possible property of the attribute defined in urlName.
     * If this is not set the toString of the attribute will be called to
     * produce the url.
     * 
     */
    public void setUrlProperty( String pUrlProperty ) {
        this.urlProperty = pUrlProperty;
    }

    /**
     * Returns the property of a possible property of the attribute defined in
     * urlName.
     * 
     * @return String with the name.
     */
    public String getUrlProperty() {
        return this.urlProperty;
    }

    /**
     * Defines the name of the system attribute (point to the name of the object
     * in the scope).
     * 
     */
    public void setSystemName( String pSystemName ) {
        this.systemName = pSystemName;
    }

    /**
     * Returns the name of the system attribute.
     * 
     * @return String
     */
    public String getSystemName() {
        return this.systemName;
    }

    /**
     * Defines the property of which the system will be get from.
     * 
     */
    public void setSystemProperty( String pSystemProperty ) {
        this.systemProperty = pSystemProperty;
    }

    /**
     * Fetches the system property.
     * 
     * @return String
     */
    public String getSystemProperty() {
        return this.systemProperty;
    }

    /**
     * Defines the name of the systemcategory attribute and points to it in the
     * page context.
     * 
     */
    public void setCategoryName( String pCategoryName ) {
        this.categoryName = pCategoryName;
    }

    /**
     * Returns the name of the systemcategory attribute.
     * 
     * @return String
     */
    public String getCategoryName() {
        return this.categoryName;
    }

    /**
     * Points to the property of the object defined in the SystemCategoryName
     * attribute.
     * 
     */
    public void setCategoryProperty( String pCategoryProperty ) {
        this.categoryProperty = pCategoryProperty;
    }

    /**
     * Fetches the category property.
     * 
     * @return String
     */
    public String getCategoryProperty() {
        return this.categoryProperty;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException {
        // get the url and click system string from the page context
        // here the name of the attribute is given the parameter to use to
        // be able to fecht property from it later.

        this.url = getNamePropertyAttribute( this.urlName, this.urlProperty );
        // The system value names the publication feature that holds the url template.
        this.system = getNamePropertyAttribute( this.systemName, this.systemProperty );
        this.category = getNamePropertyAttribute( this.categoryName, this.categoryProperty );

        Publication pub = getDefaultPublication();
        // The feature value acts as a template. For example, "go?u=<url>&c=<category>" with url
        // "/a.html" and category "news" yields "go?u=/a.html&c=news".
        String sys = pub.getFeature(this.system);

        // With no such feature, the resolved url is used unchanged.
        if ( !StringUtil.isEmpty( sys ) ) {
            sys = StringUtil.replaceString( sys, URL, this.url );
            this.url = StringUtil.replaceString( sys, CATEGORY, this.category );
        } else {
            BROWSER.warn( "Could not find the system specified in " + "the property file. Will not manipulate the url." );

        }

        // With an id, the result goes to page scope for later use; otherwise it is written to the
        // output.
        if ( !StringUtil.isEmpty( getId() ) ) {
            pageContext.setAttribute( getId(), this.url );
        } else {
            print( this.url );
        }
        return Tag.SKIP_BODY;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release() {
        // url, system and category are not cleared here; doStartTag recomputes them on every run.
        super.release();
        this.urlName = null;
        this.urlProperty = null;
        this.systemName = null;
        this.systemProperty = null;
        this.categoryName = null;
        this.categoryProperty = null;

    }

    /**
     * Private Method to process the Name and Property for the different
     * getXXXname attributes.
     * 
     * @return String
     */
    private String getNamePropertyAttribute( String pName, String pProperty ) {
        // findAttribute searches the page, request, session and application scopes in that order.
        // If nothing is found, the name itself is returned, so a literal value can stand in place
        // of an attribute name.
        Object object = pageContext.findAttribute( pName );
        if ( object != null ) {
            if ( !StringUtil.isEmpty( pProperty ) ) {
                return getObjectByProperty( object, pProperty ).toString();
            } else {
                return object.toString();
            }
        } else {
            return pName;
        }
    }

    private String getPath( Publication publication ) {
        return Publications.getSupportFor( publication.getName() ).getMetaDirectory()
                + "click.properties";
    }
}
