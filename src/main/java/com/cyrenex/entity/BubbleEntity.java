/*
 * A reusable bubble entity that draws a bubble sprite with a child icon centred inside it. The
 * caller resets it with set(), gives it a target scale with setTargetSize(), and then builds its
 * sprites with spawn() or spawnNoAddition(). Each render() call draws the bubble and then calls
 * update(), which grows the scale toward targetSize and, after a pop, shrinks it until it drops
 * below zero and the remove checks report true. Through Tweenable, the tween engine drives its
 * position and scale for the ripple, wave, storm and quack animations. The static scratch fields
 * dx, dy and total are shared by every instance and are overwritten by each distance or touch
 * call.
 */
package com.cyrenex.entity;

import aurelienribon.tweenengine.Groupable;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.calnevio.alnoria.utils.TweenHandler;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.visiualcontributions.IVisiualContribution;
import com.cyrenex.visiualcontributions.ThreeBombsContribution;
import com.cyrenex.visiualcontributions.ThreeStarsContribution;

public class BubbleEntity implements Tweenable {
	/**
	 * Indexes PopAssets.types for the child icon and picks the pop score: type 0 gives 10, and
	 * each step up adds 10 through type 6 (70); any other value keeps 10.
	 */
	private int type = 0;
	/**
	 * readyToQuack is armed by moveQuack; quackStarted makes quackThis start its tween only once.
	 */
	private boolean quackStarted = false, readyToQuack = false;

	/**
	 * These are filled only by setTargetSize, for example region width 100 and size 0.5 give
	 * radius 50, radiusHalf 25 and area π·25² ≈ 1963.5; they stay 0 until it is called.
	 */
	private float targetSize, radius, radiusHalf, area;
	/**
	 * The current scale: it starts at 0.1, grows in update, and goes below zero after a pop to
	 * mark the bubble as removable.
	 */
	private float size = 0.1f;
	public Sprite sprite;
	public Sprite containedSprite; // Sprite of the child icon of the bubble
	/**
	 * Blocks rippleBubble from stacking a second ripple until the first one's completion callback
	 * clears it.
	 */
	private boolean popped = false, ripple = false;
	/**
	 * Box2D body of this bubble.
	 */
	private Body physicsBody;
	public float maxX = -1.0f, minX = -1f;
	private float xPosition, yPosition; // Specified when the bubble is set
	/**
	 * Stays -1 until setPowerUp is called; set() does not reset it.
	 */
	private int powerUpType = -1;
	private boolean physicsType; // True for physics on false for array lists
	public boolean selected = false; // Selected or not, also changes the
										// render color.
	public boolean powered = false, preparedBoom = false;
	/**
	 * Once setFallingItem is called, moveAwayFrom stops pushing this bubble; set() does not clear
	 * it.
	 */
	private boolean fallingItem = false;
	public boolean selectedForPop = false;

	public boolean growing = false;
	public boolean tweenStarted = false;
	/**
	 * Drawn only while the bubble is unpopped, told about each pop, and emptied by set().
	 */
	private Array<IVisiualContribution> visiualContributions = new Array<IVisiualContribution>();

	/**
	 * initialY of 0 means the rise anchor has not been captured yet; ghostDelay counts down at 50
	 * per second of frame time.
	 */
	private float initialY = 0.0f, ghostDelay = 0.0f;
	private boolean startedToDrop = false, stormStarted = false, readyToStorm = false, active = true, visible = true, monsterBubble = false, healthEntitiy = false;
	private Vector2 stormLocation = new Vector2();

	/**
	 * Countdown lengths given to the Timer that auto-pops monster and health bubbles.
	 */
	private static float MAX_BOMB_TIME = 6, MAX_HEALTH_TIME = 5;

	/**
	 * Only size and type are kept; the position comes later from set().
	 */
	public BubbleEntity(float x, float y, float size, int type) {
		this.targetSize = size;
		this.type = type;
	}

	public BubbleEntity() {

	}

	/**
	 * Only size and type are kept; the force arguments are not stored.
	 */
	public BubbleEntity(float size, int type, float forceX, float forceY) {
		this.targetSize = size;
		this.type = type;
	}

	/**
	 * Scratch values shared by all instances; each call to a distance or touch method overwrites
	 * them.
	 */
	private static float dx, dy, total;

