/*
 * A libGDX screen for a bubble-popping game that acts as its own input processor and keeps a
 * five-value state field, picking the update and draw routine for the current state each frame.
 * Touches hit-test the bubbles held by the active screen's gameEntities and pass each hit to
 * handleItemChecked, which turns the pop's returned score delta into score, lives, a speed bonus
 * and level progress. Power-ups caught during a touch are queued and applied when the finger
 * lifts. One timer cycles the target bubble type, and two others bound the power-up and freeze
 * windows. After lives run out, waiting blocks play until a touch calls restart.
 */
package com.cyrenex.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.solvatra.bouncy.particles.Particle;
import com.solvatra.bouncy.particles.ParticleAdapter;
import com.solvatra.bouncy.particles.ParticleManager;
import com.melmevia.effect.TextEffect;
import com.melmevia.renderer.GLFieldRenderer;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.melmevia.utils.OverlapTester;
import com.melmevia.utils.Timer;
import com.cyrenex.PopAssets;
import com.cyrenex.entity.BubbleEntity;
import com.cyrenex.level.GameStringsLoader;

import java.util.ArrayList;
import java.util.List;

public class JustPopGameScreen extends Screen implements InputProcessor {
    public static final float SCREEN_WIDTH = 320;
    public static final float SCREEN_HEIGHT = 480;
    private static final int BASE_LIFES = 10;
    /**
     * Reload value for multiplierCountDown; because that field is an int, each running frame with
     * deltaTime between 0 and 0.1 takes off exactly one unit, so about 500 frames pass before the
     * multiplier drops by one.
     */
    private static final int MULTIPLER_TIME_STEP = 500;
    /**
     * Added to spawnRate by nextLevel while it is below 1; from restart's 0.18 this takes about 33
     * levels to pass 1.
     */
    private static final float SPAWN_UPGRADE_PER_LEVEL = 0.025f;

    private static final int GRACE_PERIOD = 1000;

    /**
     * Every 80th call to handleItemChecked raises the level, counting good, bad, bomb and flush
     * pops alike.
     */
    private static final int POPS_PER_LEVEL = 80;
    public static int lastPopCount;
    private boolean alarmPlayed;
    private ParticleAdapter particleAdapter;
    private ParticleManager particleManager;
    private ParticleAdapter bombParticleAdapter;
    private ParticleManager bombParticleManager;

    private static float PARTICLE_SIZE = 10;
    private static int MAX_PARTICLES = 256;

    private static float BOMB_PARTICLE_SIZE = 15;
    private static int BOMB_MAX_PARTICLES = 512;
    private static boolean drawFruit = false;
    private static float drawingWidth = 0;
    /**
     * Scratch vector for touchDown, kept apart from touchPoint, which the per-frame update code
     * unprojects into.
     */
    private final static Vector3 testPoint = new Vector3();
    private int grace;
    private int popCount;
    /**
     * Values of state; updateReady, updatePaused and updateLevelEnd are the only places that move
     * it out of paused or level-end.
     */
    final int GAME_READY = 0;
    final int GAME_RUNNING = 1;
    final int GAME_PAUSED = 2;
    final int GAME_LEVEL_END = 3;
    final int GAME_OVER = 4;
    /**
     * Index into PopAssets.types of the type that currently scores; restart sets -1 only so
     * nextFruit skips the alpha flash before it assigns a real index.
     */
    public static int target = 1;
    /**
     * Exclusive upper bound for the random next target; restart drops it to 3 and nextLevel raises
     * it by one up to 5.
     */
    public static int fruitTypes = 7;
    public static float spawnRate = 0.2f;
    /**
     * Its alpha is set to 0.7 whenever the target changes and fades while the game runs.
     */
    private Color bigFruitColor = new Color(1f, 1f, 1f, 0);
    /**
     * Work list reused by the push pass in updateRunning, cleared at the start of each pass.
     */
    private ArrayList<BubbleEntity> pushing = new ArrayList<BubbleEntity>();
    /**
     * Each time it runs out, the target advances to the queued next type and the timer is armed
     * again for 20 seconds.
     */
    private Timer nextFruitTimer = new Timer(20f) {
        @Override
        public void timerFinished() {
            nextFruit();
            setSeconds(20f);
        }
    };
    private int onTarget;
    SpriteBatch particlePatch = new SpriteBatch();
    private Sprite lifeSprite = PopAssets.tile.getKeyFrame(0, 1);

