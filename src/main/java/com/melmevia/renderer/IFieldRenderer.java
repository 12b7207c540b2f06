/*
 * Drawing calls for lines, circle outlines and filled circles, each coloured by integer red, green
 * and blue components.
 */
package com.melmevia.renderer;

public interface IFieldRenderer {

	void drawLine(float x, float y, float x2, float y2, int r, int g, int b);
	void frameCircle(float x, float y, float radius, int r, int g, int b);
	void fillCircle(float x, float y, float radius, int r, int g, int b);
}
