// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.equations.Elastic: Penner's elastic easing (overshoots, then settles).
package aurelienribon.tweenengine.equations;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Elastic extends TweenEquation {
	public static final Elastic OUT = new Elastic() {
		public float compute(float t) {
			if (t <= 0) return 0;
			if (t >= 1) return 1;
			// period 0.3, amplitude 1
			float p = 0.3f;
			return (float)(Math.pow(2, -10 * t) * Math.sin((t - p / 4) * 2 * Math.PI / p) + 1);
		}
	};
}
