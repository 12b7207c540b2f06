/*
 * Describes a crystal holding beams: its size and remaining beams, its map and collision
 * coordinates, whether it is ready, and calls that consume or add beams.
 */
package com.melmevia.effect;

public interface CrystalResource {
	public int getBeams();

	public int getSize();

	public int getRemaining();

	public float getMapX();

	public float getMapY();

	public float getCollisionX();

	public float getCollisionY();

	public boolean hasRemaining();

	public boolean isReady();

	public void consume(int beams);

	public void addBeams(int beams);
}
