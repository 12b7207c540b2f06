// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.g2d.BitmapFont: reads an AngelCode BMFont text file for
// line height and advances (bounds); paints text with a Java2D font of the line height, (x, y) = top-left of the text.
package com.badlogic.gdx.graphics.g2d;

import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class BitmapFont {
	public static enum HAlignment {
		LEFT, CENTER, RIGHT
	}

	public static class TextBounds {
		public float width, height;
	}

	private final Map<Integer, Integer> advances = new HashMap<Integer, Integer>();
	private final float lineHeight, capHeight;
	private final Texture page;
	private final Font awtFont;
	private final Color color = new Color(1, 1, 1, 1);
	private float scaleX = 1, scaleY = 1;

	/** The page image is the one named in the file, beside it. */
	public BitmapFont (FileHandle fontFile, boolean flip) {
		this(fontFile, null, flip);
	}

	/**
	 * The flip argument is ignored here, while libGDX flips the glyphs and line advance for a
	 * y-down camera.
	 */
	public BitmapFont (FileHandle fontFile, FileHandle imageFile, boolean flip) {
		Map<Integer, Integer> heights = new HashMap<Integer, Integer>();
		float lineHeight = 0, base = 0;
		String pageFile = null;
		for (String line : fontFile.readString().split("\r?\n")) {
			Map<String, String> values = new HashMap<String, String>();
			String[] tokens = line.trim().split("\\s+");
			for (String token : tokens) {
				int eq = token.indexOf('=');
				if (eq > 0) values.put(token.substring(0, eq), token.substring(eq + 1).replace("\"", ""));
			}
			if (tokens[0].equals("common")) {
				lineHeight = Float.parseFloat(values.get("lineHeight"));
				base = values.containsKey("base") ? Float.parseFloat(values.get("base")) : lineHeight * 0.8f;
			} else if (tokens[0].equals("page") && pageFile == null) {
				pageFile = line.substring(line.indexOf("file=") + 5).trim().replace("\"", "");
			} else if (tokens[0].equals("char")) {
				int id = Integer.parseInt(values.get("id"));
				// Kerning lines are never read, so widths and positions here carry no kerning,
				// unlike libGDX.
				advances.put(id, Integer.parseInt(values.get("xadvance")));
				heights.put(id, Integer.parseInt(values.get("height")));
			}
		}
		this.lineHeight = lineHeight;
		// the height of the first capital found, as libGDX
		float cap = base;
		for (char c : "MNBDCEFKAGHIJLOPQRSTUVWXZ".toCharArray()) {
			if (heights.containsKey((int)c)) {
				cap = heights.get((int)c);
				break;
			}
		}
		capHeight = cap;
		// The page image is loaded only so dispose() can release it; glyphs are painted with
		// awtFont, not cut from the page as in libGDX.
		page = new Texture(imageFile != null ? imageFile : fontFile.parent().child(pageFile));
		awtFont = new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont(lineHeight);
	}

	private float width (CharSequence str, int start, int end) {
		int width = 0;
		for (int i = start; i < end; i++) {
			Integer advance = advances.get((int)str.charAt(i));
			if (advance != null) width += advance;
		}
		return width * scaleX;
	}

	/** The lines of the text, as [start, end) pairs; split at '\n' and, when wrapWidth > 0, between words. */
	private List<int[]> lines (CharSequence str, float wrapWidth) {
		List<int[]> lines = new ArrayList<int[]>();
		int start = 0, n = str.length();
		while (start <= n) {
			int end = start;
			while (end < n && str.charAt(end) != '\n')
				end++;
			if (wrapWidth > 0 && width(str, start, end) > wrapWidth) {
				// the longest run of whole words that fits (at least one word)
				int fit = -1;
				for (int i = start + 1; i < end; i++)
					if (str.charAt(i) == ' ' && width(str, start, i) <= wrapWidth) fit = i;
				if (fit == -1) fit = str.toString().indexOf(' ', start + 1);
				if (fit != -1 && fit < end) {
					lines.add(new int[] {start, fit});
					start = fit + 1;
					continue;
				}
			}
			lines.add(new int[] {start, end});
			start = end + 1;
		}
		return lines;
	}

	private TextBounds bounds (CharSequence str, List<int[]> lines) {
		TextBounds bounds = new TextBounds();
		for (int[] line : lines)
			bounds.width = Math.max(bounds.width, width(str, line[0], line[1]));
		bounds.height = getCapHeight() + (lines.size() - 1) * getLineHeight();
		return bounds;
	}

	public TextBounds getBounds (CharSequence str) {
		TextBounds bounds = new TextBounds();
		bounds.width = width(str, 0, str.length());
		bounds.height = getCapHeight();
		return bounds;
	}

	public TextBounds getMultiLineBounds (CharSequence str) {
		return bounds(str, lines(str, 0));
	}

	public TextBounds getWrappedBounds (CharSequence str, float wrapWidth) {
		return bounds(str, lines(str, wrapWidth));
	}

	public TextBounds draw (SpriteBatch batch, CharSequence str, float x, float y) {
		drawLine(batch, str, 0, str.length(), x, y);
		return getBounds(str);
	}

	public TextBounds drawMultiLine (SpriteBatch batch, CharSequence str, float x, float y, float alignWidth,
		HAlignment alignment) {
		return drawLines(batch, str, lines(str, 0), x, y, alignWidth, alignment);
	}

	public TextBounds drawWrapped (SpriteBatch batch, CharSequence str, float x, float y, float wrapWidth,
		HAlignment alignment) {
		return drawLines(batch, str, lines(str, wrapWidth), x, y, wrapWidth, alignment);
	}

	private TextBounds drawLines (SpriteBatch batch, CharSequence str, List<int[]> lines, float x, float y,
		float alignWidth, HAlignment alignment) {
		for (int i = 0; i < lines.size(); i++) {
			int[] line = lines.get(i);
			float free = alignWidth - width(str, line[0], line[1]);
			if (alignment == HAlignment.CENTER) free /= 2;
			drawLine(batch, str, line[0], line[1], alignment == HAlignment.LEFT ? x : x + free, y - i * getLineHeight());
		}
		return bounds(str, lines);
	}

	/** Each glyph at its .fnt advance, the baseline at capHeight below y. */
	private void drawLine (SpriteBatch batch, CharSequence str, int start, int end, float x, float y) {
		Graphics2D g = batch.graphics();
		if (g == null) return;
		AffineTransform at = batch.worldToCanvas();
		at.translate(x, y - getCapHeight());
		at.scale(scaleX, -scaleY);
		g.setTransform(at);
		g.setFont(awtFont);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, color.a));
		g.setColor(new java.awt.Color(color.r, color.g, color.b));
		int advance = 0;
		for (int i = start; i < end; i++) {
			char c = str.charAt(i);
			// A character with no char line is still painted by the Java2D font, at zero advance,
			// whereas libGDX skips glyphs the font lacks.
			g.drawString(String.valueOf(c), advance, 0);
			Integer a = advances.get((int)c);
			if (a != null) advance += a;
		}
		g.setTransform(new AffineTransform());
	}

	public void setColor (Color tint) {
		color.set(tint);
	}

	public void setColor (float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor () {
		return color;
	}

	public void setScale (float scale) {
		setScale(scale, scale);
	}

	public void setScale (float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getLineHeight () {
		return lineHeight * scaleY;
	}

	public float getCapHeight () {
		return capHeight * scaleY;
	}

	public void dispose () {
		page.dispose();
	}
}
