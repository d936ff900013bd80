package neo.taglib.article;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * <p>The body tag twin of {@link AbstractArticleTag}: its article selection, with a buffered body.</p>
 */
public abstract class AbstractArticleBodyTag extends AbstractArticleTag implements BodyTag {

/**
 * the buffered body, set by the container when the tag asks for EVAL_BODY_BUFFERED
 */
protected BodyContent bodyContent;

public void setBodyContent(BodyContent b){
    this.bodyContent = b;
}

public void doInitBody() throws JspException{
}

public int doAfterBody() throws JspException{
    return SKIP_BODY;
}

public BodyContent getBodyContent(){
    return bodyContent;
}

/**
 * the writer that encloses the body content
 */
public JspWriter getPreviousOut(){
    return bodyContent.getEnclosingWriter();
}

public void release(){
    super.release();
    bodyContent = null;
}

}
