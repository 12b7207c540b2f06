/*
 * Runs a libGDX loading screen and fills the shared PopAssets fields from the loaded files. create
 * sets up an AssetManager whose texture, atlas and font loaders pick files through a
 * resolution-based resolver, then builds a stage with a status label and a picture. load queues
 * ten assets. update is called repeatedly: it advances the manager, cuts each finished asset into
 * regions stored in PopAssets, and switches the game to PopMenuScreen once all ten report loaded.
 * The singleton must go through getInstance, then create, then load, before update or render are
 * called.
 */
package com.alnoria.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melmevia.entity.SpriteImage;
import com.melmevia.screen.ApplicationGame;
import com.melmevia.screen.CameraHelper;
import com.melmevia.screen.Screen;
import com.cyrenex.PopAssets;
import com.cyrenex.screens.PopMenuScreen;

/**
 * Singleton that owns the asset manager, the loading stage and the progress label; it also
 * receives the manager's load errors as its AssetErrorListener.
 */
public class GameAssetsManager implements AssetErrorListener{
	
	/**
	 * Size table read only by getCurrentResolution; it is filled in create, so that method needs
	 * create to have run first.
	 */
	private ItemRes [] descriptors;
	
	/**
	 * Lazily set by getInstance; it is public, so other code can also read or replace it directly.
	 */
	public static GameAssetsManager instance;
	private Stage stage;

	/**
	 * Created in create; update, load and reload read it without a null check, while updateManager
	 * checks it.
	 */
	private AssetManager manager;
	public static final float SCREEN_WIDTH = 320f;
	public static final float SCREEN_HEIGHT = 480f;
	private ApplicationGame game;
	private Screen screen;
	int frame = 0;
	/**
	 * Counts the update calls on which the manager reported its queue finished, not distinct
	 * reloads.
	 */
	int reloads = 0;
	private Image mainImage;
	/**
	 * Font cache whose underlying BitmapFont styles every label on the loading stage; it is built
	 * straight from files in create, not through the manager.
	 */
	public BitmapFontCache font;
	private Label displayLabel;
	/**
	 * Recomputed at the end of every update call, so it can return to false if any of the ten
	 * assets stops reporting loaded.
	 */
	private boolean doneLoading = false;
	private boolean loadingStringCreated = false;
	private CameraHelper.ViewportMode mode;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private GameAssetsManager(){
	}
	
	/**
	 * Not synchronized; the null check and the assignment are not atomic, so first use is expected
	 * from a single thread.
	 */
	public static GameAssetsManager getInstance()
	{
		if(instance ==null)
		{
			instance = new GameAssetsManager();
		}
		return instance;
	}
	
	public void setScreen(Screen screen)
	{
		this.screen = screen;
	}

	
	
