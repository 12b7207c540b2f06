/*
 * Walks the active screen's entity list and, for each visible bubble that is selected or powered,
 * sets the screen's shared sprite batch colour to white.
 */
package com.melmevia.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.entity.BubbleEntity;

public class SpriteRenderer {

	float actualWidth=0.0F,actualHeight=0.0F;

	public void renderEntities(){
		
		SpriteBatch currentSpriteBatch = ScreenManager.getInstance().getActiveScreen().spriteBatch;
		Array<BubbleEntity> entities = ScreenManager.getInstance().getActiveScreen().gameEntities;
		// A null or empty list returns at once, before any entity is touched.
		if(entities==null || entities.size<=0)
			return;
		
		
		for (BubbleEntity bubbleEntity : entities) {
			if (bubbleEntity.isVisible())
			{
				if (bubbleEntity.selected) currentSpriteBatch.setColor(Color.WHITE);
				if (bubbleEntity.powered) currentSpriteBatch.setColor(Color.WHITE);
	        }
			
		}

	}
	
}
