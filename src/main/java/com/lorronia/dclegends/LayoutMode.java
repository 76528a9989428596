package com.lorronia.dclegends;

/**
 * How a page's content layout is arranged after it is inflated
 */
public enum LayoutMode {
	/**
	 * The only mode, so every page keeps its inflated layout.
	 */
	NONE
}
