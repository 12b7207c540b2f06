// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.AssetErrorListener: told when an asset fails to load (old signature).
package com.badlogic.gdx.assets;

public interface AssetErrorListener {
	@SuppressWarnings("rawtypes")
	public void error (String fileName, Class type, Throwable t);
}
