// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.Tween: one interpolation (or a set, a mark, a pause), times in ms.
package aurelienribon.tweenengine;

import java.util.ArrayList;
import java.util.List;

public class Tween extends TweenNode implements Groupable {
	private final Tweenable target;
	private final int tweenType;
	private final int duration;
	private final TweenEquation equation;
	private float[] endValues = new float[0];
	private float[] startValues;
	private final List<TweenCallback> completeCallbacks = new ArrayList<TweenCallback>();
	private final List<TweenCallback> iterationCallbacks = new ArrayList<TweenCallback>();
	private boolean started, done, killed;

	// target null = nothing to animate (mark, pause)
	Tween(Tweenable target, int tweenType, int duration, TweenEquation equation) {
		this.target = target;
		this.tweenType = tweenType;
		this.duration = duration;
		this.equation = equation;
	}

	public static Tween to(Tweenable target, int tweenType, int durationMillis, TweenEquation equation) {
		return new Tween(target, tweenType, durationMillis, equation);
	}

	// zero-duration: the target gets the values when the tween is reached
	public static Tween set(Tweenable target, int tweenType) {
		return new Tween(target, tweenType, 0, null);
	}

	// empty zero-duration tween, fires its callbacks when reached
	public static Tween mark() {
		return new Tween(null, 0, 0, null);
	}

	// nothing is pooled here
	public static void setPoolEnabled(boolean enabled) {
	}

	public Tween target(float... values) {
		endValues = values.clone();
		return this;
	}

	public Tween addCompleteCallback(TweenCallback callback) {
		completeCallbacks.add(callback);
		return this;
	}

	public Tween addIterationCompleteCallback(TweenCallback callback) {
		iterationCallbacks.add(callback);
		return this;
	}

	// stops the tween: no more updates, no callbacks
	public void kill() {
		killed = true;
	}

	float duration() {
		return duration;
	}

	void run(float t) {
		if (killed || done || t < 0) return;
		int n = endValues.length;
		if (!started) {
			started = true;
			// start values are read now, so a tween starts where the previous one left the target
			if (target != null) {
				float[] current = new float[Math.max(n, 16)];
				int count = target.getTweenValues(tweenType, current);
				startValues = new float[n];
				for (int i = 0; i < n; i++)
					startValues[i] = i < count ? current[i] : endValues[i];
			}
		}
		if (t < duration) {
			if (target != null && n > 0) {
				float k = equation.compute(t / duration);
				float[] values = new float[n];
				for (int i = 0; i < n; i++)
					values[i] = startValues[i] + (endValues[i] - startValues[i]) * k;
				target.onTweenUpdated(tweenType, values);
			}
			return;
		}
		done = true;
		if (target != null && n > 0) target.onTweenUpdated(tweenType, endValues.clone());
		for (TweenCallback callback : new ArrayList<TweenCallback>(iterationCallbacks))
			callback.tweenEventOccured(TweenCallback.Types.END_OF_ITERATION, this);
		for (TweenCallback callback : new ArrayList<TweenCallback>(completeCallbacks))
			callback.tweenEventOccured(TweenCallback.Types.COMPLETE, this);
	}

	float nextEvent(float t) {
		if (t < 0) return 0;
		if (t < duration) return duration;
		return Float.POSITIVE_INFINITY;
	}

	void reset() {
		started = false;
		done = false;
	}

	void kill(Tweenable target) {
		if (target != null && this.target == target) killed = true;
	}
}
