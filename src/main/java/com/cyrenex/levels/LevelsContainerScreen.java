/*
 * Runs one round of a bubble-popping game. It keeps a Box2D world and a PopWorld side by side and
 * sends each frame's update and drawing through a five-value state machine. The screen registers
 * itself as the input processor. Its touch handlers record where a drag starts and ends, find the
 * physics body under a touch, track pointer velocity and apply pending power-ups when the touch is
 * released. Timers advanced in update flip shared flags (spawn, bomb wait, freeze, power-up) that
 * updateRunning and presentRunning read. Pops counted in handleItemChecked advance the level,
 * while die and restart end and reset a run.
 */
package com.cyrenex.levels;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.IntMap;
import com.solvatra.bouncy.particles.Particle;
import com.solvatra.bouncy.particles.ParticleAdapter;
import com.solvatra.bouncy.particles.ParticleManager;
import com.melmevia.effect.TextEffect;
import com.melmevia.input.VelocityTracker;
import com.melmevia.physics.PhysicsSimulator;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.simpleui.SimpleButton;
import com.melmevia.utils.OverlapTester;
import com.melmevia.utils.Settings;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.entity.ContactManager;
import com.cyrenex.factory.EntitiyFactory;
import com.cyrenex.level.GameStringsLoader;
import com.cyrenex.level.LevelLoader;
import com.cyrenex.screens.PopMenuScreen;
import com.cyrenex.screens.PopWorld;
import com.cyrenex.sprites.InfoSprite;

import java.util.ArrayList;
import java.util.List;

public class LevelsContainerScreen extends Screen implements InputProcessor {

	/**
	 * The value of state picks which update and present method runs each frame in update and
	 * present.
	 */
	static final int	GAME_READY			= 0;
	static final int	GAME_RUNNING		= 1;
	static final int	GAME_PAUSED			= 2;
	static final int	GAME_LEVEL_END		= 3;
	static final int	GAME_OVER			= 4;

	/**
	 * handleItemChecked calls nextLevel whenever popCount is a multiple of this: at 80, 160, 240
	 * and so on.
	 */
	private static final int	POPS_PER_LEVEL		= 80;
	private static final int	EXTRA_LIFE_BASE		= 100;
	private static final int	EXTRA_LIFE_RANDOM	= 50;
	private static final int	BASE_LIFES			= 10;
	public static int			tilNextLife;

	public static int			lastPopCount;

	/**
	 * Added to spawnRate once per level while spawnRate is below 1. Starting from restart's 0.18,
	 * it takes 33 level-ups to pass 1 (about 1.005), and after that the rate stops growing.
	 */
	private static final float	SPAWN_UPGRADE_PER_LEVEL	= 0.025f;

	/**
	 * Number of bubbles left in the current spawn burst. updateRunning spends one per frame while
	 * doSpawn is set and refills it to 2 once it reaches zero.
	 */
	public static int			spawnCount				= 2;
	private static float		PARTICLE_SIZE			= 10.0f;
	private static int			MAX_PARTICLES			= 256;
	private static final String	TITLE_STRING			= "BukMania";

	public static final float	SCREEN_WIDTH			= 320f;
	public static final float	SCREEN_HEIGHT			= 480f;
	public static String		textMessage				= "Level 1";

	public static Rectangle		tempCalc				= new Rectangle();
	public static int			collisions				= 0;

	/**
	 * Set at the end of initGameWorld; presentRunning steps physics only once this is true.
	 */
	private boolean				inited					= false;

	/**
	 * Set by spawnCounter when it finishes and cleared by updateRunning after a burst completes.
	 */
	private boolean				doSpawn					= false;

	/**
	 * Touch state from the previous call, used to detect the frame on which a touch is released.
	 */
	private boolean				wasTouched;

	private boolean				applyForce;
	private boolean				stateIllustration;
	private int					grace;
	private int					popCount;

	private SimpleButton		quitButton;
	private SimpleButton		resumeButton;

	/**
	 * When it finishes it sets doSpawn. updateRunning calls setSeconds(1f) on it after each burst.
	 */
	private Timer				spawnCounter			= new Timer( 1f ) {

															@Override
															public void timerFinished() {
																doSpawn = true;
															}

														};
	/**
	 * While true, updateRunning handles no new boom; boomTimer clears it when it finishes, so
	 * queued booms are taken one at a time.
	 */
	private boolean				boomWaiting				= false;
	private Timer				boomTimer				= new Timer( 1f ) {

															@Override
															public void timerFinished() {
																boomWaiting = false;
															}
														};

	private Sprite				powerUpSrite			= new Sprite( PopAssets.powerUpsRegions[0] );