    private Sprite tileSprite = PopAssets.tile.getKeyFrame(0, 1);
    private int score = 0;
    private int multiplier = 0;
    private ArrayList messages = new ArrayList();
    /**
     * Timestamps of the last ten scoring pops, oldest at index 0; a zero marks an empty slot.
     */
    private long[] lastTenPops = new long[10];
    private Color messageColor = new Color(1, 1, 0, 1);

    private Sprite powerUpSrite = new Sprite(PopAssets.powerUpsRegions[0]);
    private Sprite freezSprite = new Sprite(PopAssets.powerUpsRegions[2]);
    private float powerUpScale = 1.0F;
    private int powerUpDir = 1;

    /**
     * Power-up types gathered from bubbles hit during the current touch; touchUp applies them and
     * empties the list.
     */
    private List<Integer> powerUps = new ArrayList<Integer>();

    private Color SHAPE_STATIC = new Color(0.5f, 0.9f, 0.5f, 1);
    private Color SHAPE_STATIC_IMP = new Color(0.1f, 0.1f, 0.5f, 1);
    private Color BOMB_COLOR = Color.RED;

    /**
     * Used until the first restart, which sets it to BASE_LIFES.
     */
    private int lifes = 5;

    private int nextTarget = 1;

    private float logoScale = 1.0f;

    private int logoDir = 1;

    private float scrollPos = 700;

    /**
     * Set by die; while true, updateRunning does nothing, presentRunning shows the scrolling
     * message, and the next touch restarts the game.
     */
    private boolean waiting = false;
    private int multiplierCountDown;
    /**
     * -1 means no active power-up; 1 makes every touched bubble count as good while powerUPTimer
     * runs.
     */
    private int powerUpType = -1;
    /**
     * On expiry it clears powerUpType and deactivates itself, so it stays idle until touchUp
     * activates it again.
     */
    private Timer powerUPTimer = new Timer(5f) {
        @Override
        public void timerFinished() {
            powerUpType = -1;
            this.deactivate();
        }
    };

    private boolean freez = false;
    /**
     * On expiry it ends the freeze and turns every bubble of the active screen back to its regular
     * look.
     */
    private Timer freezTimer = new Timer(5f) {
        @Override
        public void timerFinished() {
            freez = false;

            Array<BubbleEntity> entitites = ScreenManager.getInstance().getActiveScreen().gameEntities;
            for (int i = 0; i < entitites.size; i++) {
                BubbleEntity bubble = entitites.get(i);
                bubble.changeToRegular();
            }
        }
    };

    GLFieldRenderer lineRenderer = new GLFieldRenderer();
    Vector3 touchPoint;
    PopWorld world;
    Rectangle pauseBounds = new Rectangle(SCREEN_WIDTH + 10, -120, 64, 64);
    Rectangle resumeBounds = new Rectangle(64, 240, 192, 36);
    /**
     * Sits directly below resumeBounds: quit covers y 204 to 240, resume 240 to 276.
     */
    Rectangle quitBounds = new Rectangle(64, 240 - 36, 192, 36);
    Rectangle restartBounds = new Rectangle(64, 150, 192, 100);
    int lastScore = 0;
    private float panelHeightMargine;
    int state;