	/**
	 * Pushes this sprite along the vector from the other bubble's corner to its own, scaled by
	 * forceAmount/total, for example dx 30, dy 0, total 40 and force 2 move x by 1.5. Nothing
	 * happens if either bubble is popped.
	 */
	public void moveAwayFrom(BubbleEntity destEntity, float forceAmount) {
		if (!popped && !destEntity.popped) {
			if (!fallingItem) {
				total = destEntity.getRadius() / 2 + getRadius() / 2;
				dx = sprite.getX() - destEntity.getSprite().getX();
				dy = sprite.getY() - destEntity.getSprite().getY();

				sprite.setX(sprite.getX() + (dx / total) * forceAmount);
				sprite.setY(sprite.getY() + (dy / total) * forceAmount);
			}
			// The child is re-centred even for falling items, so it follows any outside move of
			// the sprite.
			middleInTheChild();
		}
	}

	/**
	 * @return the sprite
	 */
	public Sprite getSprite() {
		return sprite;
	}

	/**
	 * x and y are the sprite's bottom-left corner, not its centre.
	 */
	public void setPosition(float x, float y) {
		sprite.setPosition(x, y);
		middleInTheChild();
	}

	public void setRotation(float angle) {
		containedSprite.setRotation(angle);
	}

	/**
	 * Centres the child on the unscaled sprite size, for example a 64×64 bubble at (100,100) with
	 * a 32×32 child puts the child at (116,116). The optional image sits one eighth of the width
	 * and height in from the corner.
	 */
	protected void middleInTheChild() {
		containedSprite.setX(sprite.getX() + sprite.getWidth() / 2
				- containedSprite.getWidth() / 2);
		containedSprite.setY(sprite.getY() + sprite.getHeight() / 2
				- containedSprite.getHeight() / 2);

		if (this.toCreateImage != null) {
			toCreateImage.setPosition(sprite.getX() + sprite.getWidth() / 8,
					sprite.getY() + sprite.getHeight() / 8);
		}
	}

	/**
	 * Resets per-use state so a pooled entity can be reused. It leaves the sprites alone, so the
	 * stored corner is applied later by positionSprite through spawn. It does not reset
	 * fallingItem, ripple, the storm and quack flags, powerUpType or physicsType.
	 */
	public void set(float x, float y, int type, boolean createImage) {
		popped = false;
		this.xPosition = x;
		this.yPosition = y;
		growing = true;
		this.size = 0.1f;
		this.type = type;
		selected = false;
		powered = false;
		preparedBoom = false;
		selectedForPop = false;
		tweenStarted = false;
		initialY = 0f;
		ghostDelay = 0.0f;
		startedToDrop = false;

		ghostEntity = false;
		this.monsterBubble = false;
		this.healthEntitiy = false;
		visiualContributions.clear();
		// Dropping the timer cancels any auto-pop still pending from the previous use.
		externalEffectTimer = null;
	}

	/**
	 * Restores the plain bubble region, which undoes iceSprite, and places both sprites at the
	 * corner stored by set().
	 */
	private void positionSprite() {
		sprite.setRegion(PopAssets.bubble);
		sprite.setPosition(xPosition, yPosition);
		containedSprite.setPosition(xPosition, yPosition);
		sprite.setRotation(0.0f);
		containedSprite.setRotation(0.0f);
		if (this.toCreateImage != null) {
			toCreateImage.setPosition(sprite.getX() + sprite.getWidth() / 8,
					sprite.getY() + sprite.getHeight() / 8);
		}

	}

	public void setTargetSize(float size) {
		this.targetSize = size;
		this.radius = PopAssets.bubble.getRegionWidth() * size;
		this.radiusHalf = this.radius / 2;
		this.area = (float) Math.PI * (radiusHalf * radiusHalf);

	}

	/**
	 * A popped bubble can be removed once its shrink has passed below zero; an unpopped one can be
	 * removed once it leaves the screen.
	 */
	public boolean removeBubble() {
		if (popped)
			return size < 0;
		return !onScreen();
	}

	/**
	 * Unlike removeBubble, an unpopped bubble is never reported as removable here.
	 */
	public boolean removeBubbleShooter() {
		if (popped)
			return size < 0;
		return false;
	}

	public boolean removePoppedBubble() {
		if (popped)
			return size < 0;
		return false;
	}

