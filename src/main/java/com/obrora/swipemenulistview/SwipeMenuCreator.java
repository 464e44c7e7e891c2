/*
 * Single-method callback that is handed a SwipeMenu to build in create.
 */
package com.obrora.swipemenulistview;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);
}
