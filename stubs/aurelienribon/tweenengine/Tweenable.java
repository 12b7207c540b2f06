// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.Tweenable: an object whose values tweens read and write.
package aurelienribon.tweenengine;

public interface Tweenable {
	// writes the current values of tweenType into returnValues, returns how many it wrote
	int getTweenValues(int tweenType, float[] returnValues);

	// applies new values of tweenType
	void onTweenUpdated(int tweenType, float[] newValues);
}
