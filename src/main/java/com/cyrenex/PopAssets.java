/*
 * Keeps the game's shared media in static fields, so any class can reach them without passing
 * references. load reads the sound effects first, then the background texture and its sprite, then
 * the click sound and the looping music. The alarm is private and is driven only through
 * playAlarmSound and stopAlarmSound. dispose frees each resource that load creates, plus the font
 * if one has been set.
 */
package com.cyrenex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melmevia.entity.SpriteImage;

public class PopAssets {
	public static Music music;
	public static Sound clickSound;
	public static Sound killPlayerSound;
	public static Sound slidSound;
	public static Sound dripSound;
	public static Sound iceCrackSoundOne;
	public static Sound iceCrackSoundTwo;
	public static Sound powerUpIncreaseSound;
	
	/**
	 * Stays null if both load attempts fail; the play and stop methods check for that and then do
	 * nothing.
	 */
	private static Music alermSound;
	public static TextureRegion prevButtonTexture;
	public static TextureRegion nextButtonTexture;
	public static SpriteImage tile;
	public static TextureRegion headerTextureRegion;
	public static TextureRegion headerTextureRegionBlue;
	public static TextureRegion headerTextureRegionGray;
	public static TextureRegion headerTextureRegionBlack;
	public static TextureRegion mainSplateRegion; 
	public static TextureRegion menuHolderTextureRegion;
	public static Texture backgroundMain;
	public static Sprite backgroundMainR;
	public static TextureRegion horMenuItem;
	public static TextureRegion mainButton;
	/**
	 * Arrays are created at class initialisation with every entry null; nothing in this class
	 * fills them.
	 */
	public static Texture[] typesTex = new Texture[7];
	public static TextureRegion[] types = new TextureRegion[7];
	public static BitmapFont font;
	public static BitmapFont bukFBig1;
	
	public static TextureRegion menuMode1;
	public static TextureRegion menuMode2;
	public static TextureRegion menuMode3;
	public static TextureRegion menuMode4;
	public static TextureRegion pauseTextureRegion;
	public static TextureRegion musicOnTextureRegion;
	public static TextureRegion musicOffTextureRegion;
	public static TextureRegion buttonTextureRegion;
	public static TextureRegion spatRegion;
	public static TextureRegion smallStar;
	public static TextureRegion roundedMenuTextureRegion;
	public static TextureRegion mainMenuButton;
	public static TextureRegion mainMenuButton2;
	
	public static TextureRegion scoreHeaderRegion;
	public static TextureRegion scoreLoopStyleTexture;
	public static TextureRegion timeStyleTexture;
	public static TextureRegion arcadeStyleTexture;
	public static TextureRegion facebookStyleTexture;
	public static TextureRegion twitterStyleTexture;
	public static TextureRegion aboutUsStyleTexture;
	
	public static TextureRegion checkInButton;
	
	public static SpriteImage clock;
	public static TextureRegion clockMeduim;
	public static TextureRegion clockBig;
	public static TextureRegion clockSmall;
	public static TextureRegion bombTextureRegion;
	public static TextureRegion smallBomb;
	public static TextureRegion menuRegion;
	
	public static TextureRegion heartSmallTextureRegion;
	public static TextureRegion heartBigTextureRegion;
	public static TextureRegion[] powerUpsRegions = new TextureRegion[6];
	public static TextureRegion[] powerUpsTableRegions = new TextureRegion[6];
	public static TextureRegion powerUpsTexture;
	
	public static TextureRegion[] powerUpsSmallRegions = new TextureRegion[6];
	public static TextureRegion particle1;
	public static TextureRegion particle2;
	public static TextureRegion particle3;
	
	public static TextureRegion notAchieved;
	public static TextureRegion achieved;
	public static TextureRegion bubble;
	public static TextureRegion KokhRegion;
	public static TextureRegion iceBubble;
	public static TextureRegion blackPortal;
	public static TextureRegion spat;
	public static TextureRegion maskOne;
	public static TextureRegion maskTwo;
	public static TextureRegion maskThree;
	public static TextureRegion borderSprite;
	public static TextureRegion bigGreenBar;
	public static TextureRegion bigContainerBar;
	public static TextureRegion alnoriaIconTexture;
	public static TextureRegion alnoriaIconTextureSmall;
	public static TextureRegion chokotukkIconTexture;
	public static TextureRegion shakeAndShootIconTexture;
	public static TextureRegion cloud;
	public static TextureRegion header;
	public static TextureRegion whitePortal;
	
