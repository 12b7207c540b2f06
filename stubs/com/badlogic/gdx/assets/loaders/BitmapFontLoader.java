// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.loaders.BitmapFontLoader: loads a BitmapFont from the
// resolved .fnt file, its page image beside it.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontLoader extends AssetLoader<BitmapFont> {
	public BitmapFontLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	public BitmapFont load (AssetManager manager, String fileName) {
		return new BitmapFont(resolve(fileName), false);
	}
}
