// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver: looks a file up
// in the folder of the resolution that best fits the window ("dir/name" -> "dir/<suffix>/name"), else the plain path.
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class ResolutionFileResolver implements FileHandleResolver {
	public static class Resolution {
		final int portraitWidth, portraitHeight;
		final String suffix;

		public Resolution (int portraitWidth, int portraitHeight, String suffix) {
			this.portraitWidth = portraitWidth;
			this.portraitHeight = portraitHeight;
			this.suffix = suffix;
		}
	}

	private final FileHandleResolver baseResolver;
	private final Resolution[] descriptors;

	public ResolutionFileResolver (FileHandleResolver baseResolver, Resolution... descriptors) {
		this.baseResolver = baseResolver;
		this.descriptors = descriptors;
	}

	public FileHandle resolve (String fileName) {
		FileHandle original = baseResolver.resolve(fileName);
		String parent = original.parent().path();
		String suffix = choose().suffix;
		FileHandle handle = baseResolver.resolve((parent.isEmpty() ? "" : parent + "/") + suffix + "/" + original.name());
		return handle.exists() ? handle : original;
	}

	/** The largest resolution that fits the window turned to portrait (the first one when none fits). */
	private Resolution choose () {
		int w = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int h = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Resolution best = descriptors[0];
		for (Resolution res : descriptors)
			if (res.portraitWidth <= w && res.portraitHeight <= h && res.portraitWidth >= best.portraitWidth
				&& res.portraitHeight >= best.portraitHeight) best = res;
		return best;
	}
}
