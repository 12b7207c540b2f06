// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.TweenCallback: called when a tween ends.
package aurelienribon.tweenengine;

public interface TweenCallback {
	enum Types {
		END_OF_ITERATION, COMPLETE
	}

	void tweenEventOccured(Types eventType, Tween tween);
}