	/**
	 * Loads from the app's internal files with libGDX's default texture settings.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}
	
	/**
	 * Forces the RGBA8888 pixel format whatever the image's own format is, and builds no mipmaps
	 * (the false argument).
	 */
	public static Texture loadTextureWithSettings(String file) {
		return new Texture(Gdx.files.internal(file), Pixmap.Format.RGBA8888, false);
	}

	private static void loadTextures() {
	}
	
	/**
	 * Must run before changeVolum, playAlarmSound or any use of the sound fields, because they are
	 * null until this runs.
	 */
	public static void load() {	
		loadTextures();
		loadSounds();
		backgroundMain = PopAssets.loadTextureWithSettings("data/pop/backgrounds/BG-trans.png");
		// The sprite covers the 320 by 480 pixel area that starts at the texture's top-left corner
		// (0,0), not the whole texture.
		backgroundMainR = new Sprite(backgroundMain, 0,0,320,480);
		
		// The click sound lives in data/pop rather than data/pop/sounds, so it is loaded directly
		// instead of through loadSound.
		clickSound = Gdx.audio.newSound(Gdx.files.internal("data/pop/pop1.wav"));
		music = Gdx.audio.newMusic(Gdx.files.internal("data/snappy.mp3"));
		// The music is set to loop at 0.3 volume, but nothing here starts it.
		music.setLooping(true);
		music.setVolume(.3f);
	}

	/**
	 * Music volume in libGDX runs from 0 to 1. music is null until load has run, so calling this
	 * earlier throws a NullPointerException.
	 */
	public static void changeVolum(float volum) {
		PopAssets.music.setVolume(volum);
	}

	private static void loadSounds() {
		// loadSound adds the data/pop/sounds/ prefix. An exception from any of these six calls is
		// not caught here, so it leaves load at that point.
		killPlayerSound = loadSound("hit02.ogg");
		slidSound = loadSound("speed.wav");
		dripSound = loadSound("drip.wav");
		powerUpIncreaseSound = loadSound("powerups7.wav");
		iceCrackSoundOne = loadSound("icecracks1.mp3");
		iceCrackSoundTwo = loadSound("icecracks2.mp3");
		
		// Only the alarm gets a retry: a second failure is logged and leaves alermSound null
		// instead of stopping startup.
		try{
			alermSound = Gdx.audio.newMusic(Gdx.files.internal("data/pop/sounds/alarm.mp3"));
		}catch(Exception e){
			try {
				Gdx.app.log("Sound Load Error", "Failed to load sounds, trying again!");
				alermSound = Gdx.audio.newMusic(Gdx.files.internal("data/pop/sounds/alarm.mp3"));
			}catch(Exception e1) {
				Gdx.app.log("Sound Load Error total", "Sorry we can't do anything at all now!");
			}
		}
		if(alermSound != null) {
			// Looping keeps the alarm going until stopAlarmSound is called.
			alermSound.setLooping(true);
		}
	}

	private static Sound loadSound(String filename) {
		return Gdx.audio.newSound(Gdx.files.internal("data/pop/sounds/" + filename));
	}
	
	/**
	 * Plays at full volume (1). There is no null check, so the sound must already be loaded.
	 */
	public static void playSound(Sound sound) {
		sound.play(1f);
	}

	public static void playAlarmSound() {
		if(alermSound != null) {
			// The isPlaying guard means calling this every frame leaves an alarm that is already
			// running alone instead of restarting it.
			if(!alermSound.isPlaying()) {
				alermSound.play();
			}
		}
		
	}
	
	/**
	 * Does nothing if the alarm never loaded or is not playing.
	 */
	public static void stopAlarmSound() {
		if(alermSound != null) {
			if(alermSound.isPlaying()) {
				alermSound.stop();
			}
		}
	}
	
	/**
	 * Each field is null-checked, so this also works after a partial load. The fields keep their
	 * references after disposal, so load must run again before the assets are used.
	 */
	public static void dispose() {
		if ( backgroundMain != null)
			backgroundMain.dispose();
		if ( font != null)
			font.dispose();
		if ( clickSound != null)
			clickSound.dispose();
		if ( music != null)
			music.dispose();
		if ( killPlayerSound != null)
			killPlayerSound.dispose();
		if ( slidSound != null)
			slidSound.dispose();
		if ( dripSound != null)
			dripSound.dispose(); 
		if ( powerUpIncreaseSound != null)
			powerUpIncreaseSound.dispose();
		if ( iceCrackSoundOne != null)
			iceCrackSoundOne.dispose();
		if ( iceCrackSoundTwo != null)
			iceCrackSoundTwo.dispose();
		if ( alermSound != null)
			alermSound.dispose();
	}
}
