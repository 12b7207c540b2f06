// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.assets.AssetManager: queues assets, loads a few per update()
// through the loader set for their type, and hands them out by name.
package com.badlogic.gdx.assets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AssetManager {
	/** Assets loaded per update() call. */
	private static final int PER_UPDATE = 2;

	private final Map<Class<?>, AssetLoader<?>> loaders = new HashMap<Class<?>, AssetLoader<?>>();
	private final List<String> queue = new ArrayList<String>();
	private final Map<String, Class<?>> queuedTypes = new HashMap<String, Class<?>>();
	private final Map<String, Object> assets = new LinkedHashMap<String, Object>();
	private AssetErrorListener listener;

	/** Internal-file loaders for textures, atlases and fonts until setLoader replaces them. */
	public AssetManager () {
		InternalFileHandleResolver internal = new InternalFileHandleResolver();
		setLoader(Texture.class, new TextureLoader(internal));
		setLoader(TextureAtlas.class, new TextureAtlasLoader(internal));
		setLoader(BitmapFont.class, new BitmapFontLoader(internal));
	}

	public <T> void setLoader (Class<T> type, AssetLoader<T> loader) {
		loaders.put(type, loader);
	}

	public void setErrorListener (AssetErrorListener listener) {
		this.listener = listener;
	}

	/** Queues the asset unless it is loaded or queued already. */
	public <T> void load (String fileName, Class<T> type) {
		// A repeated load of a loaded or queued name is simply ignored in this stub; libGDX's
		// AssetManager counts references instead, so each load needs its own unload.
		if (assets.containsKey(fileName) || queuedTypes.containsKey(fileName)) return;
		queue.add(fileName);
		queuedTypes.put(fileName, type);
	}

	/** Loads the next few queued assets; true once the queue is empty. A failure goes to the error listener (thrown
	 * without one) and the asset is dropped. */
	public boolean update () {
		// Each update loads up to two assets synchronously on the calling thread in this stub;
		// libGDX's AssetManager works through loading tasks, part of them on an executor thread.
		for (int i = 0; i < PER_UPDATE && !queue.isEmpty(); i++) {
			String fileName = queue.remove(0);
			Class<?> type = queuedTypes.remove(fileName);
			try {
				AssetLoader<?> loader = loaders.get(type);
				if (loader == null) throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
				assets.put(fileName, loader.load(this, fileName));
			} catch (RuntimeException e) {
				if (listener == null) throw e;
				listener.error(fileName, type, e);
			}
		}
		return queue.isEmpty();
	}

	public boolean isLoaded (String fileName) {
		return assets.containsKey(fileName);
	}

	public <T> T get (String fileName, Class<T> type) {
		Object asset = assets.get(fileName);
		if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}

	public String getDiagnostics () {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Object> entry : assets.entrySet())
			text.append(entry.getKey()).append(", ").append(entry.getValue().getClass().getSimpleName()).append('\n');
		return text.toString();
	}
}
