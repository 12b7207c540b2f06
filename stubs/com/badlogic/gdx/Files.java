// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.Files: makes internal file handles.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	public FileHandle internal(String path);
}
