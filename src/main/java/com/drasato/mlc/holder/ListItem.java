/*
 * Plain data holder for one list entry's text, size, position and links.
 */
package com.drasato.mlc.holder;

public class ListItem{
	public int id;
	public String title;
	public String subtitle;
	public int width;
	public int height;
	public int position;
	public String imageUrl;
	public String linkUrl;

}
