/*
 * Floating text that drifts upward and fades out. doSpawn creates an inner TickableObject whose
 * render draws the message with the active screen's effects batch, and doRender delegates to it,
 * so doSpawn must run before doRender. Each doTick raises y and lowers the alpha a, and isActive
 * turns false once a reaches zero. The reset overloads reinitialise an existing instance with the
 * same values the constructors set, so one object can be reused.
 */
package com.melmevia.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.melmevia.entity.TickableObject;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;

public class TextEffect extends Effect {

	public static final long serialVersionUID = 1L;
	private TickableObject tickableObject;
	private float duration = -1;
	private int tickRate = 4;
	public float a;
	private BitmapFont font;
	public float x;
	public float y;
	public String message;
	public Color color;
	
	public TextEffect(){
		
	}
	public TextEffect(String message, float x, float y, float textWidth, BitmapFont font){
		a = 1;
		this.font = font;
		// Centres the text on x by shifting it left by half its width: x 100 with textWidth 40
		// gives 80.
		this.x = x - textWidth /2;
		this.y = y;
		this.message = message;
	}
	
	public TextEffect(String message, float x, float y, float textWidth, BitmapFont font, Color color){
		this(message, x, y, textWidth, font);
		this.color = color;
	}
	
	public void reset(String message, float x, float y, float textWidth, BitmapFont font){
		a = 1;
		this.font = font;
		this.x = x - textWidth /2;
		this.y = y;
		this.message = message;
	}
	
	public void reset(String message, float x, float y, float textWidth, BitmapFont font, Color color){
		reset(message, x, y, textWidth, font);
		this.color = color;
	}
	
	@Override
	protected void doSpawn() {
		tickableObject = new TickableObject(){

			@Override
			public void render() {

				Screen screen = ScreenManager.getInstance().getActiveScreen();
				
				if(screen != null) {
				    screen.effectsSpriteBatch.setProjectionMatrix(Screen.camera.combined);
				    screen.effectsSpriteBatch.enableBlending();
				    screen.effectsSpriteBatch.begin();
				    // A null color draws in white; either way the current fade value a becomes the
				    // alpha.
				    if (TextEffect.this.color != null){
				    	TextEffect.this.font.setColor(TextEffect.this.color.r, TextEffect.this.color.g, TextEffect.this.color.b, TextEffect.this.a);
				    }
				    else{
				    	TextEffect.this.font.setColor(1, 1, 1, TextEffect.this.a);
				    }
				    TextEffect.this.font.draw(screen.effectsSpriteBatch, TextEffect.this.message, TextEffect.this.x, TextEffect.this.y);
				    screen.effectsSpriteBatch.end();
				    //back to white - hack 
				    TextEffect.this.font.setColor(1, 1, 1, 1);
				}
				
			}};
			tickableObject.spawn(getScreen());
	}

	@Override
	protected void doRemove() {
		if (tickableObject != null){
			tickableObject.remove();
			tickableObject = null;
		}
	}

	@Override
	protected void doTick() {
		// A duration of -1 means unset: with tickRate 4, y rises 0.08 and a falls 0.004 per tick,
		// so the text lasts about 250 ticks; a duration of 2 halves both steps to about 500 ticks.
		if (duration == -1){
			y += (tickRate * 0.02f);
			a -= (tickRate * 0.001f);
		}
		else{ //with a duration set, rising and fading are scaled down by it
			y += (tickRate * 0.02f) * (1/duration);
			a -= (tickRate * 0.001f) * (1/duration);
		}
	}
	
	public void setDuration(float duration){
		this.duration = duration;
	}

	@Override
	protected void doRender() {
		tickableObject.render();
	}

	@Override
	public boolean isActive() {
		return a > 0;
	}

}