	private Sprite				freezSprite				= new Sprite( PopAssets.powerUpsRegions[2] );
	/**
	 * powerUpScale and powerUpDir make the power-up icon pulse; update moves the scale and flips
	 * the direction at its bounds.
	 */
	private float				powerUpScale			= 1;
	private int					powerUpDir				= 1;
	/**
	 * Started by touchUp for power-up type 3; when it finishes it clears freez.
	 */
	private Timer				freezTimer				= new Timer( 5 ) {

															@Override
															public void timerFinished() {
																freez = false;
															}
														};
	/**
	 * When it finishes it sets powerUpType back to -1, which hides the icon in presentRunning, and
	 * deactivates the timer itself.
	 */
	private Timer				powerUPTimer			= new Timer( 5 ) {

															@Override
															public void timerFinished() {
																powerUpType = -1;
																deactivate();
															}
														};
	/**
	 * A separate batch used only for additive-blended particles; dispose releases it.
	 */
	SpriteBatch					particlePatch			= new SpriteBatch();

	/**
	 * Added to the y of both score lines, so they are drawn at 590 and 560.
	 */
	private float				moreHeight				= 40;

	private ContactManager		contactManager			= new ContactManager();

	private ParticleManager		particleManager;
	private ParticleAdapter		particleAdapter;

	private ParticleManager		bombParticleManager;
	private ParticleAdapter		bombParticleAdapter;

	private int					score					= 0;
	private int					multiplier				= 0;
	private int					level					= 1;
	private Color				messageColor			= new Color( 1, 1, 0, 1 );

	/**
	 * Rolling mean of the last 10 per-frame physics times, in seconds, fed by presentRunning.
	 */
	WindowedMean				physicsMean				= new WindowedMean( 10 );

	/**
	 * -1 means no power-up is active; touchUp sets it to 1.
	 */
	private int					powerUpType				= -1;

	private boolean				freez					= false;

	/**
	 * Labels are read once from GameStringsLoader when the screen is built, with ": " appended.
	 */
	private String				SCORE_LABEL				= GameStringsLoader.getInstance().getValue( "score" ) + ": ";
	private String				BEST_SCORE_LABEL		= GameStringsLoader.getInstance().getValue( "best" ) + ": ";
	private String				SPEED_LABEL				= GameStringsLoader.getInstance().getValue( "speed" ) + ": ";
	private String				X_LABEL					= "X";

	/**
	 * Scratch buffer shared by several render methods; each one clears it with cleanStringBuffer
	 * before appending.
	 */
	public StringBuffer			buffer					= new StringBuffer();

	private String				DESCRIPTION_STRING		= GameStringsLoader.getInstance().getValue( "bukmaniaillustration" );

	private String				RESTART_LEBEL			= GameStringsLoader.getInstance().getValue( "restart" );
	private String				MENU_LABEL				= GameStringsLoader.getInstance().getValue( "menu" );

	private static float		BOMB_PARTICLE_SIZE		= 15.0f;
	private static int			BOMB_MAX_PARTICLES		= 512;
	private ArrayList			messages				= new ArrayList();
	float						textWidth				= 0;

	/**
	 * Touch position in world coordinates, written by touchDown and touchUp and read by callback
	 * during a query.
	 */
	Vector3						testPoint				= new Vector3();
	protected Body				hitBody					= null;
	/**
	 * For each fixture in the queried box, if the fixture contains testPoint it stores that
	 * fixture's body and returns false, which ends the query at the first hit. Returning true
	 * moves on to the next fixture.
	 */
	QueryCallback				callback				= new QueryCallback() {

															@Override
															public boolean reportFixture( Fixture fixture ) {
																if ( fixture.testPoint( testPoint.x, testPoint.y ) ) {
																	hitBody = fixture.getBody();
																	return false;
																} else
																	return true;
															}

														};
	/**
	 * Selected entities. doRemove drops them from the front, and a tap in touchUp removes
	 * entityToDeselect.
	 */
	private List<BubbleEntity>	draggOnEntities			= new ArrayList<BubbleEntity>();
	/**
	 * Pending power-up type codes, applied and then cleared on the next touchUp.
	 */
	private List<Integer>		powerUps				= new ArrayList<Integer>();

	private Color				SHAPE_STATIC			= new Color( 0.5f, 0.9f, 0.5f, 1f );
	private Color				SHAPE_STATIC_IMP		= new Color( 0.1f, 0.1f, 0.5f, 1f );

	private Color				BOMB_COLOR				= Color.RED;

	private BubbleEntity		entityToDeselect		= null;

	/**
	 * startRemoving, lastTimeRemoved and initialCount drive the timed removal in doRemove; touchUp
	 * arms it.
	 */
	private boolean				startRemoving			= false;
	private float				lastTimeRemoved			= 1;
	private int					initialCount			= 0;

