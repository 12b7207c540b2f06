/*
 * Loads game levels from XML files in the levels folder. When the single instance is constructed,
 * it counts the level files. Each loadNextLevel call then moves the static currentLevel forward
 * and parses the file named for that number. Parsing streams through an XmlReader subclass: open
 * picks the element kind, attribute gathers its values into fields, and close builds the entity
 * through EntitiyFactory, createWall or parseCamera, then clears those fields. Level listeners are
 * kept in a list, but they are told about level starts and ends only when callers invoke the
 * notify methods, since loadNextLevel does not.
 */
package com.cyrenex.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.XmlReader;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.factory.EntitiyFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class handles all the available levels for the game. It loads a level
 * by parsing the level (xml) and, based on the values from the xml file, it
 * creates all the elements (entities) in the world (wall, bubble, pins, rods
 * etc...)
 */
public class LevelLoader {
	// this is the current level loaded
	public static int currentLevel = 0;
	// the available levels number
	public static int availableLevelsNumber = 0;
	// level directory that where are located all the levels xml files
	private final String mainDir = "data/pop/levels";

	FileHandle levelsDir = Gdx.files.internal(mainDir);
	private static LevelLoader instance;

	// listeners do not forget to remove if this thing get killed when you want
	// to unregister
	private List<LevelEvent> levelListeners = new ArrayList<LevelEvent>();

	/**
	 * The constructor runs guessLevelsNumber, so availableLevelsNumber stays 0 until this is first
	 * called.
	 */
	public static LevelLoader getInstance() {
		if (instance == null)
			instance = new LevelLoader();

		return instance;
	}

	private LevelLoader() {
		guessLevelsNumber();
	}

