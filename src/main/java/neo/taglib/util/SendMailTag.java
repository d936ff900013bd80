package neo.taglib.util;

import java.util.HashMap;

import javax.servlet.jsp.JspException;

import neo.nursery.GlobalBus;
import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.email.postcard.PostCardSender;

/**
 * Sends a mail from within an jsp page
 */

public class SendMailTag extends TemplateTagSupport implements AcceptParameter {
  
  private String type;
  private String nurseryPath = "/neo/util/PostCardSender";
  private HashMap params = new HashMap();

  /**
   * The body is included so nested parameter tags call addParameter before doEndTag sends.
   */
  public int doStartTag () throws JspException {
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag () throws JspException {

    PostCardSender mail = null;
    
    try {

      mail = ((PostCardSender) GlobalBus.lookup(nurseryPath));
    } catch (Exception e) {
      BROWSER.error("Error when getting PostcardSender", e);
      // cleared here too, so this use's parameters and type do not go into the next mail
      params = new HashMap();
      type  = null;
      return EVAL_PAGE;
    }
    String result = mail.sendMail(type, params);

    if (BROWSER.isDebugEnabled()) {
      BROWSER.debug("Sending result: " + result);
    }

    // Cleared after each send so a reused handler does not carry parameters or type into the next
    // mail.
    params = new HashMap();
    type  = null;

    return EVAL_PAGE;
  }
  
  public void release() {
    super.release();
    type  = null;
  }   


  /**
   * @see neo.taglib.util.AcceptParameter#addParameter(String, Object)
   */
  public void addParameter (String key, Object value) {
    // Values are stored as strings, a null value (an object not found) as null. A repeated key
    // replaces the earlier value.
    params.put(key, value == null ? null : value.toString() );
  }
  
  public void setType(String mailType) {
    this.type = mailType;
  }
}