	/**
	 * @return the popped
	 */
	public boolean isPopped() {
		return popped;
	}

	/**
	 * Compares the distance between bottom-left corners with half the sum of the scaled widths.
	 * For example, widths 40 and 60 give total 50, and corners 30 and 40 apart give 2500 against
	 * 2500, which is not touching because the test is strict.
	 */
	public boolean touches(BubbleEntity destEntity) {
		boolean isTouching = false;
		if (popped || destEntity == null || destEntity.isPopped())
			return false;
		total = destEntity.getRadius() / 2 + getRadius() / 2;
		dx = destEntity.sprite.getX() - sprite.getX();
		dy = destEntity.sprite.getY() - sprite.getY();

		if (total * total > dx * dx + dy * dy)
			isTouching = true;
		else
			isTouching = false;
		return isTouching;
	}

	/**
	 * The entity is added to the screen that ScreenManager reports as active, not to the argument.
	 * The sprite must exist before positionSprite runs.
	 */
	public final void spawn(Screen creatingScreen) {
		createOrResetSprite();
		ScreenManager.getInstance().getActiveScreen().addEntity(this);
		positionSprite();
	}

	/**
	 * Builds the sprites only: nothing is registered with a screen and nothing is positioned.
	 */
	public void spawnNoAddition() {
		createOrResetSprite();
	}

	/**
	 * Type 0 adds stars, type 1 adds bombs, and any other value adds nothing; existing
	 * contributions are kept.
	 */
	public void createVContributions(int type) {
		if (type == 0) {
			ThreeStarsContribution newStars = new ThreeStarsContribution(this);
			installVisiualContribution(newStars);
		} else if (type == 1) {
			ThreeBombsContribution newBombs = new ThreeBombsContribution(this);
			installVisiualContribution(newBombs);
		}
	}

	/**
	 * Allows one scaled width of slack past each edge of the maximum bounds, and the top edge is
	 * lowered by the screen's top margin.
	 */
	public boolean onScreen() {
		Rectangle maxBounds = Screen.getMaxBounds();
		float x = sprite.getX();
		float y = sprite.getY();

		if (x < -getRadius() + maxBounds.x
				|| y < -getRadius() + maxBounds.y
				|| x > maxBounds.width + getRadius()
				|| y > maxBounds.height + getRadius() - Screen.getTopMargin()) {
			return false;
		}

		return true;
	}

	/**
	 * Does not set popped itself; every caller sets it after this runs, so the manager and the
	 * contributions still see the bubble as unpopped.
	 */
	public void onPop() {
		if (physicsType) {
			ScreenManager.getInstance().getActiveScreen().killSprite(this);
		}
		BubbleEntityManager.getInstance().notifyEntityPoped(this);

		for (IVisiualContribution cont : visiualContributions) {
			cont.onEntityPoped();
		}
	}

	public float getTargetSize() {
		return targetSize;
	}