    public JustPopGameScreen(ApplicationGame game) {
        super(game);
        Gdx.input.setInputProcessor(this);
        touchPoint = new Vector3();
        world = new PopWorld();
        lifeSprite.setScale(0.35f);
        PopAssets.font.setScale(0.8f);
        // Vertical shift for the bottom panel and its text; with the camera centred at y 240 it
        // would be 152.
        panelHeightMargine = camera.position.y / 2 + 32.0f;

        // The only entry scrolled after death; its -300 is added to scrollPos to get the text's x.
        messages.add(new Message("Game over ..., press anywhere to replay the level", -300));
        // Moves target to the initial nextTarget of 1 and picks a different next type.
        nextFruit();
        state = GAME_RUNNING;
    }

    @Override
    public void initGameWorld() {
        // Two separate pools, so bomb bursts get larger particles and twice the capacity without
        // crowding out normal pops.
        particleManager = new ParticleManager(MAX_PARTICLES, PARTICLE_SIZE);
        particleAdapter = new ParticleAdapter(particleManager);

        bombParticleManager = new ParticleManager(BOMB_MAX_PARTICLES, BOMB_PARTICLE_SIZE);
        bombParticleAdapter = new ParticleAdapter(bombParticleManager);
    }

    /**
     * Uses its own batch, begun after the main batch has ended in present, so particles are drawn
     * over everything else with the same bubble texture.
     */
    private void drawParticles() {

        particlePatch.setProjectionMatrix(camera.combined);

        particlePatch.begin();
        // Additive blending for particles. Normal alpha blending is restored before end.
        particlePatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        for (Particle particle : particleManager.getParticles()) {
            if (particle.active) {
                particlePatch.setColor(particle.color);
                particlePatch.draw(PopAssets.bubble, particle.x, particle.y, particle.size, particle.size);
            }
        }

        for (Particle particle : bombParticleManager.getParticles()) {
            if (particle.active) {
                particlePatch.setColor(particle.color);
                particlePatch.draw(PopAssets.bubble, particle.x, particle.y, particle.size, particle.size);
            }
        }
        particlePatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        particlePatch.end();
    }

