// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10: collects coloured
// vertices and draws lines / triangles with Java2D into the window image (vertices in window pixels, y up).
package com.badlogic.gdx.graphics.glutils;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.badlogic.gdx.graphics.GL10;

public class ImmediateModeRenderer10 {
	private int primitive;
	private final List<float[]> vertices = new ArrayList<float[]>();
	private float r = 1, g = 1, b = 1, a = 1;

	public void begin (int primitive) {
		this.primitive = primitive;
		vertices.clear();
	}

	/** The colour of the following vertices. */
	public void color (float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	/**
	 * z is dropped and x, y are taken as window pixels; libGDX sends all three through OpenGL's
	 * current matrices.
	 */
	public void vertex (float x, float y, float z) {
		vertices.add(new float[] {x, y, r, g, b, a});
	}

	/** GL_LINES: pairs; GL_TRIANGLES: filled triples; GL_LINE_LOOP: a closed path; anything else: one path. */
	public void end () {
		BufferedImage canvas = JoglApplication.canvas;
		if (canvas == null) return;
		Graphics2D g2 = canvas.createGraphics();
		int step = primitive == GL10.GL_LINES ? 2 : primitive == GL10.GL_TRIANGLES ? 3 : vertices.size();
		for (int start = 0; start + step <= vertices.size() && step > 0; start += step) {
			Path2D.Float path = new Path2D.Float();
			for (int i = start; i < start + step; i++) {
				float[] v = vertices.get(i);
				if (i == start)
					path.moveTo(v[0], canvas.getHeight() - v[1]);
				else
					path.lineTo(v[0], canvas.getHeight() - v[1]);
			}
			// A line or triangle takes the colour of its first vertex; in libGDX, OpenGL blends
			// the vertex colours across it.
			float[] v = vertices.get(start);
			g2.setColor(new java.awt.Color(clamp(v[2]), clamp(v[3]), clamp(v[4]), clamp(v[5])));
			if (primitive == GL10.GL_TRIANGLES) {
				path.closePath();
				g2.fill(path);
			} else {
				if (primitive == GL10.GL_LINE_LOOP) path.closePath();
				g2.draw(path);
			}
		}
		g2.dispose();
	}

	private static float clamp (float value) {
		return Math.max(0, Math.min(1, value));
	}
}