	/**
	 * Must run before any other instance method except getInstance and setScreen, because it
	 * creates manager, stage, font and the label that the rest of the class uses. The screen
	 * argument is not stored here; only game is kept.
	 */
	public void create(Screen screen,ApplicationGame game){
		this.game =game;
		// These six entries are separate from the resolver list below, which has five;
		// getCurrentResolution can therefore return an entry, such as 540x960, that the resolver
		// never chooses.
		descriptors = new ItemRes[]{
				new ItemRes(260,320,"260320"),
				new ItemRes(320,480,"320480"),
				new ItemRes(480,600,"480800"),
				new ItemRes(540,960,".540960"),
				new ItemRes(720,700,"7201280"),
				new ItemRes(1024,600,"7201280")
		};
		// SCENE RELATED STUFF
		Gdx.app.setLogLevel( Application.LOG_ERROR );
		// Candidate resolutions for the resolver, each with the folder suffix it uses when that
		// resolution is picked for the current screen.
		ResolutionFileResolver.Resolution[] reses = { new ResolutionFileResolver.Resolution( 260, 320, "260320" ), new ResolutionFileResolver.Resolution( 320, 480, "320480" ), new ResolutionFileResolver.Resolution( 480, 600, "480800" ),
		                              new ResolutionFileResolver.Resolution( 720, 700, "7201280" ),new ResolutionFileResolver.Resolution( 1024, 600, "7201280") };
		
		ResolutionFileResolver resolver = new ResolutionFileResolver( new InternalFileHandleResolver(), reses );
		// SCENE RELATED STUFF END	

		manager = new AssetManager( );
		// Replacing the default loaders makes every Texture, TextureAtlas and BitmapFont queued on
		// the manager go through the resolution resolver, so load passes base paths like
		// data/pop/tile.png without a size folder.
		manager.setLoader( Texture.class, new TextureLoader( resolver ) );
		manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver) );
		manager.setLoader(BitmapFont.class, new BitmapFontLoader(resolver));

		// With this listener set, load failures reach error below; a failed asset never reports
		// loaded, so update then never switches screens.
		manager.setErrorListener(this);
		// Registers the manager with the Texture class; update later logs Texture.getManagedStatus
		// beside the manager's diagnostics.
		Texture.setAssetManager( manager );
		
		// The atlas folder is taken from the resolved pack path instead of the separately resolved
		// folder. For example, a resolved path a/b/pack has its last slash at index 3, so subpath
		// is a/b and the folder becomes a/b/.
		String pathToMainImage = resolver.resolve("data/loading/pack").path();
		String folderOfMainImage = resolver.resolve("data/loading").path();
		if(pathToMainImage != null && pathToMainImage.length() > 0)
		{
			int index = pathToMainImage.lastIndexOf("/");
			String subpath = pathToMainImage.substring(0, index);
			folderOfMainImage = subpath + "/";
		}
		// This atlas and the font below are loaded right away, outside the manager, so the loading
		// screen can be shown before any queued asset finishes.
		TextureAtlas atlas =  new TextureAtlas(Gdx.files.internal(pathToMainImage),Gdx.files.internal(folderOfMainImage));
		TextureRegion region = atlas.findRegion("pink");
		String pathToFont = resolver.resolve("data/font/newfonts/bukfbig1.fnt").path();
		String pathToFontImage = resolver.resolve("data/font/newfonts/bukfbig1.png").path();
		// Both the .fnt file and its page image are resolved by hand, because this font is built
		// directly and not by the manager's resolver-aware loader.
		font = new BitmapFontCache(new BitmapFont(Gdx.files.internal(pathToFont),Gdx.files.internal(pathToFontImage),false));

		// Stage sized to the real window in pixels, so the placement below uses screen pixels
		// rather than SCREEN_WIDTH and SCREEN_HEIGHT.
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		displayLabel = new Label("Loading game please wait...", new Label.LabelStyle(font.getFont(), Color.WHITE));
		// Centres the label horizontally and sets it 150 below the vertical centre; on a 320x480
		// stage a 200-wide label gets x = 160 - 100 = 60 and y = 240 - 150 = 90.
		displayLabel.x = stage.width() / 2f - displayLabel.width / 2f;
		displayLabel.y = stage.height() / 2f - 150f;
		stage.addActor(displayLabel);
		mainImage = new Image(region);
		// Centres the picture horizontally with its top 100 below the top edge; with a height of
		// 100 on a 480-high stage, y = 480 - 100 - 100 = 280.
		mainImage.x = stage.width() / 2f - mainImage.width / 2f;
		mainImage.y = stage.height() - mainImage.height - 100f;
		stage.addActor(mainImage);
	}
	
	/**
	 * Advances loading without filling PopAssets or switching screens; it returns true when create
	 * has not yet made a manager, and otherwise returns what manager.update returns.
	 */
	public boolean updateManager()
	{
		if(manager!=null)
			return manager.update();
		
		return true;
	}
	/**
	 * Called once per frame while loading. Each block below fires once: it waits until its asset
	 * reports loaded and its marker field in PopAssets is still null, then fills that field, so
	 * later calls skip it. Blocks may fire in any order, depending on which asset the manager
	 * finishes first.
	 */
	public void update( )
	{
		// The manager's update returns true only once its queue is finished, and keeps doing so on
		// every later call, so the log below repeats each frame after that.
		boolean result  = manager.update( ); 
		if(result)
		{
			Gdx.app.log("AssetManagerTest", "\n" + manager.getDiagnostics() + "\n" + Texture.getManagedStatus());
			reloads++;
		}
		// Each block also swaps the on-screen label through createLabel, so the text always shows
		// the asset group processed most recently.
		if(manager.isLoaded("data/pop/birds/new/clock_green.png") && PopAssets.clock==null)
		{
			createLabel("Loading clock !...");
			PopAssets.clock = new SpriteImage(new Sprite(manager.get("data/pop/birds/new/clock_green.png",Texture.class)));
		}
		if(manager.isLoaded("data/pop/tile.png") && PopAssets.tile==null)
		{
			createLabel("Loading tile !...");
			PopAssets.tile = new SpriteImage(new Sprite(manager.get("data/pop/tile.png",Texture.class)));
		}
		// powerUpsRegions[0] marks this block as done; indices 0 to 5 of powerUpsRegions and of
		// powerUpsTableRegions are filled, along with the bomb and the three clock fields.
		if(manager.isLoaded("data/pop/powerups/final/pack") && PopAssets.powerUpsRegions[0]==null) {
			createLabel("Loading power ups !...");
			TextureAtlas atlas = manager.get("data/pop/powerups/final/pack",
					TextureAtlas.class);
			// findRegion returns null for a name missing from the atlas, and the getTexture call
			// on the next line would then throw, so every name used here must exist in the pack.
			TextureAtlas.AtlasRegion reg = atlas.findRegion("connected");
			// Copies the atlas region into a plain TextureRegion with the same texture and pixel
			// rectangle, leaving behind the atlas-only data that AtlasRegion carries.
			TextureRegion r = new TextureRegion(reg.getTexture(),
					reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsRegions[0] = r;

			reg = atlas.findRegion("connectedbirds50a");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsTableRegions[0] = r;

			reg = atlas.findRegion("group");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsRegions[1] = r;

			reg = atlas.findRegion("group50a");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsTableRegions[1] = r;

			reg = atlas.findRegion("ice");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsRegions[2] = r;

			reg = atlas.findRegion("icecubes50a");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsTableRegions[2] = r;

			reg = atlas.findRegion("bomb");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsRegions[3] = r;
			// The same region object is stored in both fields, so changing one, for example by
			// flipping it, changes the other.
			PopAssets.bombTextureRegion = r;

			reg = atlas.findRegion("bomb50a");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsTableRegions[3] = r;

			reg = atlas.findRegion("unity");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsRegions[4] = r;

			reg = atlas.findRegion("unity50a");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsTableRegions[4] = r;
			
			reg = atlas.findRegion("clock");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());

			PopAssets.powerUpsRegions[5] = r;
			// clockBig shares its object with powerUpsRegions[5], and clockMeduim below shares its
			// object with powerUpsTableRegions[5].
			PopAssets.clockBig = r;
			reg = atlas.findRegion("clock50");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());
			PopAssets.clockMeduim = r;

			PopAssets.powerUpsTableRegions[5] = r;
			
			reg = atlas.findRegion("clock20");
			r = new TextureRegion(reg.getTexture(), reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight());
			PopAssets.clockSmall = r;
			
		}
		
		// types[0] marks this block as done; types and typesTex are filled at indices 0 to 6, and
		// typesTex[i] is the page texture of types[i].
		if(manager.isLoaded("data/pop/birds/new/pack") && PopAssets.types[0]==null)
		{
			createLabel("Loading characters !...");
			TextureAtlas atlas = manager.get("data/pop/birds/new/pack",TextureAtlas.class);
			TextureAtlas.AtlasRegion reg = atlas.findRegion("blue");
			TextureRegion r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.types[0] = r;
			PopAssets.typesTex[0] = PopAssets.types[0].getTexture();
			// Looks the atlas up again by path; the manager returns the same loaded atlas held in
			// the local variable above.
			reg = manager.get("data/pop/birds/new/pack",TextureAtlas.class).findRegion("brown");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.types[1] = r;
			PopAssets.typesTex[1] = PopAssets.types[1].getTexture();
	
			reg = manager.get("data/pop/birds/new/pack",TextureAtlas.class).findRegion("gray");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.types[2] = r;
			PopAssets.typesTex[2] = PopAssets.types[2].getTexture();
	
			reg = manager.get("data/pop/birds/new/pack",TextureAtlas.class).findRegion("green");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.types[3] = r;
			PopAssets.typesTex[3] = PopAssets.types[3].getTexture();
	
			reg = manager.get("data/pop/birds/new/pack",TextureAtlas.class).findRegion("pink");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.types[4] = r;
			PopAssets.typesTex[4] = PopAssets.types[4].getTexture();
	
			
			reg = manager.get("data/pop/birds/new/pack",TextureAtlas.class).findRegion("purple");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.types[5] = r;
			PopAssets.typesTex[5] = PopAssets.types[5].getTexture();
	
			reg = manager.get("data/pop/birds/new/pack",TextureAtlas.class).findRegion("yammi-star");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.types[6] = r;
			PopAssets.typesTex[6] = PopAssets.types[6].getTexture();
			
			reg = atlas.findRegion("bubble");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.bubble = r;
			reg = atlas.findRegion("frozen-sphere");
			r = new TextureRegion(reg.getTexture(),reg.getRegionX(),reg.getRegionY(),reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.iceBubble = r;
			
		}
		
		// bigContainerBar marks this block as done; every other field set in this block depends on
		// it staying null until the block runs.
		if(manager.isLoaded("data/pop/trophy/pack") && PopAssets.bigContainerBar==null)
		{
			createLabel("Loading trophies !...");
			TextureAtlas atlas = manager.get("data/pop/trophy/pack",TextureAtlas.class);
			TextureAtlas.AtlasRegion reg = atlas.findRegion("container");
			// This constructor takes coordinates relative to the given region, so 0,0 with the
			// region's own width and height covers exactly the atlas region's pixels.
			TextureRegion r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.bigContainerBar = r;
			reg = atlas.findRegion("powerbargreen");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.bigGreenBar = r;
			
			reg = atlas.findRegion("2");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.nextButtonTexture = r;
			
			reg = atlas.findRegion("22");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.prevButtonTexture = r;
			
			reg = atlas.findRegion("fbutton");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.facebookStyleTexture = r;
			
			reg = atlas.findRegion("tbutton");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.twitterStyleTexture = r;
	
			reg = atlas.findRegion("scoreloop");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.scoreLoopStyleTexture = r;
			
			reg = atlas.findRegion("about");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.aboutUsStyleTexture = r;
			
			reg = atlas.findRegion("arcade");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.arcadeStyleTexture = r;
			
			reg = atlas.findRegion("clock");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.timeStyleTexture = r;
			
			reg = atlas.findRegion("bombsmall");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.smallBomb = r;
			
			reg = atlas.findRegion("star");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.smallStar = r;
			
			reg = atlas.findRegion("connected");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.powerUpsTexture = r;

			reg = atlas.findRegion("bukbukicon");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.alnoriaIconTexture = r;
			
			reg = atlas.findRegion("bukbukicons");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.alnoriaIconTextureSmall = r;

			reg = atlas.findRegion("chokotukkicon");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.chokotukkIconTexture = r;

			reg = atlas.findRegion("shsakeandshooticon");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.shakeAndShootIconTexture = r;
			
			reg =atlas.findRegion("rhor");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.horMenuItem = r;
			
			// Built from the texture and absolute coordinates instead; this covers the same pixels
			// as the relative form used above.
			TextureAtlas.AtlasRegion element = atlas.findRegion("achieved");
			TextureRegion texReg = new TextureRegion(element.getTexture(),
					element.getRegionX(), element.getRegionY(),
					element.getRegionWidth(), element.getRegionHeight());
			PopAssets.achieved = texReg;
			
			element = atlas.findRegion("notachieved");
			texReg = new TextureRegion(element.getTexture(),
					element.getRegionX(), element.getRegionY(),
					element.getRegionWidth(), element.getRegionHeight());
			PopAssets.notAchieved= texReg;
			
			reg = atlas.findRegion("pause");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.pauseTextureRegion = r;
			
			reg = atlas.findRegion("heartsmall");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.heartSmallTextureRegion = r;
			
			reg = atlas.findRegion("heartbig");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.heartBigTextureRegion = r;
			
			reg = atlas.findRegion("X11");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.musicOffTextureRegion = r;
			
			reg = atlas.findRegion("X1");
			r = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
			PopAssets.musicOnTextureRegion = r;
			
		}

		// mainButton marks this block as done; the regions are looked up first and copied into
		// PopAssets afterwards.
		if(manager.isLoaded("data/pop/newstuff/pack") && PopAssets.mainButton==null)
		{
			createLabel("Creating menus ...");
			TextureAtlas atlas = manager.get("data/pop/newstuff/pack",TextureAtlas.class);
			TextureAtlas.AtlasRegion reg = atlas.findRegion("button");
			TextureAtlas.AtlasRegion mainButtonR = reg;
			reg = atlas.findRegion("main");
			TextureAtlas.AtlasRegion menuButtonItemR = reg;
			
			// main is looked up a second time, so mainMenuButton and mainMenuButton2 are separate
			// objects that cover the same pixels.
			reg = atlas.findRegion("main");
			TextureAtlas.AtlasRegion menuButtonItem2 = reg;
			
			reg = atlas.findRegion("bottom");
			TextureAtlas.AtlasRegion buttonTextureRegionItem = reg;
			
			reg = atlas.findRegion("results");
			TextureAtlas.AtlasRegion menuHolderRegionItem = reg;
			reg = atlas.findRegion("header");
			TextureAtlas.AtlasRegion headerRegionItem = reg;

			reg = atlas.findRegion("scoreheader");
			TextureAtlas.AtlasRegion scoreHeaderRegionItem = reg;

			reg = atlas.findRegion("h2");
			TextureAtlas.AtlasRegion blackHeaderR = reg;
			
			reg = atlas.findRegion("headerblue");
			TextureAtlas.AtlasRegion blueHeaderR = reg;
			
			reg = atlas.findRegion("headergray");
			TextureAtlas.AtlasRegion grayHeaderR = reg;

			TextureRegion r = new TextureRegion(mainButtonR.getTexture(),mainButtonR.getRegionX(),mainButtonR.getRegionY(),mainButtonR.getRegionWidth(),mainButtonR.getRegionHeight());
			PopAssets.mainButton = r;
			
			r = new TextureRegion(menuButtonItemR.getTexture(),menuButtonItemR.getRegionX(),menuButtonItemR.getRegionY(),menuButtonItemR.getRegionWidth(),menuButtonItemR.getRegionHeight());
			PopAssets.mainMenuButton = r;
			
			r = new TextureRegion(menuButtonItem2.getTexture(),menuButtonItem2.getRegionX(),menuButtonItem2.getRegionY(),menuButtonItem2.getRegionWidth(),menuButtonItem2.getRegionHeight());
			PopAssets.mainMenuButton2 = r;
			
			r = new TextureRegion(buttonTextureRegionItem.getTexture(),buttonTextureRegionItem.getRegionX(),buttonTextureRegionItem.getRegionY(),buttonTextureRegionItem.getRegionWidth(),buttonTextureRegionItem.getRegionHeight());
			PopAssets.buttonTextureRegion = r;
			
			r = new TextureRegion(menuHolderRegionItem.getTexture(),menuHolderRegionItem.getRegionX(),menuHolderRegionItem.getRegionY(),menuHolderRegionItem.getRegionWidth(),menuHolderRegionItem.getRegionHeight());
			PopAssets.menuHolderTextureRegion = r;
			
			r = new TextureRegion(headerRegionItem.getTexture(),headerRegionItem.getRegionX(),headerRegionItem.getRegionY(),headerRegionItem.getRegionWidth(),headerRegionItem.getRegionHeight());
			PopAssets.headerTextureRegion = r;
			
			r = new TextureRegion(blackHeaderR.getTexture(),blackHeaderR.getRegionX(),blackHeaderR.getRegionY(),blackHeaderR.getRegionWidth(),blackHeaderR.getRegionHeight());
			PopAssets.headerTextureRegionBlack = r;
			
			r = new TextureRegion(blueHeaderR.getTexture(),blueHeaderR.getRegionX(),blueHeaderR.getRegionY(),blueHeaderR.getRegionWidth(),blueHeaderR.getRegionHeight());
			PopAssets.headerTextureRegionBlue = r;
			
			r = new TextureRegion(grayHeaderR.getTexture(),grayHeaderR.getRegionX(),grayHeaderR.getRegionY(),grayHeaderR.getRegionWidth(),grayHeaderR.getRegionHeight());
			PopAssets.headerTextureRegionGray = r;
			
			r = new TextureRegion(scoreHeaderRegionItem.getTexture(),scoreHeaderRegionItem.getRegionX(),scoreHeaderRegionItem.getRegionY(),scoreHeaderRegionItem.getRegionWidth(),scoreHeaderRegionItem.getRegionHeight());
			PopAssets.scoreHeaderRegion = r;
			
			TextureAtlas.AtlasRegion roundedMenuRegion = atlas.findRegion("mainimage");
			r = new TextureRegion(roundedMenuRegion.getTexture(),roundedMenuRegion.getRegionX(),roundedMenuRegion.getRegionY(),roundedMenuRegion.getRegionWidth(),roundedMenuRegion.getRegionHeight());
			PopAssets.roundedMenuTextureRegion = r;
		}
		
		// The fonts are stored as the manager returns them, with no label update, so the label
		// keeps the text of the last atlas or texture block.
		if(manager.isLoaded("data/font/newfonts/bukfbig1.fnt") && PopAssets.bukFBig1==null)
		{
			PopAssets.bukFBig1 = manager.get("data/font/newfonts/bukfbig1.fnt",BitmapFont.class);
		}
		
		if(manager.isLoaded("data/font/newfonts/buttonsfont.fnt") && PopAssets.font==null)
		{
			PopAssets.font = manager.get("data/font/newfonts/buttonsfont.fnt",BitmapFont.class);
		}
		
		
		// checkInButton marks this block as done; it holds the single region named heyzap.
		if(manager.isLoaded("data/pop/heyzap/pack") && PopAssets.checkInButton==null)
		{
			createLabel("Loading button !...");
			TextureAtlas.AtlasRegion reg = manager.get("data/pop/heyzap/pack",TextureAtlas.class).findRegion("heyzap");
			PopAssets.checkInButton = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
		}
		
		// menuMode1 marks this block as done; regions 1 to 4 of the front pack fill menuMode1 to
		// menuMode4.
		if(manager.isLoaded("data/pop/front/pack") && PopAssets.menuMode1==null)
		{
			createLabel("Loading button !...");
			TextureAtlas atlas = manager.get("data/pop/front/pack",TextureAtlas.class);
			
			TextureAtlas.AtlasRegion reg = atlas.findRegion("1");
			PopAssets.menuMode1 = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());

			reg = atlas.findRegion("2");
			PopAssets.menuMode2 = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());

			reg = atlas.findRegion("3");
			PopAssets.menuMode3 = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());

			reg = atlas.findRegion("4");
			PopAssets.menuMode4 = new TextureRegion(reg,0,0,reg.getRegionWidth(),reg.getRegionHeight());
		}
		// These ten paths must match the ten queued in load: a path listed here but never queued
		// stays unloaded and blocks the screen switch, while a queued path missing here is not
		// waited for.
		if (    manager.isLoaded("data/pop/birds/new/clock_green.png") 			&&
			    manager.isLoaded("data/pop/trophy/pack") 			&&
			    manager.isLoaded("data/pop/tile.png") 			        &&
			    manager.isLoaded("data/pop/newstuff/pack") 			    &&
			    manager.isLoaded("data/pop/birds/new/pack") 			&&
			    manager.isLoaded("data/font/newfonts/bukfbig1.fnt") 	&&
			    manager.isLoaded("data/font/newfonts/buttonsfont.fnt") 	&&
			    manager.isLoaded("data/pop/powerups/final/pack") 	&&
			    manager.isLoaded("data/pop/heyzap/pack") 				&&
			    manager.isLoaded("data/pop/front/pack") 
			    
		) 
		{
			// This branch runs on every update call that finds all ten assets loaded, not just the
			// first, and each time it builds a new PopMenuScreen.
			doneLoading = true;
			Screen.initScreenDimValues();
			game.setScreen( new PopMenuScreen(game) );

			
		} else 
		{
			doneLoading = false;
		}
				
	}
	/**
	 * Queues the same ten assets again; the PopAssets fields filled earlier are still non-null, so
	 * update does not cut their regions again.
	 */
	public void reload()
	{
		doneLoading = false;
		load();
	}
	/**
	 * Replaces the label with the generic loading text while loadingStringCreated is false;
	 * nothing else happens here.
	 */
	public void  setLoading()
	{
		if(!loadingStringCreated)
		{
		 createLabel("Loading please wait !...");
		 return;
		}
	}
	/**
	 * The step passed to act is capped at 1/30 s, so a 0.1 s frame advances the stage by only
	 * about 0.033 s; the batch argument is not used, since the stage draws with its own batch.
	 */
	public void render( SpriteBatch spriteBatch ) {
		stage.act( Math.min( Gdx.graphics.getDeltaTime(), 1 / 30.0f ) );
		stage.draw( );
	}

	/**
	 * Needs create to have run, for stage and font. The old label is removed and a new one added,
	 * and its x is worked out from the new text's width so each message stays centred.
	 */
	private void createLabel(String text)
	{
		stage.removeActor( displayLabel );
		displayLabel = new Label(text, new Label.LabelStyle( font.getFont(), Color.WHITE ) );
		displayLabel.x = stage.width( ) / 2f - displayLabel.width / 2f;
		displayLabel.y = stage.height( ) / 2f - 150f;
		stage.addActor( displayLabel );
	}
	
	/**
	 * Reflects only the most recent update call; it stays false until update has run at least once
	 * with all ten assets loaded.
	 */
	public boolean isLoadingDone()
	{
		return doneLoading;
	}
	
	/**
	 * Only queues the assets; nothing loads until update or updateManager calls the manager's
	 * update. Paths are base paths that the resolver maps to size folders.
	 */
	public void load()
	{
		manager.load("data/pop/birds/new/clock_green.png",Texture.class);
		manager.load("data/pop/tile.png",Texture.class);
		manager.load("data/pop/trophy/pack",TextureAtlas.class);
		manager.load("data/pop/newstuff/pack",TextureAtlas.class);
		manager.load("data/pop/heyzap/pack",TextureAtlas.class);
		manager.load("data/pop/front/pack",TextureAtlas.class);
		manager.load("data/pop/birds/new/pack",TextureAtlas.class);
		manager.load("data/pop/powerups/final/pack",TextureAtlas.class);
		manager.load("data/font/newfonts/bukfbig1.fnt",BitmapFont.class);
		manager.load("data/font/newfonts/buttonsfont.fnt",BitmapFont.class);
	}
	/**
	 * Called by the manager for each asset that fails to load; it only logs the failure and does
	 * not rethrow.
	 */
	@Override
	public void error(String fileName, Class type, Throwable t) {
		Gdx.app.error( "AssetManagerTest", "couldn't load asset '" + fileName + "'", (Exception)t );
	}

	public void dispose() {

	}
	

	
	/**
	 * Returns the descriptor closest to the screen size, counting distance as the sum of the width
	 * and height differences; it returns null only if descriptors is empty.
	 */
	public ItemRes getCurrentResolution()
	{
		int w =0 ;
		int h =0;
		// Puts the shorter side first, so landscape and portrait windows of the same size give the
		// same result.
		if(Gdx.graphics.getWidth()>Gdx.graphics.getHeight())
		{
			w = Gdx.graphics.getHeight();
			h = Gdx.graphics.getWidth();
		}else
		{
			w = Gdx.graphics.getWidth();
			h = Gdx.graphics.getHeight();
		}
		
		ItemRes bestMatch = null;
		int bestMatchDistance = Integer.MAX_VALUE;
		for(int i = 0, n = descriptors.length; i < n; i++ ) 
		{
			final ItemRes desc = descriptors[i];
			// For an 800x480 window, w = 480 and h = 800; the entry 480x600 scores 0 + 200 = 200,
			// 540x960 scores 60 + 160 = 220 and 320x480 scores 160 + 320 = 480, so the 480x600
			// entry wins.
			int dist = Math.abs(w - desc.portraitWidth) + Math.abs(h - desc.portraitHeight);
			// The strict comparison keeps the earlier entry when two distances are equal.
			if(dist < bestMatchDistance)
			{
				bestMatchDistance = dist;
				bestMatch = desc;
			}
		}
		return bestMatch;
	}
	/**
	 * Plain holder for one row of the size table; getCurrentResolution compares its two sizes with
	 * the window size after the swap above.
	 */
	public static class ItemRes {
		
		public int portraitWidth;
		public int portraitHeight;
		public String suffix;

		public ItemRes(int portraitWidth, int portraitHeight, String suffix) {
			this.portraitWidth = portraitWidth;
			this.portraitHeight = portraitHeight;
			this.suffix = suffix;
		}
	}


}
