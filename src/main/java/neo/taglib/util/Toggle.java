package neo.taglib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Data bean that carries a toggle state. When
 * the next() is invoked, then the cursor is moved
 * forward to the next item. If next() is invoked
 * and the list has no more items, then the cursor
 * is returned to position 0.
 */

public class Toggle {
  private int index;
  private List<String> items;

  /**
   * Wraps to 0 past the end. With 3 items, index 2 goes to 0.
   */
  public void next() {
    index++;
    
    if (index >= getItems().size()) {
      index = 0;
    }
  }

  public String getValue() {
    // setIndex can put the index out of range, and then null is returned.
    if (index >= getItems().size()) {
      return null;
    }
    return getItems().get(index);
  }

  public void setIndex(int newIndex) {
    index = newIndex;
  }


  public int getIndex() {
    return index;
  }


  /**
   * Split on commas and trimmed. Consecutive commas give no token, so "red, blue,,green" yields
   * [red, blue, green].
   */
  public void setItems(String newItems) {
    StringTokenizer tokenizer = new StringTokenizer(newItems, ",");
    items = new ArrayList<String>(tokenizer.countTokens());
    while(tokenizer.hasMoreElements()) {
      items.add(tokenizer.nextToken().trim());
    }
  }

  /**
   * The list is kept by reference, not copied.
   */
  public void setItems(List<String> newItems) {
    items = newItems;
  }

  private List<String> getItems() {
    return items;
  }
}
