/*
 * Plain data holder for a titled group of list items.
 */
package com.drasato.mlc.holder;

import java.util.List;

public class ItemSection {

	public String title;

	public List<ListItem> items;

}
