// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.scenes.scene2d.Group: an actor holding children (drawn in the
// order added, the last on top) in its own coordinates: translated by x/y, scaled by scaleX/scaleY, faded by color.a.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<Actor>();
	/** The child that took the current touch (returned true from touchDown). */
	private Actor focused;
	private final Matrix4 oldTransform = new Matrix4(), local = new Matrix4(), transform = new Matrix4();

	public Group () {
	}

	public Group (String name) {
		super(name);
	}

	public void addActor (Actor actor) {
		if (actor.parent != null) actor.parent.removeActor(actor);
		children.add(actor);
		actor.parent = this;
	}

	public void removeActor (Actor actor) {
		if (children.remove(actor)) actor.parent = null;
		if (focused == actor) focused = null;
	}

	public void clear () {
		for (Actor child : children)
			child.parent = null;
		children.clear();
		focused = null;
	}

	/** The first actor with that name, searching the children and then their groups. */
	public Actor findActor (String name) {
		for (Actor child : children)
			if (name.equals(child.name)) return child;
		for (Actor child : children) {
			if (child instanceof Group) {
				Actor found = ((Group)child).findActor(name);
				if (found != null) return found;
			}
		}
		return null;
	}

	public List<Actor> getActors () {
		return children;
	}

	/** A copy of the children, so callbacks may add or remove actors while it is walked. */
	private Actor[] snapshot () {
		return children.toArray(new Actor[children.size()]);
	}

	public void act (float delta) {
		for (Actor child : snapshot())
			child.act(delta);
	}

	public void draw (SpriteBatch batch, float parentAlpha) {
		drawChildren(batch, parentAlpha);
	}

	/** Draws the visible children with the batch transform moved to this group's position and scale. */
	protected void drawChildren (SpriteBatch batch, float parentAlpha) {
		oldTransform.set(batch.getTransformMatrix());
		local.setToTranslationAndScaling(x, y, 0, scaleX, scaleY, 1);
		batch.setTransformMatrix(transform.set(oldTransform).mul(local));
		float alpha = color.a * parentAlpha;
		for (Actor child : snapshot())
			if (child.visible && child.parent == this) child.draw(batch, alpha);
		batch.setTransformMatrix(oldTransform);
	}

	static float toChildX (Actor child, float x) {
		return (x - child.x) / child.scaleX;
	}

	static float toChildY (Actor child, float y) {
		return (y - child.y) / child.scaleY;
	}

	/** The topmost, deepest visible child under the point (in this group's coordinates), or null. */
	public Actor hit (float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible) continue;
			Actor hit = child.hit(toChildX(child, x), toChildY(child, y));
			if (hit != null) return hit;
		}
		return null;
	}

	/** Offers the touch to the children under it, topmost first, until one takes it. */
	public boolean touchDown (float x, float y, int pointer) {
		Actor[] list = snapshot();
		for (int i = list.length - 1; i >= 0; i--) {
			Actor child = list[i];
			if (!child.visible || child.parent != this) continue;
			float cx = toChildX(child, x), cy = toChildY(child, y);
			if (child.hit(cx, cy) == null) continue;
			if (child.touchDown(cx, cy, pointer)) {
				focused = child;
				return true;
			}
		}
		return false;
	}

	public void touchUp (float x, float y, int pointer) {
		Actor child = focused;
		focused = null;
		if (child != null) child.touchUp(toChildX(child, x), toChildY(child, y), pointer);
	}

	public void touchDragged (float x, float y, int pointer) {
		if (focused != null) focused.touchDragged(toChildX(focused, x), toChildY(focused, y), pointer);
	}
}
