/*
 * Contract for objects that keep a daily and a global rank for each mode, with a nested listener
 * type whose instances go in the shared seekers list.
 */
package com.cyrenex;

import java.util.ArrayList;
import java.util.List;

public interface IRanked {
	/**
	 * Interface fields are implicitly static and final, so every implementer shares this one list;
	 * only the reference is final, and entries can still be added or removed.
	 */
	public static final List<IRankSeeker> seekers = new ArrayList<IRanked.IRankSeeker>(); 

	public void setTodaysRank(int mode, double rank);
	public void setGlobalRank(int mode, double rank);
	public double getTodaysRank(int mode);
	public double getGlobalRank(int mode);
	public int setMode(int mode);
	public int getMode();
	public void queryGlobalRank(int modeID);
	public void fireSeeks(int mode);
	
	public interface IRankSeeker{
		public void seek(int mode);
	}
	
}
