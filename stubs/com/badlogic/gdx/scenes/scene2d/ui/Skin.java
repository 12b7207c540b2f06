// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.ui.Skin: reads the old skin JSON (resources:
// nine-patches as rectangles of the skin image, colours, fonts; styles by class and name) with a small reader of its own.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Skin {
	private final Texture texture;
	private final Map<String, NinePatch> patches = new HashMap<String, NinePatch>();
	private final Map<String, Color> colors = new HashMap<String, Color>();
	private final Map<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	// "class name/style name" -> style
	private final Map<String, Object> styles = new HashMap<String, Object>();
	private String json;
	private int pos;

	/** The font files are beside the JSON file. */
	public Skin (FileHandle skinFile, FileHandle textureFile) {
		texture = new Texture(textureFile);
		json = skinFile.readString();
		pos = 0;
		Map<String, Object> root = map(value());
		Map<String, Object> resources = map(root.get("resources"));
		for (Map.Entry<String, Object> e : map(resources.get(NinePatch.class.getName())).entrySet())
			patches.put(e.getKey(), ninePatch(e.getValue()));
		for (Map.Entry<String, Object> e : map(resources.get(Color.class.getName())).entrySet()) {
			Map<String, Object> c = map(e.getValue());
			colors.put(e.getKey(), new Color(number(c, "r", 0), number(c, "g", 0), number(c, "b", 0), number(c, "a", 1)));
		}
		for (Map.Entry<String, Object> e : map(resources.get(BitmapFont.class.getName())).entrySet()) {
			String file = (String)map(e.getValue()).get("file");
			fonts.put(e.getKey(), new BitmapFont(skinFile.parent().child(file), false));
		}
		for (Map.Entry<String, Object> byClass : map(root.get("styles")).entrySet())
			for (Map.Entry<String, Object> e : map(byClass.getValue()).entrySet())
				styles.put(byClass.getKey() + "/" + e.getKey(), style(byClass.getKey(), map(e.getValue())));
		json = null;
	}

	/** The style named "default" of that class. */
	public <T> T getStyle (Class<T> type) {
		Object style = styles.get(type.getName() + "/default");
		if (style == null) throw new GdxRuntimeException("No default style of " + type.getName() + " in the skin");
		return type.cast(style);
	}

	public void dispose () {
		texture.dispose();
		for (BitmapFont font : fonts.values())
			font.dispose();
	}

	/** One rectangle {x, y, width, height} (pixels, y down in the image) or a list of 1 or 9 (row by row). */
	private NinePatch ninePatch (Object value) {
		List<Object> list = value instanceof List ? list(value) : List.of(value);
		TextureRegion[] regions = new TextureRegion[list.size()];
		for (int i = 0; i < regions.length; i++) {
			Map<String, Object> r = map(list.get(i));
			regions[i] = new TextureRegion(texture, (int)number(r, "x", 0), (int)number(r, "y", 0),
				(int)number(r, "width", 0), (int)number(r, "height", 0));
		}
		return new NinePatch(regions);
	}

	private Object style (String className, Map<String, Object> fields) {
		if (className.equals(Label.LabelStyle.class.getName()))
			return new Label.LabelStyle(font(fields.get("font")), color(fields.get("fontColor")));
		Button.ButtonStyle style;
		if (className.equals(TextButton.TextButtonStyle.class.getName())) {
			TextButton.TextButtonStyle s = new TextButton.TextButtonStyle();
			s.font = font(fields.get("font"));
			s.fontColor = color(fields.get("fontColor"));
			s.downFontColor = color(fields.get("downFontColor"));
			style = s;
		} else if (className.equals(Button.ButtonStyle.class.getName()))
			style = new Button.ButtonStyle();
		else
			return null; // styles of widgets the game does not use
		// Only the up and down patches are read, plus the font and the two font colours for a text
		// button; other fields in the JSON, such as checked or the pressed offsets, are ignored,
		// whereas libGDX's Skin sets every field it finds.
		style.down = patch(fields.get("down"));
		style.up = patch(fields.get("up"));
		return style;
	}

	private NinePatch patch (Object name) {
		return resource(patches, name, "NinePatch");
	}

	private Color color (Object name) {
		return resource(colors, name, "Color");
	}

	private BitmapFont font (Object name) {
		return resource(fonts, name, "BitmapFont");
	}

	private static <T> T resource (Map<String, T> map, Object name, String kind) {
		if (name == null) return null;
		T value = map.get(name);
		if (value == null) throw new GdxRuntimeException("No " + kind + " named " + name + " in the skin");
		return value;
	}

	private static float number (Map<String, Object> map, String key, float defaultValue) {
		Object value = map.get(key);
		return value == null ? defaultValue : Float.parseFloat((String)value);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map (Object value) {
		return value == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>)value;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list (Object value) {
		return (List<Object>)value;
	}

	// JSON reader: objects -> LinkedHashMap, arrays -> ArrayList, everything else -> String. Names and values may be
	// unquoted (as in libGDX's own skin files); trailing commas are allowed.

	private Object value () {
		skipSpace();
		char c = json.charAt(pos);
		if (c == '{') {
			pos++;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			while (skipSpace() != '}') {
				String key = string();
				if (skipSpace() != ':') throw new GdxRuntimeException("Skin JSON: ':' expected at " + pos);
				pos++;
				map.put(key, value());
				if (skipSpace() == ',') pos++;
			}
			pos++;
			return map;
		}
		if (c == '[') {
			pos++;
			List<Object> list = new ArrayList<Object>();
			while (skipSpace() != ']') {
				list.add(value());
				if (skipSpace() == ',') pos++;
			}
			pos++;
			return list;
		}
		return string();
	}

	private String string () {
		skipSpace();
		StringBuilder s = new StringBuilder();
		if (json.charAt(pos) == '"') {
			for (pos++; json.charAt(pos) != '"'; pos++) {
				char c = json.charAt(pos);
				if (c == '\\') {
					c = json.charAt(++pos);
					c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
				}
				s.append(c);
			}
			pos++;
			return s.toString();
		}
		while (pos < json.length() && ",:{}[]\r\n".indexOf(json.charAt(pos)) < 0)
			s.append(json.charAt(pos++));
		return s.toString().trim();
	}

	/** Skips blanks and returns the next character. */
	private char skipSpace () {
		while (pos < json.length() && Character.isWhitespace(json.charAt(pos)))
			pos++;
		if (pos == json.length()) throw new GdxRuntimeException("Skin JSON: unexpected end");
		return json.charAt(pos);
	}
}
