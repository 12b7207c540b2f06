// Stand-in for the libGDX 0.9 (early 2012) JOGL backend's Input: touches queued from any thread, handed to the
// input processor and to the polling state at the start of a frame (pointer 0, window pixels, y down).
package com.badlogic.gdx.backends.jogl;

import java.util.ArrayList;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

class JoglInput implements Input {
	static final int DOWN = 0, DRAGGED = 1, UP = 2;

	private final ArrayList<int[]> queue = new ArrayList<int[]>();
	private InputProcessor processor;
	private int x;
	private int y;
	private boolean touched;
	private boolean justTouched;

	/** Any thread: queue a touch event for the next frame. */
	void post(int type, int x, int y, int button) {
		synchronized (queue) {
			queue.add(new int[] {type, x, y, button});
		}
	}

	/** Render thread: deliver the queued events; justTouched holds for this frame only. */
	void processEvents() {
		int[][] events;
		synchronized (queue) {
			events = queue.toArray(new int[queue.size()][]);
			queue.clear();
		}
		justTouched = false;
		for (int[] event : events) {
			x = event[1];
			y = event[2];
			if (event[0] == DOWN) {
				touched = true;
				justTouched = true;
				if (processor != null)
					processor.touchDown(x, y, 0, event[3]);
			} else if (event[0] == DRAGGED) {
				if (processor != null)
					processor.touchDragged(x, y, 0);
			} else {
				touched = false;
				if (processor != null)
					processor.touchUp(x, y, 0, event[3]);
			}
		}
	}

	public float getAccelerometerX() {
		return 0;
	}

	public float getAccelerometerY() {
		return 0;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isTouched() {
		return touched;
	}

	public boolean justTouched() {
		return justTouched;
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}
}