	public static int			fruitTypes				= 3;

	/**
	 * Shared through a static field; restart sets it to 0.18 and nextLevel raises it.
	 */
	public static float			spawnRate				= 500;
	private int					lifes					= 5;
	/**
	 * A target of -1 means none has been chosen yet; nextFruit shifts nextTarget into target and
	 * draws a new nextTarget.
	 */
	private int					target					= 1;
	private int					nextTarget				= 1;
	private Color				bigFruitColor			= new Color( 1, 1, 1, 0 );
	private float				logoScale				= 1;
	private int					logoDir					= 1;

	/**
	 * waiting is set by die. It stops updateRunning and presentRunning, shows the restart panel,
	 * and makes the next touch call restart.
	 */
	private float				scrollPos				= 700;
	private boolean				waiting					= false;

	/**
	 * Reused vectors, so touch handling does not allocate on each event.
	 */
	Vector3						calculations			= new Vector3();
	Vector2						managedPosision			= new Vector2();
	/**
	 * Drag endpoints in world coordinates. touchUp compares them to tell a swipe from a tap.
	 */
	protected final Vector2		startPoint				= new Vector2();
	protected final Vector2		endPoint				= new Vector2();

	int							state;
	Vector3						touchPoint;
	PopWorld					world;

	/**
	 * Builds the PopWorld and a Box2D World with gravity (0, -150) and sleeping allowed, then sets
	 * the hit rectangles. It ends in GAME_RUNNING, so the ready state is skipped on entry. The
	 * Message created here measures its text with PopAssets.font, so fonts must be loaded before
	 * this runs.
	 */
	public LevelsContainerScreen( ApplicationGame game ) {
		super( game );
		Gdx.input.setInputProcessor( this );
		state = GAME_READY;
		touchPoint = new Vector3();
		world = new PopWorld();

		world.setAsFalling();
		pauseBounds = new Rectangle( 330, -120, 64, 64 );
		resumeBounds = new Rectangle( 64, 240, 192, 36 );
		quitBounds = new Rectangle( 64, 204, 192, 36 );
		lastScore = 0;
		physicsWorld = new World( new Vector2( 0, -150 ), true );
		simulator = new PhysicsSimulator();
		setRenderEntities( false );
		// Offset for the bottom panel; for example, a camera y of 240 gives 152, so renderPanel
		// draws the panel at y -132 and the numbers at y -152.
		panelHeightMargine = camera.position.y / 2 + 32;
		messages.add( new Message( "Game over, press screen to replay!", -300 ) );
		state = GAME_RUNNING;
		Screen.selectedColor = Color.GREEN;

		Gdx.input.getAccelerometerY();

	}

	/**
	 * Loads the next level and creates both particle managers. The update methods use these
	 * managers, so they must exist before the running state updates. The contact listener is
	 * attached only when both the physics world and the simulator exist.
	 */
	@Override
	public void initGameWorld() {
		LevelLoader.getInstance().loadNextLevel();
		particleManager = new ParticleManager( MAX_PARTICLES, PARTICLE_SIZE );
		particleAdapter = new ParticleAdapter( particleManager );
		bombParticleManager = new ParticleManager( BOMB_MAX_PARTICLES, BOMB_PARTICLE_SIZE );
		bombParticleAdapter = new ParticleAdapter( bombParticleManager );

		if ( physicsWorld != null && simulator != null ) {
			physicsWorld.setContactListener( contactManager );
		}
		inited = true;
		createOtherEntity();
		createButtons();

	}

	/**
	 * Both buttons are 150×50 and centred on x 160, with resume at y 240 above quit at y 160.
	 */
	private void createButtons() {
		// Creating quit button
		quitButton = this.createPlayButton( "Quit" );
		quitButton.setWidth( 150 );
		quitButton.setHeight( 50 );
		quitButton.centerVerticallyOn( 160 );
		quitButton.centerHorizontallyOn( 160 );
		quitButton.setTexture( PopAssets.mainButton );

		// Creating resume button
		resumeButton = createPlayButton( "Resume" );
		resumeButton.setWidth( 150 );
		resumeButton.setHeight( 50 );
		resumeButton.centerVerticallyOn( 240 );
		resumeButton.centerHorizontallyOn( 160 );
		resumeButton.setTexture( PopAssets.mainButton );
	}

	private SimpleButton createPlayButton( String text ) {
		return new SimpleButton( text, PopAssets.font );
	}

