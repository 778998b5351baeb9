/*
 * Stand-in for XPopup's OnSelectListener (com.lxj.xpopup, not served here): the item picked in a list.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
