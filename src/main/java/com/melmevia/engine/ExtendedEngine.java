/*
 * Keeps one static list of TickableObjects shared by the whole program. addObject appends even
 * duplicates, and removeTickable drops only the first equal entry.
 */
package com.melmevia.engine;

import com.melmevia.entity.TickableObject;

import java.util.ArrayList;
import java.util.List;

public class ExtendedEngine {
	private static List<TickableObject> tickables;
	static {
		tickables = new ArrayList<TickableObject>();		
	}
	
	
	public static void addObject(TickableObject obj){
		tickables.add(obj);
	}
	
	public static void removeTickable(final TickableObject dest){
		tickables.remove(dest);		
	}
}
