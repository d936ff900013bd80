package neo.taglib.collection;

/**
 * Helper class used by PageByPageTag: one page of the navigation in a {@link PagesList}.
 */
public class Page {

	private String number;
	private String type;

	/**
	 * @param newNumber the page number
	 * @param newType "isCurrent" for the current page, else "isNormal"
	 */
	public Page(String newNumber, String newType) {
		number = newNumber;
		type = newType;
	}

	public String getNumber() {
		return number;
	}

	public String getType() {
		return type;
	}
}
