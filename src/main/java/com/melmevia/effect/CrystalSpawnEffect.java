/*
 * Draws two rings centred on a crystal's map position plus its collision offset, and steps the
 * outer ring through three timed phases: shrink in, hold, expand out. doTick advances both
 * rotation angles, the phase and its tick counter. The render callback reads that same phase and
 * tick to choose the outer ring's radius and alpha. doSpawn must run before doRender, because it
 * creates the object whose render is called.
 */
package com.melmevia.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.melmevia.effect.interpolators.LinearInterpolator;
import com.melmevia.entity.TickableObject;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

/**
 * Rotating rings that close in on a spawning crystal, hold, then expand away
 */
public class CrystalSpawnEffect extends Effect {

	/**
	 * For Serialisation
	 */
	public static final long serialVersionUID = 1L;
	private static final float ALPHA = 0.25f;
	private static final float LINE_WIDTH = 4f;
	private static final float LINE_LENGTH = 8;
	/**
	 * 2 << 10 is 2048, the outer ring's radius when it starts and finishes.
	 */
	private static final float OUTER_START_SIZE = 2 << 10;
	/**
	 * 4 * 32 gives a fixed inner ring radius of 128.
	 */
	private static final float INNER_SIZE = LINE_WIDTH * 32f;
	/**
	 * 128 - 8 = 120, so the inner ring's ticks point inward from the ring.
	 */
	private static final float INNER_LINE_RADIUS = INNER_SIZE - LINE_LENGTH;
	private static final float OUTER_END_SIZE = 32f;
	private static final int RES_IN_DURATION = 240;
	private static final int WAIT_DURATION = 300;
	private static final int RES_OUT_DURATION = 60;
	private static final float INNER_ROTATION = 0.25f;
	private static final float OUTER_ROTATION = -0.25f;
	private static final float OUTER_ALPHA_MULT = 0.75f;
	private static final int PHASE_RES_IN = 0;
	private static final int PHASE_WAIT = 1;
	private static final int PHASE_RES_OUT = 2;

	private float innerAngle, outerAngle;
	private CrystalResource crystal;
	private int tick = 0;
	private TickableObject tickableObject;
	/**
	 * Scratch vector reused every frame: project writes screen coordinates into it, and render
	 * then reads them back.
	 */
	Vector3 testPoint = new Vector3();
	private ImmediateModeRenderer10 iRenderer;
	GL10 gl;
	private int phase = PHASE_RES_IN;

	public CrystalSpawnEffect(CrystalResource crystal) {
		this.crystal = crystal;

	}

	public void project(float x, float y) {
		Screen.camera.project(testPoint.set(x, y, 0));
	}