    @Override
    public void update(float deltaTime) {
        // Capping the step keeps a long stall, such as after resuming, from moving the game by one
        // huge step.
        if (deltaTime > 0.1f)
            deltaTime = 0.1f;
        // While below 0.9 the scale gains an extra 0.1 per second, so near 0.5 it moves 0.25 per
        // second and swings between 0.475 and 0.525; starting from 1.0 it first falls at 0.15 per
        // second until it reaches 0.9.
        powerUpScale += 0.3f * deltaTime / 2 * powerUpDir;
        if (powerUpScale < 0.9)
            powerUpScale += 0.2f * deltaTime / 2 * powerUpDir;

        if (powerUpScale > 0.525f) {
            powerUpDir = -1;
        }
        if (powerUpScale < 0.475f) {
            powerUpDir = 1;
        }

        // The target countdown runs only while the game runs, and stands still while a power-up or
        // freeze is active, so those seconds do not use up time for the current target.
        if (state == GAME_RUNNING && powerUpType == -1 && !freez) {
            nextFruitTimer.update(deltaTime);
        }
        // These two timers advance in every state, unlike the target timer.
        freezTimer.update(deltaTime);
        powerUPTimer.update(deltaTime);
        switch (state) {
            case GAME_READY:
                updateReady();
                break;
            case GAME_RUNNING:
                // Base entity updates happen only while running, so other states freeze the
                // bubbles.
                super.update(deltaTime);
                updateRunning(deltaTime);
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

        // Particles keep animating in every state, including pause.
        particleManager.update(deltaTime);
        bombParticleManager.update(deltaTime);
    }

    private void updateReady() {
        if (Gdx.input.justTouched()) {
            state = GAME_RUNNING;
        }
    }

    @Override
    public boolean doGoBack() {
        state = GAME_PAUSED;
        return true;
    }

    private void updateRunning(float deltaTime) {
        try {
            // Stays true unless the scan below finds a growing bubble; that bubble alone drives
            // this frame's pushing.
            boolean atRest = true;
            BubbleEntity updatedBubble = null;

            if (waiting)
                return;
            if (Gdx.input.justTouched()) {
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                // Pause-area taps are handled here; touchDown ignores them so they never pop a
                // bubble.
                if (OverlapTester.pointInRectangle(pauseBounds, touchPoint.x, touchPoint.y)) {
                    PopAssets.playSound(PopAssets.clickSound);
                    state = GAME_PAUSED;
                    return;
                }
            }

            // Device tilt feeds the world only on Android; other platforms get a tilt of 0.
            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                world.update(deltaTime, Gdx.input.getAccelerometerX());
            } else {
                world.update(deltaTime, 0);
            }

            Array<BubbleEntity> entitites = ScreenManager.getInstance().getActiveScreen().gameEntities;

            // Removable bubbles found before the first growing one are killed, and the scan stops
            // at that growing bubble.
            for (int i = 0; i < entitites.size; i++) {
                BubbleEntity bubble = entitites.get(i);
                if (bubble.removeBubble()) {
                    ScreenManager.getInstance().getActiveScreen().killSprite(bubble);
                } else {

                    if (bubble.growing) {
                        atRest = false;
                        updatedBubble = bubble;
                        break;
                    }
                }
            }

            // While frozen, nothing spawns or gets pushed, and the multiplier and fades stand
            // still.
            if (!freez) {
                if (atRest) {

                    // New bubbles are requested only on frames where no bubble is growing.
                    world.spawnBubble();
                } else {

                    // push touching bubbles away from the one that is changing, spreading outwards
                    for (int k = 0; k < 5; k++) {
                        pushing.clear();
                        pushing.add(updatedBubble);
                        for (int index = 0; pushing.size() > index; index++) {
                            BubbleEntity sourceBubble = pushing.get(index);
                            for (int i = 0; i < entitites.size; i++) {
                                BubbleEntity bubble = entitites.get(i);
                                if (!pushing.contains(bubble)) {
                                    if (!bubble.isPopped()) {
                                        if (bubble.touches(sourceBubble)) {
                                            bubble.moveAwayFrom(sourceBubble, 1.0f);
                                            pushing.add(bubble);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The compound assignment casts back to int, so a 0.016 step turns 500 into 499.
                multiplierCountDown -= deltaTime;
                if (multiplierCountDown <= 0) {
                    multiplierCountDown = MULTIPLER_TIME_STEP;
                    if (multiplier > 0) {
                        multiplier--;
                    }
                }

                // At 0.001 per second of running time, an alpha of 2 needs 2000 seconds to fade
                // out; the check comes before the subtraction, so the alpha can end slightly below
                // 0.
                if (messageColor.a > 0)
                    messageColor.a -= 0.001f * deltaTime;
                if (bigFruitColor.a > 0) {
                    bigFruitColor.a -= 0.001f * deltaTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception occured !. Please contact us for help..." + e.getMessage());
        }

    }

    public void nextFruit() {
        // Skips the flash right after restart, where target was set to -1.
        if (target != -1)
            bigFruitColor.a = 0.7f;
        Gdx.app.getGraphics().getDeltaTime();
        int oldTarget = nextTarget;

        target = nextTarget;

        // Picks from 0 to fruitTypes-1 and bumps a repeat of the new current target by one,
        // wrapping around: with 3 types and target 2, a roll of 2 becomes 0.
        nextTarget = (int) (Math.random() * fruitTypes);
        if (nextTarget == oldTarget) {
            nextTarget = (nextTarget + 1) % fruitTypes;
        }
        alarmPlayed = false;
    }

    /**
     * Only touches on the resume or quit boxes do anything; quitting replaces this screen with a
     * new menu screen.
     */
    private void updatePaused() {
        if (Gdx.input.justTouched()) {
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if (OverlapTester.pointInRectangle(resumeBounds, touchPoint.x, touchPoint.y)) {
                PopAssets.playSound(PopAssets.clickSound);
                state = GAME_RUNNING;
                return;
            }

            if (OverlapTester.pointInRectangle(quitBounds, touchPoint.x, touchPoint.y)) {
                PopAssets.playSound(PopAssets.clickSound);
                game.setScreen(new PopMenuScreen(game));
                return;
            }
        }
    }

    /**
     * A touch builds a fresh world and goes to ready, where the next touch resumes running.
     */
    private void updateLevelEnd() {
        if (Gdx.input.justTouched()) {
            world = new PopWorld();
            state = GAME_READY;
        }
    }

    private void updateGameOver() {
        if (Gdx.input.justTouched()) {
            game.setScreen(new PopMenuScreen(game));
        }
    }

    public void renderBackground() {
        // Draws the 640 by 960 region scaled by 0.8, covering 512 by 768 from the max-bounds
        // corner.
        spriteBatch.draw(PopAssets.backgroundMainR, getMaxBounds().x, getMaxBounds().y, 0, 0, 640, 960, 0.8f, 0.8f, 0);
    }

    /**
     * Order matters: background, entities and the state overlay share one batch, then effects and
     * particles are drawn after it ends so they appear on top.
     */
    @Override
    public void present(float deltaTime) {
        GLCommon gl = Gdx.gl;
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.enableBlending();
        spriteBatch.begin();
        renderBackground();
        ScreenManager.getInstance().getActiveScreen().render();
        switch (state) {
            case GAME_READY:
                presentReady();
                break;
            case GAME_RUNNING:
                presentRunning(deltaTime);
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

        ScreenManager.getInstance().getActiveScreen().renderEffects();
        drawParticles();
    }

    /**
     * The top slot shows the target type with its countdown, or the icon and seconds of an active
     * power-up or freeze. Drawing the target needs target to be a valid index into
     * PopAssets.types.
     */
    private void presentRunning(float delta) {
        renderPanel();

        if (!waiting) {
            if (powerUpType == -1 && !freez) {
                tileSprite.setScale(2.5f, 3);
                tileSprite.setPosition(128, 464 + 16);

                tileSprite.draw(spriteBatch);
                Sprite itemToDraw = new Sprite(PopAssets.types[target]);

                itemToDraw.setScale(1f);
                itemToDraw.setPosition(96, 464 + 16);
                itemToDraw.draw(spriteBatch);
                // The cast truncates, so 19.7 seconds shows as 19.
                PopAssets.font.draw(spriteBatch, "" + (int) nextFruitTimer.getSecondsLeft(), 150, 464 + 16);
            } else {

                if (powerUpType != -1) {
                    tileSprite.setScale(2);
                    tileSprite.setPosition(128, 464 + 16);
                    tileSprite.draw(spriteBatch);
                    powerUpSrite.setScale(powerUpScale);
                    powerUpSrite.setPosition(96, 464 - 4);
                    powerUpSrite.draw(spriteBatch);

                    if (powerUPTimer.isActive())
                        PopAssets.font.draw(spriteBatch, (int) powerUPTimer.getSecondsLeft() + "", 150, 474 + 16);
                }

                if (freez) {
                    tileSprite.setScale(2);
                    tileSprite.setPosition(128, 464 + 16);
                    tileSprite.draw(spriteBatch);
                    freezSprite.setScale(powerUpScale);
                    freezSprite.setPosition(96, 464 - 4);
                    freezSprite.draw(spriteBatch);
                    PopAssets.font.draw(spriteBatch, (int) freezTimer.getSecondsLeft() + "", 150, 474 + 16);
                    drawItem();
                }
            }
            spriteBatch.draw(lifeSprite, -50, 40 - panelHeightMargine, 32 * 2, 32 * 2);
            PopAssets.font.draw(spriteBatch, GameStringsLoader.getInstance().getValue("lifes") + " : " + lifes, 20, 40 + 60 - panelHeightMargine);
            String scoreString = score + "";
            // Left-pads to eight digits, so 1234 shows as 00001234; longer scores are left as they
            // are.
            while (scoreString.length() < 8) {
                scoreString = "0" + scoreString;
            }
            drawingWidth = PopAssets.font.getBounds(scoreString).width;
            // Subtracting the measured width right-aligns the score against a fixed edge.
            PopAssets.font.draw(spriteBatch, scoreString, SCREEN_WIDTH - drawingWidth + 70, 40 - panelHeightMargine);
        } else {

            // Swings logoScale between about 0.95 and 1.05, using the same extra step below 0.9 as
            // the power-up pulse.
            logoScale += 0.3f * delta * logoDir;
            if (logoScale < 0.9)
                logoScale += 0.2f * delta * logoDir;

            if (logoScale > 1.05f) {
                logoDir = -1;
            }
            if (logoScale < 0.95f) {
                logoDir = 1;
            }

            // The text moves left 100 units per second; after die it starts at x 400 and jumps
            // back to x 500 once scrollPos goes below 0.
            scrollPos -= 100 * delta;

            int drawn = 0;

            for (int i = 0; i < messages.size(); i++) {
                Message mess = (Message) messages.get(i);
                float x = scrollPos + mess.pos;

                drawn++;

                PopAssets.font.draw(spriteBatch, mess.text, x, 150);
            }

            if (scrollPos < 0) {
                scrollPos = 800;
            }
        }
    }

    /**
     * Small copy of the target type drawn over the freeze icon, so the player still sees what to
     * pop.
     */
    private void drawItem() {
        Sprite itemToDraw = new Sprite(PopAssets.types[target]);
        itemToDraw.setScale(0.3f);
        itemToDraw.setPosition(96, 464 + 16);
        itemToDraw.draw(spriteBatch);
    }

    /**
     * Shifts the window left and puts the newest time at index 9. Once slot 0 is filled, the span
     * covers ten pops; ten pops within 1.2 seconds award 10000 and clear the window, so the next
     * bonus needs ten more pops.
     */
    public void addPop() {
        for (int i = 0; i < 9; i++) {
            lastTenPops[i] = lastTenPops[i + 1];
        }
        lastTenPops[9] = System.currentTimeMillis();

        if (lastTenPops[0] != 0) {
            int time = (int) (System.currentTimeMillis() - lastTenPops[0]);
            if (time < 1500)
                goodTime("Awesome Speed!", 10000);
            else if (time < 2500)
                goodTime("Damn Quick!", 5000);
            else if (time < 3500)
                goodTime("Pretty Speedy!", 2500);
        }
    }

    private void presentReady() {

    }

    private void presentPaused() {

    }

    /**
     * Adds the bonus and relights the message alpha; the window is cleared so one burst earns only
     * once.
     */
    private void goodTime(String message, int bonus) {
        score += bonus;
        messageColor.a = 2;
        clearPops();
    }

    public void clearPops() {
        for (int i = 0; i < 10; i++) {
            lastTenPops[i] = 0;
        }
    }

    /**
     * Full reset used after death. target is set to -1 just before nextFruit so no flash plays,
     * and waiting is cleared last, which lets touchDown go on to handle the same touch.
     */
    public void restart() {
        clearPops();
        world.restart();

        Array<BubbleEntity> entitites = ScreenManager.getInstance().getActiveScreen().gameEntities;
        for (BubbleEntity entity : entitites) {
            ScreenManager.getInstance().getActiveScreen().killSprite(entity);
        }

        nextFruitTimer.setSeconds(20f);
        powerUps.clear();
        score = 0;
        freez = false;
        powerUPTimer.setSeconds(0f);
        freezTimer.setSeconds(0f);
        powerUPTimer.deactivate();
        freezTimer.deactivate();
        powerUpType = -1;
        messageColor.a = 2;
        score = 0;
        popCount = 0;
        spawnRate = 0.18f;
        fruitTypes = 3;
        lifes = BASE_LIFES;
        target = -1;
        bigFruitColor.a = 0f;

        nextFruit();
        waiting = false;
    }

    private void presentLevelEnd() {

    }

    private void presentGameOver() {

    }

    @Override
    public void pause() {
        // Only a running game is paused; other states are left alone.
        if (state == GAME_RUNNING)
            state = GAME_PAUSED;
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the particle batch is released here.
        particlePatch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * A scrolling line of text whose x is scrollPos plus pos.
     */
    private class Message {
        public float pos;
        public String text;
        public float width;

        public Message(String text, float pos) {
            this.text = text;
            this.pos = pos;
            this.width = PopAssets.font.getBounds(text).width;
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // After restart, waiting is false, so if the state is running the same touch continues to
        // the hit test.
        if (waiting) {
            restart();
        }

        if (state != GAME_RUNNING || waiting) {
            return false;
        }

        camera.unproject(testPoint.set(x, y, 0));
        if (OverlapTester.pointInRectangle(pauseBounds, testPoint.x, testPoint.y))
            return false;

        Array<BubbleEntity> entitites = ScreenManager.getInstance().getActiveScreen().gameEntities;
        // There is no break, so one touch can pop every overlapping bubble.
        for (BubbleEntity iEntity : entitites) {

            boolean good = target == iEntity.getType();

            // A bubble that is still growing can be hit only if it is the target type.
            if (iEntity.containsFromY(testPoint.x, testPoint.y) && (good || !iEntity.isGrowing())) {

                // When the timer's float reading is below 1000, the queued next type also counts
                // as good.
                if (nextFruitTimer.getSecondsLeftFloats() < 1000f) {
                    good |= iEntity.getType() == nextTarget;
                }

                // Caught power-ups wait in powerUps until touchUp.
                if (iEntity.getPowerUpType() != -1)
                    powerUps.add(iEntity.getPowerUpType());

                // power-up type 4 is the bomb
                if (iEntity.getPowerUpType() == 4) {
                    bombParticleAdapter.addParticle(iEntity.sprite.getX(), iEntity.sprite.getY(), BOMB_COLOR, 20);
                    handleBoom(iEntity);
                    shake(70);

                    PopAssets.playSound(PopAssets.killPlayerSound);

                } else {
                    // Power-up bubbles, and any bubble while power-up 1 is active, count as good
                    // whatever their type.
                    if (iEntity.getPowerUpType() != -1) {
                        handleItemChecked(iEntity, iEntity.sprite.getX(), iEntity.sprite.getY(), true, true);
                    } else if (powerUpType == 1) {
                        handleItemChecked(iEntity, iEntity.sprite.getX(), iEntity.sprite.getY(), true, true);
                    } else {
                        handleItemChecked(iEntity, iEntity.sprite.getX(), iEntity.sprite.getY(), good, true);
                    }
                }
            }

        }
        return false;
    }

    @Override
    public void handleItemChecked(BubbleEntity iEntity, float x, float y, boolean good, boolean playSound) {
        int scoreDelta;
        if (playSound)
            scoreDelta = iEntity.pop(good);
        else
            scoreDelta = iEntity.pop(good, false);

        float width = PopAssets.font.getBounds(scoreDelta + "").width;
        ScreenManager.getInstance().getActiveScreen();
        TextEffect effect = Screen.freeTextEffects.obtain();
        effect.reset(scoreDelta + "", x, y, width, PopAssets.font);
        effect.setDuration(0.2f);
        effect.spawn(ScreenManager.getInstance().getActiveScreen());

        particleAdapter.addParticle(x, y, SHAPE_STATIC_IMP);
        popCount++;
        if (popCount % POPS_PER_LEVEL == 0) {
            nextLevel();
        }

        if (scoreDelta > 0) {
            score += scoreDelta;
            addPop();

            onTarget++;
        } else {
            if (scoreDelta == -1) {
                lifes--;
                multiplier = 0;
                // Lives are clamped at 0 before die starts the waiting state.
                if (lifes <= 0) {
                    lifes = 0;
                    this.die();
                }
                this.clearPops();
                onTarget = 0;
            }

            if (scoreDelta == -2) {
                lifes++;
                this.addPop();
                onTarget++;
            }

        }
        multiplierCountDown = MULTIPLER_TIME_STEP;

        multiplier++;
        if (multiplier > 10)
            multiplier = 10;
    }

    /**
     * Each level adds one type up to 5, raises the spawn rate until it reaches 1, and relights the
     * message alpha.
     */
    public void nextLevel() {
        if (fruitTypes < 5)
            fruitTypes++;
        if (spawnRate < 1)
            spawnRate += SPAWN_UPGRADE_PER_LEVEL;

        messageColor.a = 2;
    }

    /**
     * Resets the scroll and logo animation so the death message starts from the same place every
     * time.
     */
    public void die() {
        grace = 2000;
        waiting = true;
        scrollPos = 700;
        logoScale = 1.0f;
        logoDir = 1;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        for (Integer powerUpType : powerUps) {
            if (powerUpType == 1) {

                this.powerUpType = 1;
                powerUPTimer.reset();
                powerUPTimer.activate();
            } else if (powerUpType == 2) {
                this.completeFlush();
            } else if (powerUpType == 3) {
                freez = true;
                Array<BubbleEntity> entitites = ScreenManager.getInstance().getActiveScreen().gameEntities;
                for (int i = 0; i < entitites.size; i++) {
                    BubbleEntity bubble = entitites.get(i);
                    bubble.iceSprite();
                }
                freezTimer.reset();
                freezTimer.activate();
            }
        }

        powerUps.clear();

        return false;
    }

    /**
     * Pops every bubble of the active screen as good without sound; each one counts toward
     * popCount and can trigger nextLevel.
     */
    public void completeFlush() {
        Array<BubbleEntity> entitites = ScreenManager.getInstance().getActiveScreen().gameEntities;

        for (BubbleEntity toRemove : entitites) {
            handleItemChecked(toRemove, toRemove.sprite.getX(), toRemove.sprite.getY(), true, false);
        }
    }

    /**
     * Stretches the tile into the bottom panel, then resets the scale to 1 so later draws don't
     * inherit the stretch unless they set their own.
     */
    public void renderPanel() {
        tileSprite.setPosition(0, 0 - panelHeightMargine);
        tileSprite.setScale(20, 2.5f);
        tileSprite.draw(spriteBatch);
        tileSprite.setScale(1f);
    }

    /**
     * Silently pops, as good, every other bubble closer than 200 by distanceTo, then pops the bomb
     * itself with sound; the identity check keeps it from being popped twice.
     */
    public void handleBoom(BubbleEntity bubbleEntity) {
        Array<BubbleEntity> entitites = ScreenManager.getInstance().getActiveScreen().gameEntities;

        for (BubbleEntity bEntity : entitites) {

            if (bubbleEntity == bEntity)
                continue;
            float distance = bubbleEntity.distanceTo(bEntity);

            if (distance < 200) {

                handleItemChecked(bEntity, bEntity.sprite.getX(), bEntity.sprite.getY(), true, false);
            }
        }

        handleItemChecked(bubbleEntity, bubbleEntity.sprite.getX(), bubbleEntity.sprite.getY(), true, true);
    }

    @Override
    public void quit() {

    }

    /**
     * These sharing and opening methods simply forward to the game methods of the same names.
     */
    public void shareOnFacebook() {
        game.shareOnFacebook();
    }

    public void shareOnTwitter() {
        game.shareOnTwitter();
    }

    @Override
    public void openChokotukk() {
        game.openChokotukk();
    }

    public void openAlnoRia() {
        game.openAlnoRia();
    }
}
