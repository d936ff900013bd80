package neo.taglib.collection;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import neo.taglib.template.TemplateTagSupport;
import neo.util.StringUtil;

/**
 * 
 * @jsp:tag name="page_by_page"
 * 	description="Divides a List into pages and adds the current page to the page context.
 * 	Also calculates forward and backwards navigation and adds it to the page context."
 * 
 * @jsp:attribute name="name" required="true"
 * @jsp:attribute name="page_size" required="true"
 * @jsp:attribute name="nav_size" required="false"
 * 
 */
public class PageByPageTag extends TemplateTagSupport {

	private int pageNumber;
	private int pageSize;
	private int navSize;
	private List list;
	private String pageId = "page";
	private String navId = "nav";
	
	public PageByPageTag() { }
	
	/**
	 * Adds the entries of the current page and the navigation pages
	 * to the page context.
	 */
	public int doStartTag() throws JspException 
	{
		if (null == getName()) {
			return BodyTag.SKIP_BODY;
		}

		// Only a List is paged. Any other type skips the body without setting the page or nav
		// attributes.
		Object listObject = this.getSpecifiedObject();
		if (!(listObject instanceof List)) {
			if (isLoggingEnabled()) {
				BROWSER.debug("Object is not an instanceof List: " + (listObject == null ? null : listObject.getClass().getName()));
			}
			return BodyTag.SKIP_BODY;
		}
		list = (List ) listObject;
		if (isLoggingEnabled()) {
			BROWSER.debug("Object is an instanceof List: " + listObject.getClass().getName());
		}
		
		if (list != null) {
			// Pages are 1-based. Page 2 with page_size 10 covers indexes 10 to 19. endIndex is
			// exclusive and is clamped to the list size below.
			int startIndex = (pageNumber - 1) * pageSize;
			int endIndex = pageNumber * pageSize;
			
			if (endIndex > list.size()) {
				if (isLoggingEnabled()) {
					BROWSER.debug("endIndex is bigger than the list");
				}
				endIndex = list.size();
			}

			if (isLoggingEnabled()) {
				BROWSER.debug("list.size(): " + list.size());
				BROWSER.debug("startIndex: " + startIndex);
				BROWSER.debug("endIndex: " + endIndex);
			}
			
			ArrayList subList = new ArrayList();
			int i = startIndex;
			while (i < endIndex) {
				subList.add(list.get(i++));
			}
			pageContext.setAttribute(pageId, subList);
			
			// Rounds up, so 25 entries with page_size 10 give 3 pages. page_size must be positive,
			// because zero throws ArithmeticException here.
			int numberOfPages = (0 == list.size() % pageSize)
				? list.size() / pageSize
				: (list.size() / pageSize) + 1;
			
			// The window spans navSize pages on each side of the current page, clipped to
			// 1..numberOfPages. For example, page 5 with nav_size 2 and 6 pages gives pages 3 to
			// 6.
			int startNavIndex = (pageNumber - navSize) < 1 ?
				1 : pageNumber - navSize;
			int endNavIndex = (pageNumber + navSize) > numberOfPages ?
				numberOfPages : pageNumber + navSize;
			
			PagesList pagesList = new PagesList(pageNumber, numberOfPages, startNavIndex, endNavIndex);

			i = startNavIndex;
			while (i <= endNavIndex) {
				if (i == pageNumber) {
					pagesList.add(new Page(i + "", "isCurrent"));
				} else {
					pagesList.add(new Page(i + "", "isNormal"));
				}
				i++;
			}
			pageContext.setAttribute(navId, pagesList);
		}
		
		// The body is always skipped. Results reach the page only through the "page" and "nav"
		// attributes.
		return BodyTag.SKIP_BODY;
	}
	
	/**
	 * Resets only the numeric attributes. list, pageId and navId keep their values.
	 */
	public void release() {
		super.release();
		pageNumber = 0;
		pageSize = 0;
		navSize = 0;
	}
	
	/**
	 * @jsp:attribute name="page_number" required="true"
	 *
	 */
	public void setPageNumber(String newPageNumber) {
		// A missing, unparseable, zero or negative page number is the first page.
		pageNumber = Math.max(1, StringUtil.parseInt(newPageNumber));
	}	
	
	/**
	 * @jsp:attribute name="page_size" required="true"
	 *
	 */
	public void setPageSize(String newPageSize) {
		pageSize = StringUtil.parseInt(newPageSize);
	}
	
	/**
	 * @jsp:attribute name="nav_size" required="false"
	 *
	 */
	public void setNavSize(String newNavSize) {
		navSize = StringUtil.parseInt(newNavSize);
	}
}
