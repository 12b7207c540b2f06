// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.loaders.FileHandleResolver: turns an asset name into a file.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
	public FileHandle resolve (String fileName);
}
