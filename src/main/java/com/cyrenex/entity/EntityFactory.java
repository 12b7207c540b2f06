/*
 * Spawns one bubble per spawn call at a free spot near the top of the screen, with a layout picked
 * by level number. Level 2 also adds a rod at the same spot, level 3 varies the x position, and
 * any other level number spawns nothing. Each spawn picks a random fruit type, adds the bubble to
 * the active screen and gives it a physics body.
 */
package com.cyrenex.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.screens.PopWorld;

import java.util.Random;

public class EntityFactory implements IEntityFactory {

    private static final int EXTRA_LIFE_BASE = 100;
    private static final int EXTRA_LIFE_RANDOM = 50;

    private int popCount;
    private boolean falling = true;
    public final Random rand = new Random();

    private PopWorld world;
    private int levelNumber;

    public EntityFactory(PopWorld world, int levelNumber) {

	this.world = world;
	this.levelNumber = levelNumber;

    }

    public void spawn() {

	if (levelNumber == 2) {
	    // Level 2 uses x 250, or 0.6 of the width on screens narrower than 250 pixels. While
	    // falling is set, y is 0.8 of the height; otherwise it is a random height plus 30, capped
	    // at 0.7 of the height.
	    float x = 0, y = 0;

	    Array<BubbleEntity> entities = ScreenManager.getInstance()
		    .getActiveScreen().gameEntities;

	    // Up to 10000 candidate points are tried until one lies inside no existing bubble; if
	    // every candidate is covered, the last one is used anyway.
	    for (int c = 0; c < 10000; c++) {

		x = 250;
		y = rand.nextFloat() * Gdx.graphics.getHeight() + 30;

		if (x > Gdx.graphics.getWidth()) {

		    x = Gdx.graphics.getWidth() * 0.6f;

		}

		if (falling) {
		    y = Gdx.graphics.getHeight() * 0.8f;
		} else if (y > Gdx.graphics.getHeight()) {
		    y = Gdx.graphics.getHeight() * 0.7f;
		}

		boolean found = false;

		for (int i = 0; i < entities.size; i++) {

		    BubbleEntity item = entities.get(i);

		    if (item.containsPoint(x, y)) {

			found = true;
			break;
		    }

		}

		if (!found) {
		    break;

		}
	    }

	    // Size is a random value from 1.2 up to 2.2, replaced by 1.1 for falling items.
	    float size = (float) Math.random() + 1.2f;

	    if (falling) {
		size = 1.1f;
	    }

	    // Gives an index from 0 to fruitTypes minus 1, e.g. 0, 1 or 2 when fruitTypes is 3.
	    int type = (int) (Math.random() * PopWorld.fruitTypes);

	    BubbleEntity bubble = new BubbleEntity(x, y, size, type);
	    bubble.spawn(ScreenManager.getInstance().getActiveScreen());

	    if (falling) {
		bubble.setFallingItem();
		bubble.makeAlittleShift();
	    }

	    // The rod shares the bubble's position, size and type.
	    RodEntity rod = new RodEntity(x, y, size, type);
	    rod.spawn(ScreenManager.getInstance().getActiveScreen());

	    // The container object is discarded; its only effect is building or reusing the bubble's
	    // body.
	    new BubblePhysicsEntityContainer(bubble);

	}

	else if (levelNumber == 3) {
	    float x = 0, y = 0;

	    Array<BubbleEntity> entities = ScreenManager.getInstance()
		    .getActiveScreen().gameEntities;

	    for (int c = 0; c < 10000; c++) {

		// Level 3 picks x from 50 up to 350 and fixes y at 0.9 of the screen height.
		x = rand.nextFloat() * 300 + 50;

		if (x > Gdx.graphics.getWidth()) {

		    x = Gdx.graphics.getWidth() * 0.6f;

		}

		y = Gdx.graphics.getHeight() * 0.9f;

		boolean found = false;

		for (int i = 0; i < entities.size; i++) {

		    BubbleEntity item = entities.get(i);

		    if (item.containsPoint(x, y)) {

			found = true;
			break;
		    }

		}

		if (!found) {
		    break;

		}
	    }

	    float size = (float) Math.random() + 1.2f;

	    if (falling) {
		size = 1.1f;
	    }

	    int type = (int) (Math.random() * PopWorld.fruitTypes);

	    BubbleEntity bubble = new BubbleEntity(x, y, size, type);
	    bubble.spawn(ScreenManager.getInstance().getActiveScreen());

	    if (falling) {
		bubble.setFallingItem();
		bubble.makeAlittleShift();
	    }

	    new BubblePhysicsEntityContainer(bubble);

	}

    }

}