	/**
	 * touchUp is a falling edge: it is true only on the frame where the previous call saw a touch
	 * and this one does not.
	 */
	private void updateButtonsPaused() {
		float elapsedTime = Gdx.graphics.getDeltaTime();
		touchPoint = screenToViewport( Gdx.input.getX(), Gdx.input.getY() );
		boolean justTouched = Gdx.input.justTouched();
		boolean touched = Gdx.input.isTouched();
		boolean touchUp = wasTouched && !touched;
		wasTouched = touched;

		quitButton.update( elapsedTime, justTouched, touched, touchUp, touchPoint.x, touchPoint.y );
		resumeButton.update( elapsedTime, justTouched, touched, touchUp, touchPoint.x, touchPoint.y );
	}

	/**
	 * Unprojects the current pointer position into the shared touchPoint and returns that same
	 * vector, which changes again on the next call.
	 */
	private Vector3 screenToViewport( float x, float y ) {
		camera.unproject( touchPoint.set( Gdx.input.getX(), Gdx.input.getY(), 0 ) );
		return touchPoint;
	}

	@Override
	public void update( float deltaTime ) {

		// Caps the frame time at 0.1 s, so a 0.5 s stall advances timers and physics by only 0.1
		// s.
		if ( deltaTime > 0.1f )
			deltaTime = 0.1f;

		if ( deltaTime > 0.1f )
			deltaTime = 0.1f;

		// At 60 fps each frame adds dt*0.15 ≈ 0.0025 in the current direction, plus another dt*0.1
		// ≈ 0.0017 while the scale is under 0.9. That is about 0.25 per second. Starting at 1 the
		// direction flips to -1, the scale falls to 0.475 in about 2 s, and from then on it
		// bounces between roughly 0.475 and 0.525.
		powerUpScale += deltaTime * 0.3f / 2 * powerUpDir;
		if ( powerUpScale < 0.9 )
			powerUpScale += deltaTime * 0.2f / 2 * powerUpDir;
		if ( powerUpScale > 0.525f )
			powerUpDir = -1;
		if ( powerUpScale < 0.475f )
			powerUpDir = 1;

		// The timers advance in every state, including paused, so power-ups and freezes keep
		// running out during a pause.
		freezTimer.update( deltaTime );
		powerUPTimer.update( deltaTime );
		spawnCounter.update( deltaTime );
		boomTimer.update( deltaTime );
		switch ( state ) {
		case GAME_READY:
			updateReady();
			break;
		// Only the running state advances the base screen, the world and the particles.
		case GAME_RUNNING:
			super.update( deltaTime );
			updateRunning( deltaTime );
			particleManager.update( deltaTime );
			bombParticleManager.update( deltaTime );
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_LEVEL_END:
			updateLevelEnd();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		}
	}

	private void updateReady() {
		if ( Gdx.input.justTouched() )
			state = GAME_RUNNING;
	}

	/**
	 * Back pauses the game and returns true, so the key is consumed.
	 */
	@Override
	public boolean doGoBack() {

		state = GAME_PAUSED;
		return true;
	}

	/**
	 * The order is: check for a tap on the pause button, step the world, run the spawn burst, do
	 * the timed removal, then handle booms.
	 */
	private void updateRunning( float deltaTime ) {
		if ( waiting )
			return;

		if ( Gdx.input.justTouched() ) {
			camera.unproject( touchPoint.set( Gdx.input.getX(), Gdx.input.getY(), 0 ) );

			if ( OverlapTester.pointInRectangle( pauseBounds, touchPoint.x, touchPoint.y ) ) {
				PopAssets.playSound( PopAssets.clickSound );
				state = GAME_PAUSED;
				return;
			}
		}
		// On Android the world is tilted by the accelerometer's x reading; on other platforms the
		// tilt is 0.
		if ( Gdx.app.getType() == Application.ApplicationType.Android )
			world.update( deltaTime, Gdx.input.getAccelerometerX() );
		else
			world.update( deltaTime, 0 );

		// With spawnCount at 2 it spawns on two frames in a row. On the third frame it resets the
		// count, clears doSpawn and calls setSeconds on the counter.
		if ( doSpawn ) {
			if ( spawnCount > 0 ) {
				spawnCount--;
				world.spawnBubblePhysics();
			} else {
				spawnCount = 2;
				doSpawn = false;
				spawnCounter.setSeconds( 1f );
			}

		}

		doRemove( deltaTime );

		// Only the first queued boom is handled, and only when no boom wait is pending. New booms
		// are merged in afterwards, duplicates are skipped and each one is marked preparedBoom.
		if ( boombs.size() > 0 ) {
			if ( !boomWaiting ) {
				handleBoom( boombs.get( 0 ) );
				boomWaiting = true;
				boomTimer.setSeconds( 1f );
			}
		}
		removeDoneBooms();

		if ( boomsToAdd.size() > 0 ) {

			for ( BubbleEntity entity : boomsToAdd ) {
				if ( !boombs.contains( entity ) ) {
					boombs.add( entity );
					entity.preparedBoom = true;
				}
			}

			boomsToAdd.clear();

		}
	}

