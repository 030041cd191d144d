/*
 * Two-value enum naming a pick mode, either SELECT or OPEN.
 */
package com.caltatec.convert2image.adapter;

public enum PickMode {
	SELECT, OPEN
}
