/*
 * One full-screen slide in a horizontally sliding level chooser, tied to a single game mode. It
 * shows an image button over a start button, plus a time button when the mode's type is time
 * based. A click stores the mode number in ApplicationGame.currentMode, sets a new screen for some
 * modes, and then calls start and setGameMode on whatever screen is active afterwards. The two
 * animation methods mark the owning LevelChooserComponent as in transition, slide this item one
 * screen width right or left, and call the chooser's changeModeSelection when the slide ends.
 */
package com.calnevio.chkotuk.hud.menu;

import aurelienribon.tweenengine.Groupable;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenGroup;
import aurelienribon.tweenengine.Tweenable;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.TableLayout;
import com.calnevio.alnoria.utils.TweenHandler;
import com.calnevio.chkotuk.hud.GameHude;
import com.calnevio.chkotuk.hud.achievements.TweenableActor;
import com.alnoria.game.GameModesEnum;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.Screen;
import com.melmevia.screen.ScreenManager;
import com.cyrenex.PopAssets;
import com.cyrenex.screens.ArcadeModeScreen;
import com.cyrenex.screens.ConnectRoundedScreen;
import com.cyrenex.screens.PercentGameScreen;
import com.cyrenex.screens.TimeModeScreen;

/**
 * Single level chooser item
 * 
 */
public class SingleLevelChooserItem extends TweenableActor {

	private GameHude gameHude;

	private GameModesEnum gameModeEnum;

	/**
	 * Owning chooser; it receives the in-transition flag and the mode-change call from the
	 * animations.
	 */
	private LevelChooserComponent levelChooser;

	private Table table;

	public SingleLevelChooserItem(GameHude gameHude, GameModesEnum gameMode, LevelChooserComponent levelChooser) {
		this.gameHude = gameHude;
		this.gameModeEnum = gameMode;
		this.levelChooser = levelChooser;
		Screen screen = ScreenManager.getInstance().getActiveScreen();
		// The layout is built only while some screen is active; otherwise the table stays null.
		if (screen != null) {
			table = new Table(null, new TableLayout(), "Layout item table");
			// Spacing of 2 on all four sides between cells.
			table.defaults().spaceBottom(2);
			table.defaults().spaceLeft(2);
			table.defaults().spaceRight(2);
			table.defaults().spaceTop(2);

			// The item fills the screen's maximum bounds, which is also the distance the slide
			// animations travel.
			table.width = Screen.getMaxBounds().width;
			table.height = Screen.getMaxBounds().height;

			// init image and button
			table.add(createInternalItem());
		}

		// The table becomes the actor that TweenableActor moves, so tweens on this item move the
		// whole layout.
		this.actor = table;

	}

	public Table getContainer() {
		return this.table;
	}