	/**
	 * Picks a random index in [0, fruitTypes). If it equals the previous nextTarget it moves one
	 * step on, modulo fruitTypes; for example, with 3 types, old 2 and a roll of 2, the result is
	 * (2+1)%3 = 0. When target is -1, as right after restart, bigFruitColor keeps alpha 0.
	 */
	public void nextFruit() {
		if ( target != -1 )
			bigFruitColor.a = 0.7f;
		int oldTarget = nextTarget;
		target = nextTarget;

		nextTarget = (int) ( Math.random() * fruitTypes );
		if ( nextTarget == oldTarget )
			nextTarget = ( nextTarget + 1 ) % fruitTypes;
	}

	private void updatePaused() {

	}

	public void cleanUp() {
		if ( simulator != null )
			simulator.cleanUp();
	}

	/**
	 * Replaces the world with a fresh PopWorld and waits in the ready state for another touch.
	 */
	private void updateLevelEnd() {
		if ( Gdx.input.justTouched() ) {
			world = new PopWorld();
			state = GAME_READY;
		}
	}

	private	void updateGameOver() {
		if ( Gdx.input.justTouched() ) {
			game.setScreen( new PopMenuScreen( game ) );
		}
	}

	public void renderBackground() {

		// Draws the 640×960 background region at 0.8 scale, which covers 512×768, from the
		// max-bounds origin.
		spriteBatch.draw( PopAssets.backgroundMainR, getMaxBounds().x, getMaxBounds().y, 0, 0, 640, 960, 0.8f, 0.8f, 0 );

	}

	/**
	 * The first batch draws the background, the active screen and the state-specific overlay.
	 * Particles then go in their own batch, and a second pass draws the panel and HUD on top.
	 * Setting the input processor every frame keeps this screen receiving input.
	 */
	@Override
	public void present( float deltaTime ) {

		Gdx.input.setInputProcessor( this );

		GLCommon gl = Gdx.gl;
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT );

		gl.glEnable( GL10.GL_TEXTURE_2D );

		spriteBatch.setProjectionMatrix( camera.combined );

		spriteBatch.enableBlending();
		spriteBatch.begin();
		preRender();
		renderBackground();

		ScreenManager.getInstance().getActiveScreen().render();

		switch ( state ) {
		case GAME_READY:
			presentReady();
			break;
		case GAME_RUNNING:
			presentRunning();
			break;
		case GAME_PAUSED:
			presentPaused();
			break;
		case GAME_LEVEL_END:
			presentLevelEnd();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
		}
		spriteBatch.end();
		postRender();
		renderEffects();

		ScreenManager.getInstance().getActiveScreen().renderEffects();

		drawParticles();

		if ( !editMode )
			spriteBatch.enableBlending();

		spriteBatch.begin();

		renderPanel();

		// The score and HUD are hidden while stateIllustration is true.
		if ( !stateIllustration ) {
			renderScorePanel();
			renderMainHude( deltaTime );
		}

