// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.loaders.TextureLoader: loads a Texture from the resolved image file.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class TextureLoader extends AssetLoader<Texture> {
	public TextureLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	public Texture load (AssetManager manager, String fileName) {
		return new Texture(resolve(fileName));
	}
}
