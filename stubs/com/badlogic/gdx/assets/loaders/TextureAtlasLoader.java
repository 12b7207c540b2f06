// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.loaders.TextureAtlasLoader: loads a TextureAtlas from the
// resolved pack file, its page images beside it.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasLoader extends AssetLoader<TextureAtlas> {
	public TextureAtlasLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	public TextureAtlas load (AssetManager manager, String fileName) {
		return new TextureAtlas(resolve(fileName));
	}
}
