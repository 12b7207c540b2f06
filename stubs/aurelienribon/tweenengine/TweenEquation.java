// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.TweenEquation: base of the easing curves.
package aurelienribon.tweenengine;

public abstract class TweenEquation {
	// eased progress for t going from 0 (start) to 1 (end)
	public abstract float compute(float t);
}
