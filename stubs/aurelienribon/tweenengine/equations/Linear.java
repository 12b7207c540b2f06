// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.equations.Linear: no easing.
package aurelienribon.tweenengine.equations;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Linear extends TweenEquation {
	public static final Linear INOUT = new Linear() {
		public float compute(float t) {
			return t;
		}
	};
}
