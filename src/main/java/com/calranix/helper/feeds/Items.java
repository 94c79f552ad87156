package com.calranix.helper.feeds;

import java.util.Collections;
import java.util.List;

/**
 * this is Item class to construct and returns the list of LiveFyreFeedVo
 *
 */
public class Items {

  /** Live fyre feeds. */

  private List<LiveFyreFeedVo> item;

  /**
   * getItems method returns List of feeds.
   * 
   * @return List
   */
  public List<LiveFyreFeedVo> getItems() {
    // This returns null until setItems is called.
    return this.item;
  }

  /**
   * setItems method stores the List of feeds as an unmodifiable list.
   * 
   * @param items the items
   */
  public void setItems(List<LiveFyreFeedVo> items) {

    // The list is wrapped, not copied. Later changes to the passed list show through, but it
    // cannot be changed through getItems.
    this.item = Collections.unmodifiableList(items);
  }
}
