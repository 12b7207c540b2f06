// Stand-in for Universal Tween Engine 5.x aurelienribon.tweenengine.TweenManager: plays the groups added to it, on wall-clock time.
package aurelienribon.tweenengine;

import java.util.ArrayList;
import java.util.List;

public class TweenManager {
	// a group and how far (ms) it has played
	private static class Running {
		final TweenGroup group;
		float time;

		Running(TweenGroup group) {
			this.group = group;
		}
	}

	private final List<Running> running = new ArrayList<Running>();
	private long lastNanos;
	private boolean updated;

	void add(TweenGroup group) {
		running.add(new Running(group));
	}

	// advances everything by the real time since the previous update (0 the first time)
	public void update() {
		long now = System.nanoTime();
		float delta = updated ? (now - lastNanos) / 1000000f : 0;
		lastNanos = now;
		updated = true;
		// callbacks may kill tweens or add groups: the added ones start at the next update
		for (Running r : new ArrayList<Running>(running)) {
			float end = r.time + delta;
			// stop at each start and end inside the step, so a long step plays everything in order
			while (true) {
				float next = r.group.nextEvent(r.time);
				if (next > end || next <= r.time) break;
				r.group.run(next);
				r.time = next;
			}
			r.group.run(end);
			r.time = end;
			if (r.time >= r.group.duration()) running.remove(r);
		}
	}

	// kills every tween acting on target
	public void kill(Tweenable target) {
		for (Running r : running)
			r.group.kill(target);
	}
}
