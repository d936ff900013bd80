package neo.taglib.collection;

import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

/**
 * <p>The base tag for all the tags creating Lists and Maps. The tag makes sure
 * that the type to create is valid for the tag.</p>
 */

public abstract class CreateCollectionTag extends TemplateTagSupport{

private String type;

public int doStartTag() throws JspException{
    Object collection = null;
    // An empty or unset type means the subclass default.
    if (StringUtil.isEmpty(this.type)){
        collection = createDefault();
    }else{
        try{
            // The type must be a fully qualified class name with an accessible no-argument
            // constructor. Any failure to load or build it is caught, and the default is used.
            collection = Class.forName(this.type).newInstance();
            // An object of the wrong kind is thrown away, and the default is used instead.
            if(!isValid(collection)){
                if(isLoggingEnabled())
                    BROWSER.error("Created an illigal type of object(" + this.type + "). Will use default type.");
                collection = null;            
            }
        }catch(Exception e){
            BROWSER.error("error when creating a Collection of type:" + this.type + ". Will use default type.");
        }
        if (collection == null){
            collection = createDefault();
        }
    }
    // Stored under the tag id in toScope, with page scope when no scope is set. The body is always
    // skipped.
    pageContext.setAttribute(this.getId(),collection,this.getToScope());
    return SKIP_BODY;
}

/**
 * when releasing a tag simply set the type to null.
 * This will allow for easy reset
 */

public void release(){
    super.release();
    this.type = null;
}

/**
 * Set the type of the collection to create. The type must be able to cast to
 * the type of object
 */

public void setType(String pType){
    type = pType;
}

/**
 * The tag is responsible of creating at least one object. Use this method
 * if the constructor of a user defined object is not supplied or by some errors
 * fails to create the object.
 */

protected abstract Object createDefault();

/**
 * <p>Make sure that the collection is valid. This is the case when creating 
 * a set of some sort, an object of java.util.Set that is created will be okay</p>
 *
 */

protected abstract boolean isValid(Object pCollection);

}
