/*
 * Lists the game's states, from ready through level end and over.
 */
package com.alnoria.game;

public enum GameStatsEnum {

	GAME_READY,
	GAME_RUNNING,
	GAME_PAUSED,
	GAME_LEVEL_END,
	GAME_OVER
}
