// Stand-in for libGDX 0.9 (early 2012) com.badlogic.gdx.backends.jogl.JoglApplication: runs the game in a Swing
// window showing the frame image `canvas` (or headless, driven by step() and the touch methods), one render
// thread calling create/resize/render, with mouse input queued as touches.
package com.badlogic.gdx.backends.jogl;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class JoglApplication implements Application {
	/** The frame image everything is drawn into; null when there is no window. */
	public static BufferedImage canvas;

	private final ApplicationListener listener;
	private final JoglGraphics graphics;
	private final JoglInput input;
	private final HashMap<String, Preferences> preferences = new HashMap<String, Preferences>();
	private int logLevel = LOG_INFO;

	// windowed mode only
	private BufferedImage shown;
	private volatile JComponent view;
	private volatile boolean running = true;
	private volatile boolean iconified;
	private volatile int lifecycle; // 1 = pause wanted, 2 = resume wanted

	/**
	 * useGL20 is ignored in this stub, which always installs a GL11 object; libGDX's JOGL backend
	 * uses it to ask for an OpenGL ES 2.0 style context.
	 */
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		this.listener = listener;
		JoglGL gl = new JoglGL();
		graphics = new JoglGraphics(width, height, gl);
		input = new JoglInput();
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new JoglFiles();
		Gdx.audio = new JoglAudio();
		Gdx.gl = gl;
		// With no display, this stub opens no window and starts no render thread: it calls create
		// and resize at once on the calling thread, and frames run only through step. libGDX's
		// JOGL backend always opens a window and drives rendering itself.
		if (GraphicsEnvironment.isHeadless()) {
			canvas = null;
			listener.create();
			listener.resize(width, height);
			return;
		}
		canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		shown = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		if (SwingUtilities.isEventDispatchThread())
			openWindow(title, width, height);
		else
			SwingUtilities.invokeLater(() -> openWindow(title, width, height));
		Thread thread = new Thread(this::loop, "render");
		thread.start();
	}

	private void openWindow(String title, int width, int height) {
		final JFrame frame = new JFrame(title);
		view = new JComponent() {
			protected void paintComponent(Graphics g) {
				synchronized (shown) {
					g.drawImage(shown, 0, 0, null);
				}
			}
		};
		view.setPreferredSize(new Dimension(width, height));
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				input.post(JoglInput.DOWN, e.getX(), e.getY(), button(e));
			}

			public void mouseDragged(MouseEvent e) {
				input.post(JoglInput.DRAGGED, e.getX(), e.getY(), button(e));
			}

			public void mouseReleased(MouseEvent e) {
				input.post(JoglInput.UP, e.getX(), e.getY(), button(e));
			}
		};
		view.addMouseListener(mouse);
		view.addMouseMotionListener(mouse);
		frame.getContentPane().add(view);
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowIconified(WindowEvent e) {
				iconified = true;
				lifecycle = 1;
			}

			public void windowDeiconified(WindowEvent e) {
				iconified = false;
				lifecycle = 2;
			}

			public void windowClosing(WindowEvent e) {
				running = false;
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	private static int button(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e))
			return 1;
		return SwingUtilities.isMiddleMouseButton(e) ? 2 : 0;
	}

	/** The render thread of windowed mode: create, then about 60 frames a second until the window closes. */
	private void loop() {
		try {
			listener.create();
			listener.resize(graphics.getWidth(), graphics.getHeight());
			long frameNanos = 1000000000L / 60;
			long last = System.nanoTime();
			while (running) {
				if (lifecycle == 1) {
					lifecycle = 0;
					pause();
				} else if (lifecycle == 2) {
					lifecycle = 0;
					resume();
					last = System.nanoTime();
				}
				if (iconified) {
					Thread.sleep(50);
					continue;
				}
				long now = System.nanoTime();
				step((now - last) / 1e9f);
				last = now;
				show();
				long wait = last + frameNanos - System.nanoTime();
				if (wait > 0)
					Thread.sleep(wait / 1000000, (int)(wait % 1000000));
			}
			listener.dispose();
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}

	/** Copies the finished frame to the image the window paints, then asks for a repaint. */
	private void show() {
		int[] from = ((DataBufferInt)canvas.getRaster().getDataBuffer()).getData();
		int[] to = ((DataBufferInt)shown.getRaster().getDataBuffer()).getData();
		synchronized (shown) {
			System.arraycopy(from, 0, to, 0, from.length);
		}
		if (view != null)
			view.repaint();
	}

	/** One frame: deliver the queued input, then render; getDeltaTime() answers deltaSeconds meanwhile. */
	public void step(float deltaSeconds) {
		graphics.frame(deltaSeconds);
		input.processEvents();
		listener.render();
	}

	/**
	 * touchDown, touchDragged and touchUp, like step, are not part of libGDX's JoglApplication;
	 * each queues a left-button touch just as a mouse event would.
	 */
	public void touchDown(int x, int y) {
		input.post(JoglInput.DOWN, x, y, 0);
	}

	public void touchDragged(int x, int y) {
		input.post(JoglInput.DRAGGED, x, y, 0);
	}

	public void touchUp(int x, int y) {
		input.post(JoglInput.UP, x, y, 0);
	}

	public void pause() {
		listener.pause();
	}

	public void resume() {
		listener.resume();
	}

	public ApplicationType getType() {
		return ApplicationType.Desktop;
	}

	public com.badlogic.gdx.Graphics getGraphics() {
		return graphics;
	}

	/** The same store for the same name, read from the file when first asked for. */
	public Preferences getPreferences(String name) {
		Preferences prefs = preferences.get(name);
		if (prefs == null) {
			prefs = new JoglPreferences(name);
			preferences.put(name, prefs);
		}
		return prefs;
	}

	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO)
			System.out.println(tag + ": " + message);
	}

	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) {
			System.err.println(tag + ": " + message);
			if (exception != null)
				exception.printStackTrace();
		}
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