	@Override
	protected void doSpawn() {

		tickableObject = new TickableObject() {
			@Override
			public void render() {

				SpriteBatch batch = ScreenManager.getInstance().getActiveScreen().spriteBatch;
				// The renderer and the GL handle are created on the first render call, not in the
				// constructor.
				if (iRenderer == null) {
					iRenderer = new ImmediateModeRenderer10();
					gl = Gdx.app.getGraphics().getGL10();
				}
				Matrix4 matrix4 = batch.getProjectionMatrix();

				// Resets the batch projection to pixel coordinates, so points projected to the
				// screen can be used directly as translations.
				matrix4.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				batch.begin();
				float x = crystal.getMapX() + crystal.getCollisionX();
				float y = crystal.getMapY() + crystal.getCollisionY();
				final float radius;
				final float alpha;

				switch (phase) {
				case PHASE_RES_IN:
					// The fraction can go above 1, because the shrink phase keeps counting past
					// 240 ticks until the crystal reports ready.
					radius = LinearInterpolator.instance.interpolate(OUTER_START_SIZE, OUTER_END_SIZE, tick / (float) RES_IN_DURATION);
					alpha = LinearInterpolator.instance.interpolate(0, ALPHA, tick / (float) RES_IN_DURATION);
					break;
				case PHASE_RES_OUT:
					radius = LinearInterpolator.instance.interpolate(OUTER_END_SIZE, OUTER_START_SIZE, tick / (float) RES_OUT_DURATION);
					alpha = LinearInterpolator.instance.interpolate(ALPHA, 0, tick / (float) RES_OUT_DURATION);
					break;
				case PHASE_WAIT:
					radius = OUTER_END_SIZE;
					alpha = ALPHA;
					break;
				default:
					assert false;
					radius = 0;
					alpha = 0;
				}

				// Spokes reach LINE_LENGTH (8) beyond the outer ring.
				float lineRadius = radius + LINE_LENGTH;

				gl.glEnable(GL10.GL_BLEND);
				gl.glDisable(GL10.GL_TEXTURE_2D);
				// Source-alpha plus one gives additive blending, so overlapping lines brighten.
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				gl.glLineWidth(LINE_WIDTH);
				gl.glPushMatrix();
				project(getOffset().x + x, getOffset().y + y);
				gl.glTranslatef(testPoint.x, testPoint.y, 0);
				gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

				iRenderer.begin(GL10.GL_LINE_LOOP);
				iRenderer.color(0, 1, .68f, alpha);

				// 32 vertices spaced π/16 apart make one full circle.
				for (int i = 0; i < 32; ++i) {
					iRenderer.vertex((float) Math.cos(i * Math.PI / 16) * radius, (float) Math.sin(i * Math.PI / 16) * radius, 0);
				}

				iRenderer.end();
				// The rotation is applied after the circle is drawn, so only the spokes below are
				// turned by outerAngle.
				gl.glRotatef(outerAngle, 0, 0, 1);
				iRenderer.begin(GL10.GL_LINES);

				// i = 0, 8, 16 and 24 give four spokes 90° apart.
				for (int i = 0; i < 32; i += 8) {
					iRenderer.vertex((float) Math.cos(i * Math.PI / 16) * radius, (float) Math.sin(i * Math.PI / 16) * radius, 0);
					iRenderer.vertex((float) Math.cos(i * Math.PI / 16) * lineRadius, (float) Math.sin(i * Math.PI / 16) * lineRadius, 0);
				}

				iRenderer.end();
				gl.glPopMatrix();

				gl.glPushMatrix();
				project(getOffset().x + x, getOffset().y + y);
				gl.glTranslatef(testPoint.x, testPoint.y, 0);
				gl.glRotatef(innerAngle, 0, 0, 1);

				iRenderer.begin(GL10.GL_LINES);
				iRenderer.color(0, 1, .68f, alpha);

				// With GL_LINES the 32 vertices are joined in pairs, so the inner ring is drawn as
				// 16 separate dashes.
				for (int i = 0; i < 32; ++i) {
					iRenderer.vertex((float) Math.cos(i * Math.PI / 16) * INNER_SIZE, (float) Math.sin(i * Math.PI / 16) * INNER_SIZE, 0);
				}
				iRenderer.end();

				iRenderer.begin(GL10.GL_LINES);

				// A step of 4 gives eight inward ticks, 45° apart.
				for (int i = 0; i < 32; i += 4) {
					iRenderer.vertex((float) Math.cos(i * Math.PI / 16) * INNER_SIZE, (float) Math.sin(i * Math.PI / 16) * INNER_SIZE, 0);
					iRenderer.vertex((float) Math.cos(i * Math.PI / 16) * INNER_LINE_RADIUS, (float) Math.sin(i * Math.PI / 16)
							* INNER_LINE_RADIUS, 0);
				}

				iRenderer.end();
				gl.glPopMatrix();

				batch.end();
			}
		};

		tickableObject.spawn(getScreen());

	}

	@Override
	protected void doRemove() {
		// The null check lets remove run before spawn, or more than once.
		if (tickableObject != null) {
			tickableObject.remove();
			tickableObject = null;
		}
	}

	@Override
	protected void doTick() {
		innerAngle += INNER_ROTATION;
		outerAngle += OUTER_ROTATION;

		switch (phase) {

		case PHASE_RES_IN:
			tick++;
			// Leaves the shrink phase only when the crystal is ready and at least 241 ticks have
			// passed.
			if (crystal.isReady() && tick > RES_IN_DURATION) {
				phase = PHASE_WAIT;
				tick = 0;
			}
			break;
		case PHASE_WAIT:
			++tick;
			// The hold lasts exactly 300 ticks, then the expand phase restarts its count at 0.
			if (tick == WAIT_DURATION) {
				phase = PHASE_RES_OUT;
				tick = 0;
			}
			break;
		case PHASE_RES_OUT:
			tick++;
			break;
		default:
			assert false;
		}

	}

	@Override
	protected void doRender() {
		// Needs doSpawn to have run first, or tickableObject is still null.
		tickableObject.render();
	}

	@Override
	public boolean isActive() {
		// Becomes inactive when the expand phase's tick reaches 60, which is when the outer ring
		// is back at full size and zero alpha.
		return phase != PHASE_RES_OUT || tick != RES_OUT_DURATION;
	}

}
