/*
 * Builds static Box2D geometry for a ForceEntity: one box body sized to the entity, and a second
 * body carrying a ground strip, two side blocks and tilted boxes. createBody reads the active
 * screen's physics simulator, so that screen must be set up first. The public static gravity
 * values are shared by every instance and can be changed from anywhere.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.melmevia.physics.PhysicsSimulator;
import com.melmevia.screen.ScreenManager;

public class ForcePhysicsEntityContainer extends PhysicsEntityHolder {

    private float subX;
    private float subY;

    public static float xGravityValue = 11010f;
    public static float yGravityValue;

    public static float xPositionGravityValue;
    public static float yPositionGravityValue = 102;

    private BodyDef bodyStuff;

    protected final Vector2 directionVector = new Vector2();
    protected final Vector2 forceDirectionVector = new Vector2();

    float repeatCount;

    public ForcePhysicsEntityContainer(ForceEntity entity) {

	super(entity, false);

	repeatCount = 0;

    }

    public void createBody() {

	PhysicsSimulator physicsSimulator = ScreenManager.getInstance()
		.getActiveScreen().getPhysicsSimulator();

	// First we create a body definition
	shape = new PolygonShape();
	// Kept so that getBodyStuff can return it; it stays null until createBody runs.
	bodyStuff = new BodyDef();
	// We set our body static
	bodyStuff.type = BodyDef.BodyType.StaticBody;
	// centred on the entity, with a box of its size
	bodyStuff.position.set(entity.position.x, entity.position.y);
	((PolygonShape) shape).setAsBox(entity.getWidth() / 2, entity.getHeight() / 2);
	// Create our body in the world using our body definition
	body = physicsSimulator.getWorld().createBody(bodyStuff);

	// No density is set; a static body does not move, so its mass does not matter.
	FixtureDef sd = new FixtureDef();
	sd.shape = shape;
	sd.friction = 0.5f;
	body.createFixture(sd);

	// Box2D has copied the shape into the fixture, so it can be freed here.
	shape.dispose();

	// A BodyDef is static by default in Box2D, so this second body does not move either.
	BodyDef bodyDef = new BodyDef();
	bodyDef.position.set(0, 0.5f);

	PolygonShape boxDef = new PolygonShape();

	// Half extents of 50 and 0.5 make a 100 by 1 strip; with the body at y 0.5, its bottom edge
	// sits at y 0.
	boxDef.setAsBox(50, 0.5f);

	// Create a fixture definition to apply our shape to
	FixtureDef fd = new FixtureDef();
	fd.shape = boxDef;
	fd.friction = 1f;
	fd.density = 0f;

	Body myBody = physicsSimulator.getWorld().createBody(bodyDef);
	myBody.createFixture(fd);

	// Reusing fd and boxDef works because each createFixture copies the current shape, so every
	// setAsBox only reshapes the next fixture. This one is a 22 by 24 block 150 units to the left.
	boxDef.setAsBox(11, 12f, new Vector2(-150, 10.5f), 0);
	myBody.createFixture(fd);

	boxDef.setAsBox(11, 12f, new Vector2(150, 10.5f), 0);
	myBody.createFixture(fd);

	// A 26 by 21 box turned by a quarter of pi, which is 45 degrees.
	boxDef.setAsBox(13f, 10.5f, new Vector2(15, 11.5f), MathUtils.PI / 4);

	myBody.createFixture(fd);

	// Three small 6 by 1 planks follow, turned by 22.5, -45 and -22.5 degrees.
	boxDef.setAsBox(3f, 0.5f, new Vector2(3.5f, 1f), MathUtils.PI / 8);
	myBody.createFixture(fd);

	boxDef.setAsBox(3f, 0.5f, new Vector2(9f, 1.5f), -MathUtils.PI / 4);
	myBody.createFixture(fd);

	boxDef.setAsBox(3f, 0.5f, new Vector2(10.5f, 1f), -MathUtils.PI / 8);
	myBody.createFixture(fd);

	boxDef.dispose();

    }

    public boolean isStatic() {

	// isStaticBody comes from the PhysicsEntityHolder base class.
	return isStaticBody;
    }

    public BodyDef getBodyStuff() {

	return bodyStuff;
    }

    public boolean canManage() {

	return true;
    }

    public void updateItem() {

	final float delta = Gdx.app.getGraphics().getDeltaTime();

	PhysicsSimulator physicsSimulator = ScreenManager.getInstance()
		.getActiveScreen().getPhysicsSimulator();

    }

}