	private Table createInternalItem() {
		Table table = new Table(null, new TableLayout(), "Something");
		table.defaults().spaceBottom(10);
		Button imgButton = new Button(new Image(PopAssets.mainMenuButton), gameHude.getSkin()) {

		};
		// With a time button the row below has two cells, so the image spans both columns to stay
		// above both buttons.
		boolean containsTime = containsTime();
		if (containsTime) {
			table.add(imgButton).colspan(2);
		} else {
			table.add(imgButton);
		}
		table.row();

		if (containsTime) {
			TextButton timeButton = new TextButton("", gameHude.getTimeButtonStyle());
			table.add(timeButton);
			ClickListener c1 = new ClickListener() {

				@Override
				public void click(Actor actor, float x, float y) {
					// The mode number is stored before any screen is created.
					ApplicationGame.currentMode = gameModeEnum.getModeNumber();
					// Only TIME_MODE gets a new screen here; any other time-based mode starts on
					// the screen that is already active.
					if (gameModeEnum == GameModesEnum.TIME_MODE) {
						gameHude.getGame().setScreen(new TimeModeScreen(gameHude.getGame()));
					}
					// Looked up after setScreen, so start and setGameMode go to whichever screen
					// is active at that point. The time button passes 1 to start, and the arcade
					// button passes 0.
					Screen screen = ScreenManager.getInstance().getActiveScreen();
					screen.start(1);
					screen.setGameMode(gameModeEnum);
				}
			};
			timeButton.setClickListener(c1);

		}
		TextButton arcadeButton = new TextButton("", gameHude.getArcadeButtonStyle());
		table.add(arcadeButton);
		ClickListener c = new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				ApplicationGame.currentMode = gameModeEnum.getModeNumber();

				// Each of the three modes gets its own screen class; any other mode keeps the
				// current active screen.
				if (gameModeEnum == GameModesEnum.CONNECT_MODE) {
					gameHude.getGame().setScreen(new ConnectRoundedScreen(gameHude.getGame()));
				} else if (gameModeEnum == GameModesEnum.CONNECT_PHYSICS_MODE) {
					gameHude.getGame().setScreen(new ArcadeModeScreen(gameHude.getGame()));
				} else if (gameModeEnum == GameModesEnum.POP_BUBBLES_MODE) {
					gameHude.getGame().setScreen(new PercentGameScreen(gameHude.getGame()));
				}

				Screen screen = ScreenManager.getInstance().getActiveScreen();
				screen.start(0);
				screen.setGameMode(gameModeEnum);
			}
		};
		arcadeButton.setClickListener(c);
		return table;
	}

	/**
	 * True only when the mode's type is TIME_BASED, which decides both the extra button and the
	 * colspan of the image.
	 */
	private boolean containsTime() {
		GameModesEnum.GameModeType type = gameModeEnum.getType();
		return type == GameModesEnum.GameModeType.TIME_BASED;
	}

	/**
	 * Moves the actor back to the origin, for example after a forward slide has left it at x equal
	 * to the screen width.
	 */
	public void resetLocation() {
		this.actor.x = 0;
		this.actor.y = 0;
	}

	/**
	 * Builds a once-only sequence of start mark, slide and end mark (repeat 0 times) and hands it
	 * to the HUD tween manager. The chooser is flagged as in transition before the tween is
	 * queued.
	 */
	public void startForwardAnimation() {
		levelChooser.setInTransition(true);
		Groupable[] groupables = new Groupable[3];
		Tween startMark = Tween.mark();
		groupables[0] = startMark;
		groupables[1] = TweenGroup.parallel(buildForward(this, 0, 10));
		Tween endMark = Tween.mark();
		groupables[2] = endMark;
		TweenGroup.sequence(groupables).repeat(0, 0).addToManager(TweenHandler.getInstance().getHudeTweenHandler());

		// The callback on the start mark does nothing.
		startMark.addIterationCompleteCallback(new TweenCallback() {
			@Override
			public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
			}
		});

		// switch the selected mode once the slide is done
		endMark.addCompleteCallback(new TweenCallback() {
			@Override
			public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
				// Guard so an item built without a chooser can still animate.
				if (levelChooser != null) {
					levelChooser.changeModeSelection();
				}
			}
		});
	}

	/**
	 * A 300-unit Quad.IN tween (it starts slowly and speeds up) moves the item to x equal to the
	 * maximum width, which pushes it just off the right edge, and keeps its current y.
	 */
	private TweenGroup buildForward(Tweenable target, int delay1, int delay2) {
		return TweenGroup.sequence(
				Tween.to(target, POSITION_XY, 300, Quad.IN).target(Screen.getMaxBounds().width,
						actor.y));
	}

	/**
	 * Mirror of startForwardAnimation: the same marks, flag and end callback, but the slide goes
	 * to the left.
	 */
	public void startBackwardsAnimation() {
		levelChooser.setInTransition(true);
		Groupable[] groupables = new Groupable[3];
		Tween startMark = Tween.mark();
		groupables[0] = startMark;
		groupables[1] = TweenGroup.parallel(buildBackwards(this, 0, 10));
		Tween endMark = Tween.mark();
		groupables[2] = endMark;
		TweenGroup.sequence(groupables).repeat(0, 0).addToManager(TweenHandler.getInstance().getHudeTweenHandler());

		startMark.addIterationCompleteCallback(new TweenCallback() {
			@Override
			public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
			}
		});

		// switch the selected mode once the slide is done
		endMark.addCompleteCallback(new TweenCallback() {
			@Override
			public void tweenEventOccured(TweenCallback.Types eventType, Tween tween) {
				if (levelChooser != null) {
					levelChooser.changeModeSelection();
				}
			}
		});
	}

	/**
	 * Target x is minus the maximum width, so the item ends one screen width off the left edge at
	 * its current y.
	 */
	private TweenGroup buildBackwards(Tweenable target, int delay1, int delay2) {
		return TweenGroup.sequence(Tween.to(target, POSITION_XY, 300, Quad.IN).target(
				-Screen.getMaxBounds().width, actor.y));
	}
}
