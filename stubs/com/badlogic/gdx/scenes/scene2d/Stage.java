// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.Stage: a root group seen through its own camera
// and batch; as the input processor it turns window touches (y down) into stage coordinates and hands them to the actors.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Stage implements InputProcessor {
	private final float width, height;
	private final OrthographicCamera camera = new OrthographicCamera();
	private final SpriteBatch batch = new SpriteBatch();
	private final Group root = new Group("root");
	private final Vector2 point = new Vector2();

	/** stretch: the width x height area fills the window. Otherwise the shorter side is widened to the window's aspect
	 * ratio, so the requested area stays whole and centred. */
	public Stage (float width, float height, boolean stretch) {
		float windowWidth = Gdx.graphics.getWidth(), windowHeight = Gdx.graphics.getHeight();
		float viewWidth = width, viewHeight = height;
		if (!stretch) {
			if (width / height < windowWidth / windowHeight)
				viewWidth = height * windowWidth / windowHeight;
			else
				viewHeight = width * windowHeight / windowWidth;
		}
		this.width = viewWidth;
		this.height = viewHeight;
		camera.setToOrtho(false, viewWidth, viewHeight);
		camera.position.set(width / 2, height / 2, 0);
		camera.update();
	}

	public float width () {
		return width;
	}

	public float height () {
		return height;
	}

	public void act (float delta) {
		root.act(delta);
	}

	public void draw () {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void addActor (Actor actor) {
		root.addActor(actor);
	}

	public void removeActor (Actor actor) {
		root.removeActor(actor);
	}

	public void clear () {
		root.clear();
	}

	/** The deepest actor at the point (stage coordinates), or null. */
	public Actor hit (float x, float y) {
		return root.hit(x, y);
	}

	/** Window pixels (origin top-left, y down) to stage coordinates (origin bottom-left, y up). */
	public void toStageCoordinates (int x, int y, Vector2 out) {
		float windowWidth = Gdx.graphics.getWidth(), windowHeight = Gdx.graphics.getHeight();
		out.x = camera.position.x - width / 2 + x * width / windowWidth;
		out.y = camera.position.y - height / 2 + (windowHeight - y) * height / windowHeight;
	}

	public boolean touchDown (int x, int y, int pointer, int button) {
		toStageCoordinates(x, y, point);
		return root.touchDown(point.x, point.y, pointer);
	}

	public boolean touchUp (int x, int y, int pointer, int button) {
		toStageCoordinates(x, y, point);
		root.touchUp(point.x, point.y, pointer);
		return true;
	}

	public boolean touchDragged (int x, int y, int pointer) {
		toStageCoordinates(x, y, point);
		root.touchDragged(point.x, point.y, pointer);
		return true;
	}

	public boolean touchMoved (int x, int y) {
		return false;
	}

	/**
	 * Keys are never handled here; libGDX's Stage passes key events on to its actors.
	 */
	public boolean keyDown (int keycode) {
		return false;
	}

	public boolean keyUp (int keycode) {
		return false;
	}

	public boolean keyTyped (char character) {
		return false;
	}

	public boolean scrolled (int amount) {
		return false;
	}

	public void dispose () {
		batch.dispose();
	}
}