	/**
	 * Colour priority: selected or white first, then red for monster and green for health bubbles
	 * overriding it. Because update runs at the end, growth and shrinking only advance while the
	 * bubble is rendered.
	 */
	public void render(SpriteBatch spriteBatch) {
		if (selected)
			sprite.setColor(Screen.selectedColor);
		else
			sprite.setColor(Color.WHITE);
		if(this.monsterBubble)
			sprite.setColor(Color.RED);
		if(this.healthEntitiy)
			sprite.setColor(Color.GREEN);
		sprite.draw(spriteBatch);
		containedSprite.draw(spriteBatch);

		if (toCreateImage != null)
			toCreateImage.draw(spriteBatch);

		if (!popped) {
			for (IVisiualContribution cont : this.visiualContributions)
				cont.render(spriteBatch, Gdx.graphics.getDeltaTime());
		}

		update(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Selecting starts a ripple; deselecting only clears the flag.
	 */
	public void setSelected(boolean select) {
		selected = select;
		if (select)
			rippleBubble();
	}

	/**
	 * The first call allocates both sprites and later calls reuse them, swapping only the child
	 * region. The bomb icon beats the heart, which beats the type icon, so setMonsterEntity or
	 * setHealthEntity must come after set() and before this call. Both scales are set to 0 so
	 * update grows the bubble from nothing.
	 */
	public void createOrResetSprite() {
		if (sprite == null) {
			sprite = new Sprite(PopAssets.bubble);
			if(monsterBubble)
				containedSprite = new Sprite(PopAssets.bombTextureRegion);
			else if(healthEntitiy)
				containedSprite = new Sprite(PopAssets.heartBigTextureRegion);
			else
				containedSprite = new Sprite(PopAssets.types[type]);
		} else {
			if(monsterBubble)
				containedSprite.setRegion(PopAssets.bombTextureRegion);
			else if(healthEntitiy)
				containedSprite.setRegion(PopAssets.heartBigTextureRegion);
			else
				containedSprite.setRegion(PopAssets.types[type]);
		}

		sprite.setScale(0);
		containedSprite.setScale(0);
		sprite.setColor(Color.WHITE);

	}
	
	/**
	 * Ghost motion and the auto-pop timer advance before the scale step, whether or not the bubble
	 * is popped.
	 */
	public void update(float lastFrameDelta){
		ScreenManager screenManager = ScreenManager.getInstance();
		Screen activeScreen = screenManager.getActiveScreen();
		
		if(ghostEntity)
			updateIfGhost();
		
		if(externalEffectTimer!=null)
			externalEffectTimer.update(lastFrameDelta);
		
		// After a pop, shrinks at 4 per second, for example 0.5 takes about 8 frames at 1/60 s.
		// Scale is applied only while it is positive, so the sprites never get a negative scale.
		if (popped) {
			// Shrink until the bubble can be removed
			size -= 4 * lastFrameDelta;
			growing = false;

			if (size > 0) {
				sprite.setScale(size);
				containedSprite.setScale(size * 0.9f);
				if(toCreateImage != null)
					toCreateImage.setScale(size * 0.5f);
			}
		} else if (size < targetSize){
			// The growth rate comes from the difficulty, for example spawnRate 2 and delta 0.016
			// take 0.1 to 0.132; the result is then clamped to targetSize.
			size += activeScreen.getDifficultyManager().getSpawnRate() * lastFrameDelta;
			if (size >= targetSize)
				size = targetSize;
			
			sprite.setScale(size);
			// The child is drawn at 0.9 and the optional image at 0.5 of the bubble's scale.
			containedSprite.setScale(size * 0.9f);
			if(toCreateImage != null)
				toCreateImage.setScale(size * 0.5f);
		}else{
			growing = false;
		}
	}
	
	public boolean isMonsterEntity(){
		return monsterBubble;
	}
	
	/**
	 * The timer is created only once; when it finishes, the bubble pops with no sound or score and
	 * the timer is cleared. Passing false later does not stop a running timer.
	 */
	public void setMonsterEntity(boolean b){
		this.monsterBubble = b;
		if(this.monsterBubble && externalEffectTimer==null){
			externalEffectTimer = new Timer(MAX_BOMB_TIME) {
				
				@Override
				public void timerFinished() {
					popExternalItem();
					externalEffectTimer = null;
				}
			};
		}
	}
	
	public boolean isHealthEntity(){
		return healthEntitiy;
	}
	
	/**
	 * Works the same way as the monster timer, but with MAX_HEALTH_TIME.
	 */
	public void setHealthEntity(boolean b){
		this.healthEntitiy = b;
		if(this.healthEntitiy && externalEffectTimer==null){
			externalEffectTimer = new Timer(MAX_HEALTH_TIME) {
				
				@Override
				public void timerFinished() {
					popExternalItem();
					externalEffectTimer = null;
				}
			};
		}
	}
	
	private boolean ghostEntity = false;
	
	/**
	 * Once marked, the bubble runs updateIfGhost on every update.
	 */
	public void ghostEntity(){
		if(!ghostEntity)
			ghostEntity = true;
	}
	
	public void setGhostDelay(float d){
		this.ghostDelay = d;
	}
	
	/**
	 * Reads frame time from Gdx rather than from update's argument. After the delay, the bubble
	 * rises at 400 per second until it is two radii above its start (radius 40 means 80 units, 0.2
	 * s), then falls at the same speed. It pops once it is within 50 of the bottom bound.
	 */
	public void updateIfGhost(){
		if(ghostEntity){			
			if(ghostDelay>0){
				ghostDelay-=Gdx.graphics.getDeltaTime() * 50;
			}else{
				// Rise by two radii first, then fall until it leaves the bottom
				if(initialY==0)
					initialY = sprite.getY();
				if(sprite.getY()<initialY + getRadius()*2 && !startedToDrop){
					sprite.setY(sprite.getY() + Gdx.graphics.getDeltaTime() * 400);
					
				}else{
					if(!startedToDrop)
						startedToDrop = true;
					sprite.setY(sprite.getY() - Gdx.graphics.getDeltaTime() * 400);
				}
				middleInTheChild();
				// The popped check stops the ghost from popping again on every frame while it
				// shrinks.
				if(sprite.getY()<Screen.getMaxBounds().y + 50 && !popped){
					popGhost();
				}
			}
		}
	}

	public boolean onTouchDown(int x, int y, int pointer, int button) {
		return true;
	}
	
	public void popGhost(){
		PopAssets.playSound(PopAssets.clickSound);
		onPop();
		popped = true;
	}
	
	private Timer externalEffectTimer;

	private void popExternalItem(){
		onPop();
		popped = true;
	}
	
	/**
	 * Plays the click sound, runs onPop, marks the bubble popped and returns the score for its
	 * type.
	 */
	public int pop(boolean dontReduceLifeOnPop) {
		PopAssets.playSound(PopAssets.clickSound);

		int score = 10;
		switch (this.type) {
		case 0:
			score = 10;
			break;
		case 1:
			score = 20;
			break;
		case 2:
			score = 30;
			break;
		case 3:
			score = 40;
			break;
		case 4:
			score = 50;
			break;
		case 5:
			score = 60;
			break;			
		case 6:
			score = 70;
			break;

		}

		onPop();
		popped = true;

		return score;
	}

	/**
	 * Plays no sound; the score table and pop steps are the same as in the other overload.
	 */
	public int pop(
			boolean dontReduceLifeOnPop,
			boolean playSound) {
		int score = 10;
		switch (this.type) {
		case 0:
			score = 10;
			break;
		case 1:
			score = 20;
			break;
		case 2:
			score = 30;
			break;
		case 3:
			score = 40;
			break;
		case 4:
			score = 50;
			break;
		case 5:
			score = 60;
			break;
			
		case 6:
			score = 70;
			break;

		}

		onPop();
		popped = true;

		return score;
	}

	/**
	 * Returns the full scaled width of the bounding box, so this value changes with growth and
	 * with tweens.
	 */
	public float getRadius() {
		return sprite.getBoundingRectangle().width;
	}

	public float getEndResultRadius() {
		return radius;
	}

	/**
	 * Equals radius as long as the sprite's region width matches the bubble texture used in
	 * setTargetSize.
	 */
	public float getEndResultRadiusFromTextureArea() {
		return sprite.getRegionWidth() * targetSize;
	}

	/**
	 * Just a simple method that decides what type of physics structure would be
	 * used for this entity.
	 * 
	 * @param newPhysicsType
	 *            - True if physics based structure is to be used otherwise
	 *            false if circle arrays are to be used.
	 */
	public void setPhysicsType(boolean newPhysicsType) {
		this.physicsType = newPhysicsType;
	}

	/**
	 * Uses the unscaled size; a sprite scales around its origin, which is the centre by default,
	 * so this stays the centre.
	 */
	public float getCenterX() {
		return sprite.getX() + (sprite.getWidth() / 2);
	}

	public float getCenterY() {
		return sprite.getY() + (sprite.getHeight() / 2);
	}

	public int getPowerUpType() {
		return powerUpType;
	}

	public void setPowerUp(int powerUpT) {
		powerUpType = powerUpT;

	}

	// ------------------------------------------
	// TWEEN STUFFF
	// -----------------------------------------------

	public static final int POSITION_XY = 1;
	public static final int SCALE_XY = 2;
	public static final int ROTATION = 3;
	public static final int OPACITY = 4;

	/**
	 * Only position and scale are supported; any other type, including ROTATION and OPACITY,
	 * returns -1.
	 */
	@Override
	public int getTweenValues(int tweenType, float[] returnValues) {
		int amount = 2;
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = sprite.getX();
			returnValues[1] = sprite.getY();
			break;
		case SCALE_XY:
			returnValues[0] = sprite.getScaleX();
			returnValues[1] = sprite.getScaleY();
			break;
		default:
			assert false;
			return -1;
		}
		return amount;
	}

	@Override
	public void onTweenUpdated(int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			sprite.setPosition(newValues[0], newValues[1]);
			break;
		case SCALE_XY:
			sprite.setScale(newValues[0], newValues[1]);
			break;
		default:
			assert false;
		}

	}