		spriteBatch.end();

	}

	/**
	 * Draws only active particles, using additive blending (SRC_ALPHA, ONE) so overlaps brighten.
	 * Normal alpha blending is restored before end.
	 */
	private void drawParticles() {
		particlePatch.setProjectionMatrix( camera.combined );

		particlePatch.begin();
		particlePatch.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE );
		for ( Particle particle : particleManager.getParticles() ) {
			if ( particle.active ) {
				particlePatch.setColor( particle.color );
				particlePatch.draw( PopAssets.bubble, particle.x, particle.y, particle.size, particle.size );
			}
		}

		for ( Particle particle : bombParticleManager.getParticles() ) {
			if ( particle.active ) {
				particlePatch.setColor( particle.color );
				particlePatch.draw( PopAssets.bubble, particle.x, particle.y, particle.size, particle.size );
			}
		}

		particlePatch.setBlendFunction( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		particlePatch.end();
	}

	public void renderScorePanel() {
		cleanStringBuffer( buffer );
		buffer.append( SCORE_LABEL + "" + score );
		textWidth = PopAssets.font.getBounds( buffer.toString() ).width;
		PopAssets.font.draw( spriteBatch, buffer.toString(), -70, 550 + moreHeight );

		// The best score shown is the larger of the stored score 7 and the current score, so it
		// rises live during play.
		int bestScore = Settings.getScore( 7 );
		if ( score > bestScore )
			bestScore = score;
		cleanStringBuffer( buffer );
		buffer.append( BEST_SCORE_LABEL + "" + bestScore );
		textWidth = PopAssets.font.getBounds( buffer.toString() ).width;
		PopAssets.font.draw( spriteBatch, buffer.toString(), -70, 520 + moreHeight );

	}

	private void presentReady() {

	}

	/**
	 * Splits msecs into iters equal Box2D steps with 10 velocity and 10 position iterations each;
	 * 50 ms over 4 steps gives 0.0125 s per step.
	 */
	void tick( long msecs, int iters ) {
		final float dt = msecs / 1000.0f / iters;
		for ( int i = 0; i < iters; i++ ) {
			physicsWorld.step( dt, 10, 10 );
		}

	}

	private void presentRunning() {

		if ( waiting || editMode )
			return;

		if ( inited ) {
			long startPhysics = System.nanoTime();
			// Physics runs at three times real time: a 1/60 s frame becomes 50 ms, split into four
			// steps.
			tick( (long) ( Gdx.graphics.getDeltaTime() * 3000 ), 4 );
			physicsMean.addValue( ( System.nanoTime() - startPhysics ) / 1E09f );
			renderPanel();

			if ( powerUpType != -1 ) {
				if ( powerUpType != -1 ) {

					tileSprite.setScale( 2 );
					tileSprite.setPosition( 128, 480 );
					tileSprite.draw( spriteBatch );
					powerUpSrite.setScale( powerUpScale );
					powerUpSrite.setPosition( 96, 460 );
					powerUpSrite.draw( spriteBatch );

					if ( powerUPTimer.isActive() ) {
						cleanStringBuffer( buffer );
						// The countdown is truncated to whole seconds, so 3.7 s left shows as 3.
						buffer.append( "" + (int) powerUPTimer.getSecondsLeft() );
						PopAssets.font.draw( spriteBatch, buffer.toString(), 150, 490 );
					}

				}

			}

		}
	}

	/**
	 * Drawn only while waiting. Any touch restarts the game through touchDown, wherever it lands
	 * on these buttons.
	 */
	private void renderMainHude( float deltaTime ) {

		if ( waiting ) {
			spriteBatch.draw( PopAssets.menuHolderTextureRegion, 12, 70, 301, 392 );

			spritesNumberVertical.draw( 60, 80 );

			spriteBatch.draw( PopAssets.mainButton, -48, -20, 191, 61 );
			PopAssets.font.draw( spriteBatch, RESTART_LEBEL, -10, 25 );

			spriteBatch.draw( PopAssets.mainButton, 178, -20, 191, 61 );
			PopAssets.font.draw( spriteBatch, MENU_LABEL, 240, 25 );

		}
	}

	/**
	 * Resets a run: score 0, level 1, 10 lifes and spawnRate 0.18. It stops both timers and clears
	 * every selection and boom list. target is set to -1 before nextFruit, so the first pick
	 * leaves the big fruit hidden.
	 */
	public void restart() {

		world.restart();
		powerUps.clear();

		score = 0;

		freez = false;
		powerUPTimer.setSeconds( 0 );
		freezTimer.setSeconds( 0 );
		powerUPTimer.deactivate();
		freezTimer.deactivate();
		powerUpType = -1;

		messageColor.a = 2;
		score = 0;
		level = 1;
		popCount = 0;
		spawnRate = 0.18f;
		fruitTypes = 3;
		lifes = 10;
		target = -1;
		bigFruitColor.a = 0;
		nextFruit();
		waiting = false;
		initialCount = 0;
		startRemoving = false;
		lastTimeRemoved = 1;
		boomWaiting = false;
		draggOnEntities.clear();
		powerUps.clear();
		boombs.clear();
		boomsToAdd.clear();
		boomsToRemove.clear();
		startPoint.x = 0;
		startPoint.y = 0;
		endPoint.x = 0;
		endPoint.y = 0;

	}

	/**
	 * Button input is handled during drawing. Quit saves and uploads a positive score under 6
	 * before opening the menu screen; resume goes back to running.
	 */
	private void presentPaused() {

		updateButtonsPaused();
		quitButton.draw( spriteBatch );
		resumeButton.draw( spriteBatch );

		if ( quitButton.wasPressed() ) {
			if ( score > 0 ) {
				Settings.addScore( score, 6 );
				game.uploadScore( 6, score );
			}
			game.setScreen( new PopMenuScreen( game ) );
		} else if ( resumeButton.wasPressed() ) {
			state = GAME_RUNNING;

		}

	}

	private void presentLevelEnd() {

	}

	private void presentGameOver() {
	}

	/**
	 * A lifecycle pause moves only a running game into the paused state.
	 */
	@Override
	public void pause() {
		if ( state == GAME_RUNNING )
			state = GAME_PAUSED;
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		super.dispose();
		particlePatch.dispose();
	}

	@Override
	public boolean keyDown( int keycode ) {
		return false;
	}

	@Override
	public boolean keyTyped( char character ) {
		return false;
	}

	@Override
	public boolean keyUp( int keycode ) {
		return false;
	}

	@Override
	public boolean scrolled( int amount ) {
		return false;
	}

	/**
	 * While waiting, any touch first calls restart, which clears waiting, so the same touch can
	 * also start a drag. Touches on the pause button do not start a drag. Returns false, so other
	 * processors still see the event.
	 */
	@Override
	public boolean touchDown( int x, int y, int pointer, int button ) {

		if ( waiting ) {
			restart();
		}

		camera.unproject( testPoint.set( x, y, 0 ) );
		if ( state == GAME_RUNNING && !waiting && !OverlapTester.pointInRectangle( pauseBounds, testPoint.x, testPoint.y ) ) {
			startPoint.set( testPoint.x, testPoint.y );
			checkCollisions();
		}

		return false;
	}

	/**
	 * Queries a ±0.0001 box around testPoint; hitBody stays null when no fixture contains the
	 * point.
	 */
	private void checkCollisions() {

		hitBody = null;
		physicsWorld.QueryAABB( callback, testPoint.x - 0.0001f, testPoint.y - 0.0001f, testPoint.x + 0.0001f,
				testPoint.y + 0.0001f );

		if ( draggOnEntities.size() > 0 ) {
			BubbleEntity entity = draggOnEntities.get( 0 );

		}
	}

	/**
	 * Runs only when at least two entities were selected at release. lastTimeRemoved drops by
	 * 100*dt; at 60 fps it goes from 1 to about -0.67 on the first frame and is not reset, so one
	 * entity is removed per frame. With a single selection nothing is removed and startRemoving
	 * stays set.
	 */
	public void doRemove( float timeDelta ) {
		if ( startRemoving ) {
			BubbleEntity toRemove = null;
			if ( draggOnEntities.size() > 0 && initialCount > 1 ) {
				lastTimeRemoved -= 100 * timeDelta;
				if ( lastTimeRemoved < 0 ) {
					toRemove = draggOnEntities.get( 0 );
				}

			}
			if ( toRemove != null ) {
				draggOnEntities.remove( toRemove );

			}

			if ( draggOnEntities.size() == 0 ) {
				startRemoving = false;
			}
		}
	}

	/**
	 * Pops the entity with or without sound and shows the amount as a 0.2 s floating text, plus a
	 * particle. Only positive amounts add to score, and multiplier is capped at 10.
	 */
	@Override
	public void handleItemChecked( final BubbleEntity iEntity, float x, float y, boolean good,
			boolean playSound ) {

		int amount;
		if ( playSound )
			amount = iEntity.pop( good );
		else
			amount = iEntity.pop( good, false );
		cleanStringBuffer( buffer );
		buffer.append( "" + amount );
		float width = PopAssets.font.getBounds( buffer.toString() ).width;
		TextEffect effect = new TextEffect( buffer.toString(), x, y, width, PopAssets.font );
		effect.setDuration( 0.2f );
		effect.spawn( ScreenManager.getInstance().getActiveScreen() );

		particleAdapter.addParticle( x, y, SHAPE_STATIC_IMP );
		popCount++;

		if ( popCount % POPS_PER_LEVEL == 0 )
			nextLevel();
		if ( amount > 0 )
			score += amount;
		multiplier++;
		if ( multiplier > 10 )
			multiplier = 10;

	}

	/**
	 * fruitTypes grows when the level before the increment is a multiple of 3, up to 5: level 3→4
	 * gives 4 types and level 6→7 gives 5.
	 */
	public void nextLevel() {
		if ( level % 3 == 0 && fruitTypes < 5 )
			fruitTypes++;

		if ( spawnRate < 1 )
			spawnRate += SPAWN_UPGRADE_PER_LEVEL;

		level++;
		textMessage = "Level " + level;
		messageColor.a = 2;

	}

	/**
	 * Enters the waiting state. A positive score is saved and uploaded under 6, the same place the
	 * pause menu's quit uses.
	 */
	public void die() {
		grace = 2000;
		waiting = true;
		scrollPos = 700;
		logoScale = 1;
		logoDir = 1;
		if ( score > 0 ) {
			Settings.addScore( score, 6 );
			game.uploadScore( 6, score );
		}

	}

	/**
	 * Converts the touch into world coordinates in managedPosision. Each pointer gets a
	 * VelocityTracker on first use, fed raw screen coordinates and wall-clock milliseconds.
	 */
	@Override
	public boolean touchDragged( int x, int y, int pointer ) {
		camera.unproject( calculations.set( x, y, 0 ) );
		managedPosision.set( calculations.x, calculations.y );
		VelocityTracker tracker = PointerTrackers.get( pointer );
		if ( tracker == null ) {
			PointerTrackers.put( pointer, new VelocityTracker() );
			tracker = PointerTrackers.get( pointer );
		}
		tracker.add( x, y, System.currentTimeMillis() );
		tracker.compute();


		return false;
	}

	@Override
	public boolean touchMoved( int x, int y ) {
		return false;
	}

	/**
	 * Each pending power-up is applied: 1 restarts the power-up timer, 2 calls completeFlush and 3
	 * starts a 5 s freeze; the list is then cleared.
	 */
	@Override
	public boolean touchUp( int x, int y, int pointer, int button ) {

		camera.unproject( testPoint.set( x, y, 0 ) );
		endPoint.set( testPoint.x, testPoint.y );
		hitBody = null;
		applyForce = false;

		for ( Integer type : powerUps ) {
			if ( type == 1 ) {
				powerUpType = 1;
				powerUPTimer.reset();
				powerUPTimer.activate();
			} else if ( type == 2 ) {
				completeFlush();
			} else if ( type == 3 ) {
				freez = true;
				freezTimer.reset();
				freezTimer.activate();
			}
		}

		powerUps.clear();

		// A drag counts as a swipe only when both x and y moved more than 2 units. Start (10,10)
		// and end (30,11) has dy 1, so it takes the tap branch.
		if ( Math.abs( ( startPoint.x - endPoint.x ) ) > 2 && Math.abs( ( startPoint.y - endPoint.y ) ) > 2 ) {
			if ( draggOnEntities.size() > 0 ) {
				startRemoving = true;
				initialCount = draggOnEntities.size();
			}
		} else {
			if ( entityToDeselect != null ) {
				draggOnEntities.remove( entityToDeselect );
				entityToDeselect.selected = false;
				entityToDeselect = null;
			}
		}

		startPoint.x = 0;
		startPoint.y = 0;

		return false;
	}

	public void completeFlush() {

	}

	/**
	 * World-space rectangles; pauseBounds, at (330, -120) and 64×64, is tested by updateRunning
	 * and touchDown.
	 */
	Rectangle	pauseBounds;
	Rectangle	resumeBounds;
	Rectangle	quitBounds;
	int			lastScore;

	private float	panelHeightMargine;

	/**
	 * Draws the 520×90 bottom panel at x -83, lifted 20 above panelHeightMargine, with the number
	 * sprite at the margin itself.
	 */
	public void renderPanel() {

		spriteBatch.draw( region, -83, 0 - panelHeightMargine + 20, 520, 90 );

		spritesNumber.draw( -120, 0 - panelHeightMargine );

	}

	/**
	 * Caches the text width measured with PopAssets.font when the message is built.
	 */
	private class Message {
		public String	text;
		public float	pos;
		public float	width;

		public Message( String text, float pos ) {
			this.text = text;
			this.pos = pos;
			this.width = PopAssets.font.getBounds( text ).width;
		}

	}

	/**
	 * One tracker per pointer index, created lazily in touchDragged.
	 */
	private IntMap<VelocityTracker>	PointerTrackers			= new IntMap<VelocityTracker>( 2 );

	private InfoSprite		spritesNumber			= new InfoSprite();
	private InfoSprite		spritesNumberVertical	= new InfoSprite( false );
	/**
	 * First frame of the tile animation, drawn at scale 2 behind the power-up icon.
	 */
	private Sprite			tileSprite				= PopAssets.tile.getKeyFrame( 0, 1 );

	private TextureRegion		region	= PopAssets.buttonTextureRegion;

	/**
	 * Queue of booms; updateRunning moves new ones in from boomsToAdd, and restart clears all
	 * three lists.
	 */
	private List<BubbleEntity>	boombs				= new ArrayList<BubbleEntity>();
	private List<BubbleEntity>	boomsToAdd			= new ArrayList<BubbleEntity>();
	private List<BubbleEntity>	boomsToRemove		= new ArrayList<BubbleEntity>();

	public void handleBoom( BubbleEntity bubbleEntity ) {
	}

	public void removeDoneBooms() {
	}

	/**
	 * Places two identical rod entities at x -50 and x 278, both at y 518.
	 */
	public void createOtherEntity() {

		EntitiyFactory.getInstance().createRodEntityNew( -50, 518, 1, 1, 1, 0.1f, 0, true );
		EntitiyFactory.getInstance().createRodEntityNew( 278, 518, 1, 1, 1, 0.1f, 0, true );

	}

	@Override
	public void quit() {

	}

}
