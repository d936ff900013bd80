/*
 * Gathers the resources that match a Resource built from the type, target, task and area
 * attributes, going through each plugin the plugin manager lists. The combined List is stored as a
 * page attribute named by id. Its order follows the order of the manager's plugin names and then
 * each plugin's own result. release clears all four attributes, so a reused instance starts with
 * them unset.
 */
package neo.taglib.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

import neo.nursery.GlobalBus;
import neo.taglib.template.TemplateTagSupport;
import neo.xredsys.plugin.Plugin;
import neo.xredsys.plugin.PluginManager;
import neo.xredsys.plugin.Resource;

public class PluginResourcesTag extends TemplateTagSupport {

  private String mType;
  private String mTarget;
  private String mTask;
  private String mArea;

  public void setType(String pType) {
    mType = pType;
    if (BROWSER.isDebugEnabled()) {
      BROWSER.debug("set type: " + pType);
    }
  }

  public String getType() {
    return mType;
  }

  public void setTarget(String pTarget) {
    mTarget = pTarget;
    if (BROWSER.isDebugEnabled()) {
      BROWSER.debug("set target: " + pTarget);
    }
  }

  public String getTarget() {
    return mTarget;
  }

  public void setTask(String pTask) {
    mTask = pTask;
    if (BROWSER.isDebugEnabled()) {
      BROWSER.debug("set task: " + pTask);
    }
  }

  public String getTask() {
    return mTask;
  }

  public void setArea(String pArea) {
    mArea = pArea;
    if (BROWSER.isDebugEnabled()) {
      BROWSER.debug("set area: " + pArea);
    }
  }

  public String getArea() {
    return mArea;
  }

  public int doStartTag()
    throws JspException {
    if (BROWSER.isDebugEnabled()) {
      BROWSER.debug("Starting tag");
    }
    // The looked-up object is cast and used directly, so the plugin manager has to be registered
    // under this bus path.
    PluginManager pluginManager =
      (PluginManager)GlobalBus.lookupSafe("/neo/io/managers/PluginManager");
    
    Resource requestedResource =
      new Resource(getType(), getTarget(), getTask(), getArea());
    
    List resources = new ArrayList();

    // Matching is left to each plugin's getResourcesLike; results are appended as they come, with
    // nothing removed when plugins return equal resources.
    for (Iterator i = pluginManager.getPluginNames().iterator(); i.hasNext(); ) {
      Plugin plugin = pluginManager.getPlugin((String)i.next());
      resources.addAll(plugin.getResourcesLike(requestedResource));
    }
    // The two-argument setAttribute stores in page scope, so the list is visible only to this
    // page.
    pageContext.setAttribute(getId(), resources);
    
    return SKIP_BODY;
  }

  public void release() {
    super.release();
    mType = null;
    mTarget = null;
    mTask = null;
    mArea = null;
  }
}
