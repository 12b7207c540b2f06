// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.graphics.Texture: an image file read with ImageIO and kept as ARGB pixels.
package com.badlogic.gdx.graphics;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Texture {
	private static AssetManager assetManager;
	private static int managed;

	private final BufferedImage image;
	private boolean disposed;

	public Texture (FileHandle file) {
		this(file, Pixmap.Format.RGBA8888, false);
	}

	/**
	 * The format and useMipMaps arguments are ignored, while libGDX converts to the format and
	 * builds mipmaps when useMipMaps is true.
	 */
	public Texture (FileHandle file, Pixmap.Format format, boolean useMipMaps) {
		BufferedImage read;
		try (InputStream in = file.read()) {
			read = ImageIO.read(in);
		} catch (Exception e) {
			throw new GdxRuntimeException("Couldn't load texture: " + file, e);
		}
		if (read == null) throw new GdxRuntimeException("Not an image: " + file);
		image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.drawImage(read, 0, 0, null);
		g.dispose();
		managed++;
	}

	public int getWidth () {
		return image.getWidth();
	}

	public int getHeight () {
		return image.getHeight();
	}

	/** Stand-in hook: the pixels, drawn by SpriteBatch into the window image. */
	public BufferedImage getImage () {
		return image;
	}

	public void dispose () {
		if (!disposed) managed--;
		disposed = true;
	}

	/** Managed textures would be reloaded through this manager after a context loss (never happens here). */
	public static void setAssetManager (AssetManager manager) {
		assetManager = manager;
	}

	public static String getManagedStatus () {
		// One count shared by all textures, where libGDX lists a separate count for each
		// application.
		return "Managed textures/app: " + managed;
	}
}
