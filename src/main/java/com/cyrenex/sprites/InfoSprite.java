/*
 * Counts popped bubbles per tracked type and draws each tracked sprite with its count beside it,
 * in a row or a column. A listener registered at construction raises the counts, restart zeroes
 * them, and draw reads them each frame through the active screen's sprite batch.
 */
package com.cyrenex.sprites;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.entity.BubbleEntityEvent;
import com.cyrenex.entity.BubbleEntityManager;

import java.util.ArrayList;
import java.util.List;

public class InfoSprite {

	/**
	 * Shared by every instance and emptied before each count is appended, so earlier labels never
	 * carry over.
	 */
	public static final StringBuffer buffer = new StringBuffer();

	private SpriteBatch batch;

	private List<Info> infoSprite = new ArrayList<Info>();

	private boolean horizontal = true;
	
	public class Info {
		public Info(int type, Sprite sprite) {
			super();
			this.type = type;
			this.sprite = sprite;
		}

		public int type;

		public Sprite sprite;

		public int counter = 0;
	}

	public InfoSprite() {
		init();
	}

	public InfoSprite(boolean horizontal) {
		super();
		init();
		this.horizontal = horizontal;
	}

	public static void cleanStringBuffer(StringBuffer buffer) {
		buffer.delete(0, buffer.length());
	}

	public void init() {
		BubbleEntityManager.getInstance().addListener(event);
	}

	public void restart() {
		for (Info info : infoSprite) {
			// counts from the zero again
			info.counter = 0;
		}
	}

	/**
	 * Field initializers run before constructor bodies, so init never registers a null listener.
	 */
	private BubbleEntityEvent event = new BubbleEntityEvent() {

		@Override
		public void onEntityPoped(BubbleEntity entity) {
			if (entity instanceof BubbleEntity) {
				for (Info info : infoSprite) {
					// Each matching Info is incremented, so duplicate types all count the same
					// pop.
					if (info.type == entity.getType()) {
						info.counter++;
					}
				}
			}
		}
	};

	public void draw(float x, float y) {
		// Cached once found; while no batch exists, nothing is drawn and the lookup repeats on the
		// next call.
		if (batch == null)
			batch = ScreenManager.getInstance().getActiveScreen().spriteBatch;

		int c = 0;
		if (batch != null) {
			if (horizontal) {
				for (Info info : infoSprite) {
					info.sprite.setScale(0.3f);
					info.sprite.setPosition(x + 60 * c, y);
					info.sprite.draw(batch);
					cleanStringBuffer(buffer);
					buffer.append(info.counter);
					// Items are 60 px apart; for c = 2 the sprite sits at x + 120 and its count at
					// x + 170, y + 45.
					PopAssets.font.draw(batch, buffer.toString(), x + 50 + 60 * c, 45 + y);
					c++;
				}
			} else {
				for (Info info : infoSprite) {
					info.sprite.setScale(0.3f);
					info.sprite.setPosition(x, y + 45 * c);
					info.sprite.draw(batch);
					cleanStringBuffer(buffer);
					buffer.append(info.counter);
					// Rows are 45 px apart; for c = 1 the sprite is at y + 45 and its count at x +
					// 150, y + 115.
					PopAssets.font.draw(batch, buffer.toString(), 150 +x  , y + 70 + 45 * c);
					c++;
				}
			}
		}
	}
}