	/**
	 * Snaps the scale to 1, waits delay, and then springs to 1.8 × size over 700 with Elastic.OUT.
	 */
	private TweenGroup buildWaveAnimation(Tweenable target, int delay,
			int duration) {
		return TweenGroup.sequence(Tween.set(target, SCALE_XY).target(1, 1),
				TweenGroup.tempo(delay),
				Tween.to(target, SCALE_XY, 700, Elastic.OUT)
						.target(size * 1.8f, size * 1.8f));
	}

	/**
	 * Starts at most once per use; set() clears tweenStarted.
	 */
	public void startAnimation() {
		if (!tweenStarted) {
			tweenStarted = true;
			TweenGroup.sequence(TweenGroup.parallel(buildWaveAnimation(this, 0, 1400))).repeat(0, 0)
						.addToManager(TweenHandler.getInstance().getTweenManager());
		}
	}
	
	/**
	 * A pulse around the current size, for example 0.5 goes 0.4 → 0.6 → 0.4 and then snaps back to
	 * 0.5, in two 200 steps.
	 */
	private TweenGroup changeSize(Tweenable target) {
		float prevSize = this.size;
		return TweenGroup.sequence(Tween.set(target, SCALE_XY).target(size - 0.1f, size - 0.1f),
				Tween.to(target, SCALE_XY, 200, Quad.IN)
						.target(prevSize + 0.1f, prevSize + 0.1f),
				Tween.to(target, SCALE_XY, 200, Quad.IN)
						.target(prevSize - 0.1f, prevSize - 0.1f),
				Tween.set(target, SCALE_XY).target(size, size));
	}
	
