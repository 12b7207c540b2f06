// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.loaders.AssetLoader: loads one type of asset from a
// name resolved through its FileHandleResolver (synchronously here).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

public abstract class AssetLoader<T> {
	private final FileHandleResolver resolver;

	public AssetLoader (FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	public FileHandle resolve (String fileName) {
		return resolver.resolve(fileName);
	}

	public abstract T load (AssetManager manager, String fileName);
}
