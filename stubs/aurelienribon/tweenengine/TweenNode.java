// Part of the Universal Tween Engine 5.x stand-in (not a library class): timeline steps shared by Tween and TweenGroup.
package aurelienribon.tweenengine;

abstract class TweenNode {
	// length in ms
	abstract float duration();

	// brings the node to local time t (ms since it was reached; < 0 = not reached yet)
	abstract void run(float t);

	// first local time after t at which something starts or ends (infinity if none)
	abstract float nextEvent(float t);

	// forgets the progress, so a repeated group can play it again
	abstract void reset();

	// kills the tweens acting on target
	abstract void kill(Tweenable target);
}
