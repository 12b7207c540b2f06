// Stand-in for the libGDX 0.9 (early 2012) JOGL backend's Files: internal handles (working directory, then classpath).
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

class JoglFiles implements Files {
	public FileHandle internal(String path) {
		return new FileHandle(path);
	}
}
