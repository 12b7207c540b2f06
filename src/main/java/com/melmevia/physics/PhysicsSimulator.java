/*
 * Keeps Box2D bodies and bubble entities in step, and builds and tears down the physics world of
 * the active screen. The constructor registers a listener that deactivates a popped entity's body
 * while an arcade-mode screen is active, and cleanUp unregisters it. updateSingleEntity copies a
 * body's pose onto its entity, createWalls adds static roof and side walls, and cleanUp destroys
 * every body before disposing the world. Every world access goes through the active screen, so
 * cleanUp has to run while the screen that owns the world is still active.
 */
package com.melmevia.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.entity.BubbleEntityEvent;
import com.cyrenex.entity.BubbleEntityManager;
import com.cyrenex.screens.ArcadeModeScreen;

import java.util.ArrayList;
import java.util.Iterator;

public class PhysicsSimulator {

	private BubbleEntityEvent entityListener = new BubbleEntityEvent(){

		@Override
		public void onEntityPoped(BubbleEntity entity) {
			Screen screen = ScreenManager.getInstance().getActiveScreen();
			if (screen instanceof ArcadeModeScreen)
			{
				// Deactivation keeps the body in the world, so it stops simulating and colliding
				// but cleanUp can still find and destroy it.
				entity.getPhysicsBody().setActive(false);
				
			}
		}
		
	};
	
	public PhysicsSimulator()
	{
		BubbleEntityManager.getInstance().addListener(entityListener);
		
	}

	public void updateSingleEntity(BubbleEntity entity)
	{

		// For example, a body centred at (50, 40) with an end-result radius of 8 places the entity
		// at (42, 32).
		Body b = entity.getPhysicsBody();
		// body position is the centre, entity position is the lower-left corner
		entity.setPosition(b.getPosition().x-entity.getEndResultRadius(),b.getPosition().y-entity.getEndResultRadius());
		// radians to degrees
		entity.setRotation(b.getAngle()*57.295776F);
	}

	public void createWalls(World world) {

		// ROOF
		{
			BodyDef groundBodyDef = new BodyDef();

			// setAsBox takes half-extents, so the roof is 20 units thick, and centring it 10 above
			// the limit puts its lower face exactly at screen height minus top margin.
			groundBodyDef.position.set(new Vector2(-10,Screen.getScreenHeight()-Screen.getTopMargin()+10));
			groundBodyDef.type = BodyDef.BodyType.StaticBody;

			Body body = world.createBody(groundBodyDef);

			PolygonShape groundBox = new PolygonShape();
			groundBox.setAsBox(Screen.getScreenWidth()+20, 10);

			// Density 0 suits static bodies, which never move.
			body.createFixture(groundBox, 0.0f);

		}
		// LEFT
		{
			BodyDef groundBodyDef = new BodyDef();

			// Half-width 10 around x = -10 spans -20 to 0, so the wall's inner face is the
			// screen's left edge at x = 0.
			groundBodyDef.position.set(new Vector2(-10,Screen.getScreenHeight()));
			groundBodyDef.type = BodyDef.BodyType.StaticBody;

			Body body = world.createBody(groundBodyDef);

			PolygonShape groundBox = new PolygonShape();
			groundBox.setAsBox(10, Screen.getScreenHeight());

			body.createFixture(groundBox, 0.0f);

		}	
		// RIGHT
		{
			BodyDef groundBodyDef = new BodyDef();

			// Mirrors the left wall: the span from width to width + 20 puts the inner face at the
			// screen's right edge.
			groundBodyDef.position.set(new Vector2(Screen.getScreenWidth()+10, Screen.getScreenHeight()));
			groundBodyDef.type = BodyDef.BodyType.StaticBody;

			Body body = world.createBody(groundBodyDef);

			PolygonShape groundBox = new PolygonShape();
			groundBox.setAsBox(10, Screen.getScreenHeight());

			body.createFixture(groundBox, 0.0f);

		}
	}

	public World getWorld()
	{
		// Resolved on every call, so after a screen switch this returns the new screen's world.
		return ScreenManager.getInstance().getActiveScreen().getPhysicsWorld();
	}

	public void cleanUp() {
		
		// The world's own collection shrinks as bodies are destroyed, so the walk is over a copy.
		ArrayList<Body> bodies = new ArrayList<Body>();
		for (Iterator<Body> all = getWorld().getBodies(); all.hasNext();)
			bodies.add(all.next());
		Iterator<Body> iter = bodies.iterator();
		
		while(iter.hasNext())
		{
			Body body = iter.next();
			if (body == null) continue;
			
			BubbleEntity dat = (BubbleEntity)body.getUserData();
			// Both links are cleared, so the entity no longer points at a body that is about to be
			// destroyed.
			if (dat != null) {
				dat.setPhysicsBody(null);
				body.setUserData(null);
			}
			getWorld().destroyBody(body);
		}
		
		// The listener goes before the world is disposed, so later pops cannot reach bodies of a
		// disposed world.
		BubbleEntityManager.getInstance().removeListener(entityListener);
		getWorld().dispose();
		

	}
	
}
