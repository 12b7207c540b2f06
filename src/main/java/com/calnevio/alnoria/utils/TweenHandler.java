/*
 * Keeps one shared registry that maps integer IDs to TweenManager instances. Two get-or-create
 * accessors, one for the HUD ID and one for the in-game ID, create each manager on its first
 * request and reuse it afterwards. Lookup by ID returns null until that ID has been registered.
 */
package com.calnevio.alnoria.utils;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Array;

public class TweenHandler {
	
	public static TweenHandler instance;
	
	public static int GAME_HUDE_ID = 1;
	public static int INGAME_ID    = 2;
	
	private Array<InGameTweenManager> tweenManagers;

	/**
	 * The constructor is private, so instances come only from getInstance; Tween pooling is a
	 * global library switch and is turned on at first access.
	 */
	private TweenHandler()
	{
		tweenManagers = new Array<InGameTweenManager>();
		Tween.setPoolEnabled(true);
	}
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TweenHandler getInstance()
	{
		if (instance == null)
		{
			instance = new TweenHandler();
		}
		return instance;
	}
	
	/**
	 * Linear scan where the first matching entry wins; returns null for an unregistered ID, e.g.
	 * asking for 1 before getHudeTweenHandler has ever run.
	 */
	public TweenManager getTweenManager(int ID)
	{
		for (InGameTweenManager inGame : tweenManagers)
		{
			if (inGame.ID == ID)
			{
				return inGame.tweenManager;
			}
		}
		return null;
	}
	
	/**
	 * The default manager is the in-game one (ID 2), created on demand.
	 */
	public TweenManager getTweenManager()
	{
		return getInGameTweenHandler();
	};
	
	/**
	 * Registering here is what makes later getTweenManager(GAME_HUDE_ID) lookups return non-null.
	 */
	public TweenManager getHudeTweenHandler()
	{
		TweenManager tweenManager = getTweenManager(GAME_HUDE_ID);
		
		if (tweenManager == null)
		{
			tweenManager = new TweenManager();
			tweenManagers.add(new InGameTweenManager(GAME_HUDE_ID, tweenManager));
		}
		return tweenManager;
	}
	
	private TweenManager getInGameTweenHandler()
	{
		TweenManager tweenManager = getTweenManager(INGAME_ID);
		
		if (tweenManager == null)
		{
			tweenManager = new TweenManager();
			tweenManagers.add(new InGameTweenManager(INGAME_ID, tweenManager));
		}
		return tweenManager;
	}
	
	public class InGameTweenManager
	{
		public int ID;
		public TweenManager tweenManager;
		
		public InGameTweenManager(int ID, TweenManager tweenManager)
		{
			this.ID = ID;
			this.tweenManager   = tweenManager;
		}
	}
}
