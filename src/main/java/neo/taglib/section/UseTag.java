/*
 * Pushes the resolved section onto the request-scoped "section" stack for the tag body and pops it
 * in doEndTag. It also keeps a nesting count as a string in the request attribute
 * "neo.xredsys.presentation.Section", saving the old value on start and restoring or removing it
 * on end.
 */
package neo.taglib.section;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import neo.util.StringUtil;
import neo.util.servlet.RequestScopeStack;
import neo.xredsys.api.Section;
import neo.xredsys.presentation.PresentationPool;

public class UseTag extends SectionTagSupport {

	private boolean inUse = true;

	private PresentationPool presentationPool;

	private Section section;

	private int sectionUseLevel;

	public int doStartTag() {
		this.inUse = true;
		this.presentationPool = null;
		// getSpecifiedSection gives no inherited fallback; when nothing resolves the body is
		// skipped and inUse stays false so doEndTag pops nothing.
		this.section = this.getSpecifiedSection();

		if (this.section == null) {
			if (this.isLoggingEnabled() && BROWSER.isDebugEnabled()) {
				BROWSER.debug("Section was 'null'");
			}
			this.inUse = false;
			return SKIP_BODY;
		}

		RequestScopeStack.instance.push(this.pageContext.getRequest(),
				"section", this.section);
		// Example: a missing attribute parses as 0 and "1" is written; a nested tag reads "1",
		// writes "2", restores "1" on end, and the outer tag then removes the attribute because
		// its saved level is 0.
		this.sectionUseLevel = StringUtil
				.parseInt(
						(String) this.pageContext.getAttribute(
								"neo.xredsys.presentation.Section",
								PageContext.REQUEST_SCOPE), 0);
		this.pageContext.setAttribute("neo.xredsys.presentation.Section",
				Integer.toString(this.sectionUseLevel + 1),
				PageContext.REQUEST_SCOPE);
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		if (this.inUse) {
			RequestScopeStack.instance.pop(this.pageContext.getRequest(),
					"section");
			if (this.sectionUseLevel > 0) {
				this.pageContext.setAttribute(
						"neo.xredsys.presentation.Section", Integer
								.toString(this.sectionUseLevel),
						PageContext.REQUEST_SCOPE);
			} else {
				this.pageContext
						.removeAttribute("neo.xredsys.presentation.Section",
								PageContext.REQUEST_SCOPE);
			}
		}
		return EVAL_PAGE;
	}

	public PresentationPool getPresentationPool() {
		// Cleared in every doStartTag so a reused tag instance loads the pool of its current
		// section; calling it needs a section found by doStartTag.
		if (this.presentationPool == null) {
			this.presentationPool = this.getPresentationLoader().getPool(
					this.section.getId());
		}

		return this.presentationPool;
	}

	/**
	 * @return the section used by this tag
	 */
	public Section getSection() {
		return this.section;
	}
}