	/**
	 * A mark tween follows the pulse. Its completion callback re-enables rippling and kills every
	 * tween aimed at this entity, including the wave or storm tweens.
	 */
	public void rippleBubble() {
		if(!this.ripple){
			ripple = true;
			Groupable[] groupables = new Groupable[2];
			groupables[0] = TweenGroup.parallel(changeSize(this));
			Tween tweener = Tween.mark();
			groupables[1] = tweener;
			TweenGroup.sequence(groupables).repeat(0, 0)
				.addToManager(TweenHandler.getInstance().getTweenManager());

			// Allow the next ripple once this one has finished
			tweener.addCompleteCallback(new TweenCallback() {

				@Override
				public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
					ripple = false;
					TweenHandler.getInstance().getTweenManager().kill(BubbleEntity.this);
				}

			});
		}
	}
	
	private Sprite toCreateImage = null;

	public boolean stormed(){
		return readyToStorm;
	}

	/**
	 * Called repeatedly; each call lowers delay by one until it reaches 0, then the whirl starts
	 * once. A negative delay therefore never starts it. When the tween completes, the active
	 * screen handles the bubble at its current corner.
	 */
	public void stormThis() {
		if(this.readyToStorm){
			if(delay==0 && !stormStarted){
				stormStarted = true;
				Tween tweener = Tween.mark();
				TweenGroup.sequence(TweenGroup.parallel(buildWhril(this, 0, 1400)),tweener).repeat(0, 0)
				.addToManager(TweenHandler.getInstance().getTweenManager());
				
				tweener.addCompleteCallback(new TweenCallback() {
					
					@Override
					public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
						Screen activeScreen = ScreenManager.getInstance().getActiveScreen();
						activeScreen.handleItemChecked(BubbleEntity.this, sprite.getX(), sprite.getY(), true, true);
					}
					
				});
			}else{
				delay--;
			}
		}
	}
	
	/**
	 * The sprite must already exist; the image starts at scale 0 so that update grows it with the
	 * bubble.
	 */
	public void setToCreateImage(Sprite toCreate){
		this.toCreateImage = toCreate;
		if(toCreateImage!=null){
			toCreateImage.setPosition(this.sprite.getX() + sprite.getWidth()/8, this.sprite.getY() + sprite.getHeight()/8);
			toCreateImage.setScale(0);
		}
	}
	
	public void setType(int type){
		this.type = type;
	}

	public void moveWhril(float x, float y, int delay) {
		this.stormLocation.set(x, y);
		this.delay  = delay;
		this.readyToStorm = true;
	}

	/**
	 * Counted in calls to stormThis and quackThis, not in time.
	 */
	private int delay, delayQuack;

	/**
	 * Shrinks the scale at once to 1% of size, then moves the corner to stormLocation over 1000
	 * with Quad.IN.
	 */
	private TweenGroup buildWhril(Tweenable target, int delay, int duration) {
		return TweenGroup.sequence(Tween.set(target, SCALE_XY).target(size * 0.01f, size * 0.01f),
				Tween.to(target, POSITION_XY, 1000, Quad.IN).target(stormLocation.x, stormLocation.y));
	}

	public boolean quacked() {
		return this.readyToQuack;
	}

	/**
	 * Follows the same call-counted delay as stormThis, then hands the bubble to the screen when
	 * the drop finishes.
	 */
	public void quackThis() {
		if(this.readyToQuack){
			if(delayQuack==0 && !quackStarted){
				quackStarted = true;
				Tween tweener = Tween.mark();
				TweenGroup.sequence(TweenGroup.parallel(buildQuack(this, 0, 1400)),tweener).repeat(0, 0)
				.addToManager(TweenHandler.getInstance().getTweenManager());
				
				tweener.addCompleteCallback(new TweenCallback() {
					
					@Override
					public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
						Screen activeScreen = ScreenManager.getInstance().getActiveScreen();
						activeScreen.handleItemChecked(BubbleEntity.this, sprite.getX(), sprite.getY(), true, true);
					}
					
				});
			}else{
				delayQuack--;
			}
		}
	}

	public void moveQuack(int delayPassed) {
		this.delayQuack = delayPassed;
		this.readyToQuack = true;
	}
	
	/**
	 * Drops straight down to 10 above the bottom bound, keeping the current x.
	 */
	private TweenGroup buildQuack(Tweenable target, int delay, int duration){
		return TweenGroup.sequence(Tween.to(target, POSITION_XY, 1000, Quad.IN)
				.target(this.sprite.getX(), Screen.getMaxBounds().y + 10));
	}
	
	public final boolean isActive() {
		return active;
	}
	
	protected void doTick(){}
	
	/**
	 * Only clears active; it neither pops the bubble nor takes it off the screen.
	 */
	public final void remove() {
		if (active) {
			active = false;
		}
	}

	public int getType() {
		return type;
	}
	
	public float getSize(){
		return this.size;
	}

	public void setVisible(boolean b) {
		this.visible = b;		
	}
	
	public boolean isVisible(){
		return this.visible;
	}
	
	/**
	 * Measures from the bottom-left corner, not the centre, and compares the distance with the
	 * full scaled width.
	 */
	public boolean containsPoint(float x, float y){
		if(this.popped)
			return false;
		double distance = java.lang.Math.sqrt(java.lang.Math.pow(this.sprite.getX() - x, 2) + java.lang.Math.pow(this.sprite.getY() - y, 2));
		return distance<this.getRadius();
	}

	public void setFallingItem() {
		this.fallingItem = true;
	}

	public void makeAlittleShift() {
		this.sprite.setX(sprite.getX() + 1);		
	}

	public boolean isGrowing() {
		return this.growing;
	}

	/**
	 * A rectangle test that follows the current scale; popped bubbles never match.
	 */
	public boolean containsFromY(float x, float y) {
		if(this.popped)
			return false;
		
		return this.sprite.getBoundingRectangle().contains(x, y);
		
	}
	
	/**
	 * Reverted by changeToRegular or by positionSprite on the next spawn.
	 */
	public void iceSprite(){
		this.sprite.setRegion(PopAssets.iceBubble);
	}
	
	public float getArea(){
		return this.area;
	}
	
	public boolean checkedForParentConnection = false;

	public void changeToRegular() {
		this.sprite.setRegion(PopAssets.bubble);		
	}

	@Deprecated
	public float distanceTo(BubbleEntity destItem) {
		if(this.popped || destItem==null)
			return -1;
		
		dx = destItem.sprite.getX() - this.sprite.getX();
		dy = destItem.sprite.getY() - this.sprite.getY();

		return (float) java.lang.Math.sqrt(dx*dx + dy*dy);
	}
	
	/**
	 * Moves down 40 × delta × spawnRate/2, for example spawnRate 2 and delta 0.016 give 0.64.
	 */
	public void decend(float delta){
		sprite.setY(sprite.getY() - 40 * delta * (ScreenManager.getInstance().getActiveScreen().getDifficultyManager().getSpawnRate()/2.0f));
		middleInTheChild();
	}

	/**
	 * Fetches the distance between the the given bubble and this one.
	 * @param destItem - given bubble
	 * @return the distance in between.
	 */
	public float distanceFrom(BubbleEntity destItem) {
		if (destItem.isPopped() || this.isPopped())
			return 0;

		dx = destItem.sprite.getX() - this.sprite.getX();
		dy = destItem.sprite.getY() - this.sprite.getY();

		return (float) java.lang.Math.sqrt(dx * dx + dy * dy);
	}

	public float distanceFromNoPopCheck(BubbleEntity destItem) {
		if (destItem == null)
			return -1;

		dx = destItem.sprite.getX() - this.sprite.getX();
		dy = destItem.sprite.getY() - this.sprite.getY();

		return (float) java.lang.Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Uses the unscaled sizes, so for two bubbles of the same size this equals the distance
	 * between their corners.
	 */
	public float distanceFromAccordingToCenters(BubbleEntity destItem) {
		if (destItem == null)
			return -1;

		dx = destItem.sprite.getX() + destItem.sprite.getWidth() / 2
				- (this.sprite.getX() + this.sprite.getWidth() / 2);
		dy = destItem.sprite.getY() + destItem.sprite.getHeight() / 2
				- (this.sprite.getY() + this.sprite.getHeight() / 2);

		return (float) java.lang.Math.sqrt(dx * dx + dy * dy);
	}
	/**
	 * Returns -1 for a popped bubble; otherwise measures from the bottom-left corner.
	 */
	public float distanceToPoint(float x, float y) {
		if(this.popped)
			return -1;
		
		dx = x - this.sprite.getX();
		dy = y - this.sprite.getY();

		return (float) java.lang.Math.sqrt(dx*dx + dy*dy);
	}

	public void installVisiualContribution(IVisiualContribution contribution) {
		this.visiualContributions.add(contribution);				
	}
	
	/**
	 * Removal matches by identity, not by equals.
	 */
	public void unInstallVisiualContribution(IVisiualContribution contribution){
		this.visiualContributions.removeValue(contribution, true);
	}

	/**
	 * The new child keeps the old position and scale, but its rotation resets to 0. If no child
	 * exists yet, the type is left unchanged.
	 */
	public void changeChild(int newType){
		Vector2 prevPos = new Vector2();
		if(containedSprite!=null){
			type = newType;
			float prevScale = containedSprite.getScaleX();
			prevPos.set(containedSprite.getX(), containedSprite.getY());
			containedSprite = new Sprite(PopAssets.types[type]);
			containedSprite.setPosition(prevPos.x, prevPos.y);
			containedSprite.setScale(prevScale);
		}
	}
	
	public Body getPhysicsBody() {
		return physicsBody;
	}

	public void setPhysicsBody(Body physicsBody) {
		this.physicsBody = physicsBody;
	}

	/**
	 * This function determines which part of the circle is suitable to the palce for the collision
	 * circle.
	 * 
	 * @param otherEntity
	 *            - The entity that the collision would occur with.
	 * @return - the generally occupied part of the circle calculated according to the
	 *         relative position
	 */
	public CirclePartsEnum getCollisionType(BubbleEntity otherEntity) {
		boolean right = (sprite.getBoundingRectangle().x
				+ (sprite.getBoundingRectangle().width / 2) < otherEntity
				.getSprite().getBoundingRectangle().x
				+ (otherEntity.getSprite().getBoundingRectangle().width / 2));

		boolean up = (sprite.getBoundingRectangle().y
				+ (sprite.getBoundingRectangle().height / 2) < otherEntity
				.getSprite().getBoundingRectangle().y
				+ (otherEntity.getSprite().getBoundingRectangle().height / 2));

		if (right) {
			return up ? CirclePartsEnum.UPPER_RIGHT
					: CirclePartsEnum.LOWER_RIGHT;
		} else {
			return up ? CirclePartsEnum.UPPPER_LEFT : CirclePartsEnum.LOWER_LEFT;
		}

	}

	
}