	/**
	 * Level files are numbered from 1: starting from 0, the first call looks for level1.xml. With
	 * 3 files counted and currentLevel at 2, it moves to 3 and loads level3.xml. At 3, it does
	 * nothing. currentLevel is raised even when no file matches, in which case nothing is parsed.
	 */
	public void loadNextLevel() {
		if (currentLevel + 1 <= availableLevelsNumber) {
			currentLevel++;
			
			// get thelevelname
			String levelName = "level" + currentLevel + ".xml";
			for (FileHandle fileHandle : levelsDir.list()) {
				String path = fileHandle.path();
				// Takes the later of the last '/' and the last platform separator. If neither is
				// found the index is -1, so the whole path becomes the name.
				int lastSlashIndex = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separator));
				String name = path.substring(lastSlashIndex + 1, path.length());
				// The match ignores case, so LEVEL1.XML also loads. Only the first matching file
				// is parsed.
				if (name.equalsIgnoreCase(levelName)) {
					parseLevel(fileHandle);
					break;
				}
			}
		}
	}

	public void loadPrevLevel() {

	}

	public void goToLevel() {

	}

	/**
	 * Counts every file whose name starts with "level" and ends with ".xml", with case counted.
	 * That count becomes the highest number loadNextLevel will look for.
	 */
	private void guessLevelsNumber() {
		int number = 0;
		for (FileHandle fileHandle : levelsDir.list()) {
			String path = fileHandle.path();
			int lastSlashIndex = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separator));
			String name = path.substring(lastSlashIndex + 1, path.length());
			if (name.startsWith("level") && name.endsWith(".xml"))
				number++;
		}
		availableLevelsNumber = number;
	}

	private void parseLevel(FileHandle file) {
		// The fields hold the attributes of the element currently open. For each element the
		// reader calls open, then attribute once per attribute, then close.
		XmlReader xmlIt = new XmlReader() {
			private String currentProperty = "";
			private float x = 0;
			private float y = 0;
			private float x2 = 0;
			private float y2 = 0;
			private float targetSize = 0;
			private int type = 0;
			private float scaleX = 0;
			private float scaleY = 0;
			private float angle = 0;
			private boolean staticEntity = false;

			private float cameraX = 0;
			private float cameraY = 0;
			private float viewportWidth = 0;
			private float viewportHeight = 0;

			// Any attribute the XML left out keeps its reset value of 0 or false. Because
			// resetProperties also clears currentProperty, closing an unrecognized element does
			// nothing.
			@Override
			protected void close() {

				// Create the entity; its attributes were already read in
				// "attribute"
				if (currentProperty != null
						&& currentProperty.equalsIgnoreCase("BubbleEntity")) {
					// Level bubbles go through the non-pooled createBubbleEntity path.
					EntitiyFactory.getInstance().createBubbleEntity(x, y,
							targetSize, type);
					// dont forget to reset the values after use
					resetProperties();
				} else if (currentProperty != null
						&& currentProperty.equalsIgnoreCase("RodEntity")) {
					EntitiyFactory.getInstance().createRodEntity(x, y,
							targetSize, type, scaleX, scaleY, angle,
							staticEntity);
					resetProperties();
				} else if (currentProperty != null
						&& currentProperty.equalsIgnoreCase("PinEntity")) {
					EntitiyFactory.getInstance().createPinEntity(x, y,
							targetSize, type, scaleX, scaleY, angle);
					resetProperties();
				} else if (currentProperty != null
						&& currentProperty.equalsIgnoreCase("wall")) {
					createWall(x, y, x2, y2);
					resetProperties();
				} else if (currentProperty != null
						&& currentProperty.equalsIgnoreCase("camera")) {
					parseCamera(viewportWidth, viewportHeight, cameraX, cameraY);
					resetProperties();
				}
			}

			@Override
			protected void attribute(String name, String value) {
				// currentProperty is null for unrecognized elements, so their attributes are
				// skipped. A malformed number throws NumberFormatException, which the IOException
				// catch in parseLevel does not handle, so it leaves parseLevel and loadNextLevel.
				if (currentProperty != null) {
					if (currentProperty.equalsIgnoreCase("BubbleEntity")) {
						// Attribute names are compared ignoring case, and unknown names are
						// ignored.
						if (name != null && value != null) {
							if (name.equalsIgnoreCase("x"))
								x = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("y"))
								y = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("targetSize"))
								targetSize = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("type"))
								type = Integer.parseInt(value);
						}
					} else if (currentProperty.equalsIgnoreCase("RodEntity")) {
						// Boolean.parseBoolean gives true only for "true" in any case; every other
						// value gives false.
						if (name != null && value != null) {
							if (name.equalsIgnoreCase("x"))
								x = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("y"))
								y = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("targetSize"))
								targetSize = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("type"))
								type = Integer.parseInt(value);
							else if (name.equalsIgnoreCase("scaleX"))
								scaleX = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("scaleY"))
								scaleY = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("staticEntity"))
								staticEntity = Boolean.parseBoolean(value);
							else if (name.equalsIgnoreCase("angle"))
								angle = Float.parseFloat(value);
						}
					} else if (currentProperty.equalsIgnoreCase("PinEntity")) {
						// Pins accept the same attribute names as rods.
						if (name != null && value != null) {
							if (name.equalsIgnoreCase("x"))
								x = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("y"))
								y = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("targetSize"))
								targetSize = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("type"))
								type = Integer.parseInt(value);
							else if (name.equalsIgnoreCase("scaleX"))
								scaleX = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("scaleY"))
								scaleY = Float.parseFloat(value);
							else if (name.equalsIgnoreCase("staticEntity"))
								staticEntity = Boolean.parseBoolean(value);
							else if (name.equalsIgnoreCase("angle"))
								angle = Float.parseFloat(value);
						}
					} else if (currentProperty.equalsIgnoreCase("wall")) {
						// A wall reads its two end points from x, y and x2, y2.
						if (name.equalsIgnoreCase("x"))
							x = Float.parseFloat(value);
						else if (name.equalsIgnoreCase("y"))
							y = Float.parseFloat(value);
						else if (name.equalsIgnoreCase("x2"))
							x2 = Float.parseFloat(value);
						else if (name.equalsIgnoreCase("y2"))
							y2 = Float.parseFloat(value);
					} else if (currentProperty.equalsIgnoreCase("camera")) {
						// A camera reads only x and y, into the camera fields.
						if (name.equalsIgnoreCase("x"))
							cameraX = Float.parseFloat(value);
						else if (name.equalsIgnoreCase("y"))
							cameraY = Float.parseFloat(value);
					}
				}
			}

			// Any other element name sets currentProperty to null. So an element nested inside a
			// recognized one also drops the outer element, and no entity is built when the outer
			// element closes.
			@Override
			protected void open(String name) {
				// set the current property this is usefull
				// when you have take the "attribute" values (x,y,z,etc..)
				if (name.equalsIgnoreCase("BubbleEntity")
						|| name.equalsIgnoreCase("RodEntity")
						|| name.equalsIgnoreCase("PinEntity")
						|| name.equalsIgnoreCase("wall")
						|| name.equalsIgnoreCase("camera"))
					currentProperty = name;
				else
					currentProperty = null;
			}

			// Element text is ignored; every value comes from attributes.
			@Override
			protected void text(String text) {

			}

			// Restores the defaults so one element's values never carry over into the next
			// element.
			private void resetProperties() {
				x = 0;
				y = 0;
				x2 = 0;
				y2 = 0;
				targetSize = 0;
				type = 0;
				angle = 0;
				scaleX = 0;
				scaleY = 0;
				staticEntity = false;

				cameraX = 0;
				cameraY = 0;

				viewportWidth = 0;
				viewportHeight = 0;

				currentProperty = null;
			}
		};
		// An IOException is printed and swallowed. Entities created before the failure remain in
		// the world.
		try {
			xmlIt.parse(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the shared Screen.camera straight to the given point.
	 */
	public void parseCamera(float viewportWidth, float viewportHeight,
			float x, float y) {
		// the viewport size is not applied
		Screen.camera.position.x = x;
		Screen.camera.position.y = y;
	}

	/**
	 * Creates the body in the active screen's physics world. A default BodyDef is static in Box2D,
	 * and the fixture's density is 0.
	 */
	public void createWall(float x, float y, float x2, float y2) {
		// the wall coordinates are not applied to the shape
		BodyDef bd = new BodyDef();
		Body ground = ScreenManager.getInstance().getActiveScreen()
				.getPhysicsWorld().createBody(bd);
		PolygonShape shape = new PolygonShape();
		ground.createFixture(shape, 0.0f);
		// The fixture keeps its own copy of the shape, so the native shape can be disposed right
		// after createFixture.
		shape.dispose();
	}

	/**
	 * There is no duplicate check, so a listener added twice is notified twice.
	 */
	public void addListener(LevelEvent event) {
		levelListeners.add(event);
	}

	/**
	 * Removes only the first occurrence of the listener.
	 */
	public void removeListener(LevelEvent event) {
		levelListeners.remove(event);
	}

	/**
	 * Listeners are called in the order they were added. Adding or removing a listener during the
	 * loop throws ConcurrentModificationException.
	 */
	public void notifyLevelStarted(int level) {
		for (LevelEvent event : levelListeners) {
			event.levelStarted(level);
		}
	}

	public void notifyLevelDone(int level) {
		for (LevelEvent event : levelListeners) {
			event.levelFinished(level);
		}
	}
}
