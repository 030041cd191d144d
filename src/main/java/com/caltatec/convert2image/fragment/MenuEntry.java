/*
 * One menu row: its position id plus the string and drawable resource ids for its label and icon.
 */
package com.caltatec.convert2image.fragment;

final class MenuEntry {
	final MainMenuFragment fragment;
    int id;
    int labelRes;
    int iconRes;
    
	public MenuEntry(MainMenuFragment fragment, int id, int labelRes, int iconRes) {
		this.fragment = fragment;
		this.id = id;
		this.labelRes = labelRes;
		this.iconRes = iconRes;
	}
}
