/*
 * Builds a path or URL prefix from the root attribute and appends a file name, then prints the
 * result or stores it under id. A type of "file" takes its prefix from handleFile, which gives
 * server-relative paths. Any other type takes it from handleUrl, which builds URLs from the
 * default publication or section. Both handlers read root with no null check, so root must be set.
 * An unknown root gives an empty prefix, leaving just the file name.
 */
package neo.taglib.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

public class RewriteTag extends TemplateTagSupport{

  
  String root;
  String file;
  String type;

  public int doStartTag () throws JspException {

    String path = "";
        
    // Without a file attribute, the string form of the specified object is used. It is kept out
    // of the attribute field, so a reused tag instance looks it up again.
    String fileName = file;
    if (StringUtil.isEmpty(fileName)){
      fileName = getSpecifiedObject().toString();
    }
  	
    // type is compared exactly, so an unset type or any other spelling picks the URL form.
    if (!StringUtil.isEmpty(type) && type.equals("file")){
      path = handleFile();
    } else {
      path = handleUrl();
    }
    
    if (StringUtil.isEmpty(getId())){
      print(path + fileName);
    } else {
      this.pageContext.setAttribute(getId(), path + fileName);
    }  
    return SKIP_BODY;
  }
  
  public void release () {
    super.release();
    root = null;
    file = null;
    type = null;
  }

  
  private String handleUrl () {
    
    if (root.equals("publication")){
      return getDefaultPublication().getUrl();
    }
    if (root.equals("template")){
      // template/ and multimedia/ are appended directly to the publication URL with no separator
      // added.
      return getDefaultPublication().getUrl() + "template/";      
    }
    if (root.equals("multimedia")){
      return getDefaultPublication().getUrl() + "multimedia/";      
    }

    if (root.equals("section")){      
      return getDefaultSection().getUrl();
    }
    
    return "";
    
  }
  

  private String handleFile () {

    if (root.equals("publication")){
      // Only the publication root uses the servlet context path, followed by a slash; the template
      // and multimedia roots give fixed root-relative paths.
      return ((HttpServletRequest)pageContext.getRequest()).getContextPath() + "/";
    }
    if (root.equals("template")){
      return "/template/";
    }
    if (root.equals("multimedia")){
      return "/multimedia/";
    }
    
    if (root.equals("section")){      
      return "/" + getDefaultSection().getDirectoryPath();
    }
      
    return "";
  }

  public void setFile (String pFile) {
    this.file = pFile;
  }

  public void setRoot (String pRoot) {
    this.root = pRoot;
  }

  public void setType (String pType) {
    this.type = pType;
  }
}
