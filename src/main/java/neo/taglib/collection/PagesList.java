/*
 * Holds the Page entries of the navigation window built by PageByPageTag. Next to the list it
 * keeps the current page number and the page count, and from these it answers whether previous and
 * next links exist and which pages they point to. The previous and next page strings are fixed at
 * construction.
 */
package neo.taglib.collection;

import java.util.ArrayList;

/**
 * Helper class used by PageByPageTag
 * 
 */
public class PagesList extends ArrayList { 

	private int currentIndex = 1;
	private int navSize = 3;
	private int numberOfPages = 0;
	private String previousPage;
	private String nextPage;
	
	public PagesList(int newCurrentIndex, int newNumberOfPages, int startNavIndex, int endNavIndex) {
		currentIndex = newCurrentIndex;
		numberOfPages = newNumberOfPages;
		// Computed even at the edges: page 1 gives "0", and the last page gives one past the
		// count. getPrevious and getNext report whether these are real pages.
		previousPage = Integer.toString(currentIndex - 1);
		nextPage = Integer.toString(currentIndex + 1);
	}
	
	/**
	 * @jsp:attribute name="previous"
	 */
	public boolean getPrevious() {
		if (currentIndex > 1) {
			return true;
		} 
		return false;
	} 
	
	/**
	 * @jsp:attribute name="previous_page"
	 */
	public String getPreviousPage() {
		return previousPage;
	}
	
	/**
	 * @jsp:attribute name="current_page"
	 */
	public String getCurrentPage() {
		return Integer.toString(currentIndex);
	}
	
	/**
	 * @jsp:attribute name="number_of_pages"
	 */
	public String getNumberOfPages() {
		return Integer.toString(numberOfPages);
	}
	
	/**
	 * @jsp:attribute name="next"
	 */
	public boolean getNext() {
		if (currentIndex < numberOfPages) {
			return true;
		}
		return false;
	}
	
	/**
	 * @jsp:attribute name="next_page"
	 */
	public String getNextPage() {
		return nextPage;
	}
	
	public void setNavSize(int newNavSize) {
		navSize = newNavSize;
	}
	
	public void setCurrentIndex(int newCurrentIndex) {
		currentIndex = newCurrentIndex;
	}
}
