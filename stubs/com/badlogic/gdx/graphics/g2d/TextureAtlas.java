// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.g2d.TextureAtlas: reads a TexturePacker text pack file
// and its page images, and finds its regions by name.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public String name;

		AtlasRegion (Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	private final Array<AtlasRegion> regions = new Array<AtlasRegion>();

	/** Page images beside the pack file. */
	public TextureAtlas (FileHandle packFile) {
		this(packFile, packFile.parent());
	}

	/** Pages: a blank line, the image name, then format/filter/repeat lines. Regions: the name, then indented
	 * rotate/xy/size/(split/pad)/orig/offset/index lines. */
	public TextureAtlas (FileHandle packFile, FileHandle imagesDir) {
		Texture page = null;
		boolean newPage = true;
		String name = null;
		boolean rotate = false;
		int[] xy = null, size = null;
		String[] lines = (packFile.readString() + "\n").split("\r?\n", -1);
		for (String line : lines) {
			String trimmed = line.trim();
			int colon = trimmed.indexOf(':');
			if (name != null && (colon == -1 || trimmed.startsWith("index:"))) {
				// end of the region's block: make it
				AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], rotate ? size[1] : size[0], rotate ? size[0] : size[1]);
				region.name = name;
				regions.add(region);
				name = null;
				if (colon != -1) continue;
			}
			if (trimmed.isEmpty()) {
				newPage = true;
			} else if (newPage) {
				// The page's format, filter and repeat lines are skipped, so every page texture is
				// loaded the same way.
				page = new Texture(imagesDir.child(trimmed));
				newPage = false;
			} else if (colon == -1) {
				name = trimmed;
				rotate = false;
				xy = size = null;
			} else if (name != null) {
				String key = trimmed.substring(0, colon), value = trimmed.substring(colon + 1).trim();
				// Only rotate, xy and size are kept; orig, offset, index, split and pad are
				// dropped, so these regions lack libGDX's offsets, original size and index.
				if (key.equals("rotate"))
					rotate = value.equals("true");
				else if (key.equals("xy"))
					xy = ints(value);
				else if (key.equals("size"))
					size = ints(value);
			}
		}
	}

	private static int[] ints (String value) {
		String[] parts = value.split(",");
		int[] ints = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			ints[i] = Integer.parseInt(parts[i].trim());
		return ints;
	}

	/** The first region of that name, or null. */
	public AtlasRegion findRegion (String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}
}
