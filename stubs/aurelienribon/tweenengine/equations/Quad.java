// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.equations.Quad: Penner's quadratic easing.
package aurelienribon.tweenengine.equations;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Quad extends TweenEquation {
	public static final Quad IN = new Quad() {
		public float compute(float t) {
			return t * t;
		}
	};

	public static final Quad OUT = new Quad() {
		public float compute(float t) {
			return -t * (t - 2);
		}
	};

	public static final Quad INOUT = new Quad() {
		public float compute(float t) {
			if (t < 0.5f) return 2 * t * t;
			return -2 * t * t + 4 * t - 1;
		}
	};
}
