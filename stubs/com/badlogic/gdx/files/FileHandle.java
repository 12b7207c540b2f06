// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.files.FileHandle: an internal file, looked up in the
// working directory first and then on the classpath (data/ ships as target/classes/data).
package com.badlogic.gdx.files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class FileHandle {
	// always with '/' separators, never ending with '/'
	private final String path;

	public FileHandle(String path) {
		path = path.replace('\\', '/');
		while (path.length() > 1 && path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		this.path = path;
	}

	public String path() {
		return path;
	}

	public String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		return new FileHandle(slash == -1 ? "" : path.substring(0, slash));
	}

	public FileHandle child(String name) {
		return new FileHandle(path.isEmpty() ? name : path + "/" + name);
	}

	/** The file in the working directory if it exists, else the classpath one if that is a real file, else the
	 * working-directory path; null when the file only exists inside a jar. */
	public File file() {
		File local = new File(path);
		if (local.exists())
			return local;
		URL url = resource();
		if (url == null)
			return local;
		// libGDX's file() always returns a File; only this stub gives null when the classpath copy
		// sits inside a jar.
		if (!"file".equals(url.getProtocol()))
			return null;
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			return new File(url.getPath());
		}
	}

	private URL resource() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = FileHandle.class.getClassLoader();
		return loader.getResource(path);
	}

	public boolean exists() {
		return new File(path).exists() || resource() != null;
	}

	public boolean isDirectory() {
		File file = file();
		return file != null && file.isDirectory();
	}

	/** The children of a directory, sorted by name; empty for a file, a missing path or a folder inside a jar. */
	public FileHandle[] list() {
		File dir = file();
		String[] names = dir == null ? null : dir.list();
		if (names == null)
			return new FileHandle[0];
		// The names are sorted here, while libGDX returns the children in whatever order File.list
		// gives them.
		Arrays.sort(names);
		FileHandle[] handles = new FileHandle[names.length];
		for (int i = 0; i < names.length; i++)
			handles[i] = child(names[i]);
		return handles;
	}

	public InputStream read() {
		try {
			File local = new File(path);
			if (local.isFile())
				return new FileInputStream(local);
			URL url = resource();
			if (url != null && !isDirectory())
				return url.openStream();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path, e);
		}
		throw new GdxRuntimeException("File not found: " + path + " (Internal)");
	}

	private byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public String readString() {
		// Always decodes as UTF-8, whereas libGDX's readString() with no charset uses the
		// platform's default charset.
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	public String toString() {
		return path;
	}
}
