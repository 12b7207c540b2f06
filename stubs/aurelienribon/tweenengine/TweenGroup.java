// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.TweenGroup: tweens played one after another or together, optionally repeated.
package aurelienribon.tweenengine;

public class TweenGroup extends TweenNode implements Groupable {
	private final TweenNode[] children;
	private final boolean sequence;
	private int repeatCount;
	private int repeatDelay;
	private int iteration;

	private TweenGroup(Groupable[] items, boolean sequence) {
		children = new TweenNode[items.length];
		for (int i = 0; i < items.length; i++)
			children[i] = (TweenNode)items[i];
		this.sequence = sequence;
	}

	public static TweenGroup sequence(Groupable... items) {
		return new TweenGroup(items, true);
	}

	public static TweenGroup parallel(Groupable... items) {
		return new TweenGroup(items, false);
	}

	// a pause of millis inside a sequence
	public static Tween tempo(int millis) {
		return new Tween(null, 0, millis, null);
	}

	// plays count more times, waiting delayMillis before each replay (0, 0 = play once)
	public TweenGroup repeat(int count, int delayMillis) {
		repeatCount = count;
		repeatDelay = delayMillis;
		return this;
	}

	public TweenGroup addToManager(TweenManager manager) {
		manager.add(this);
		return this;
	}

	// length of one play
	private float playDuration() {
		float d = 0;
		for (TweenNode child : children)
			d = sequence ? d + child.duration() : Math.max(d, child.duration());
		return d;
	}

	float duration() {
		return playDuration() * (repeatCount + 1) + repeatDelay * repeatCount;
	}

	void run(float t) {
		if (t < 0) return;
		float period = playDuration() + repeatDelay;
		for (int k = iteration; k <= repeatCount; k++) {
			float start = k * period;
			if (t < start) break;
			if (k > iteration) {
				// a new play: the previous one has been run to its end above
				for (TweenNode child : children)
					child.reset();
				iteration = k;
			}
			float offset = 0;
			for (TweenNode child : children) {
				child.run(t - start - offset);
				if (sequence) offset += child.duration();
			}
		}
	}

	float nextEvent(float t) {
		float period = playDuration() + repeatDelay;
		float next = Float.POSITIVE_INFINITY;
		for (int k = 0; k <= repeatCount; k++) {
			float offset = k * period;
			for (TweenNode child : children) {
				next = Math.min(next, offset + child.nextEvent(t - offset));
				if (sequence) offset += child.duration();
			}
		}
		return next;
	}

	void reset() {
		iteration = 0;
		for (TweenNode child : children)
			child.reset();
	}

	void kill(Tweenable target) {
		for (TweenNode child : children)
			child.kill(target);
	}
}
