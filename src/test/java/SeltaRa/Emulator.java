package SeltaRa;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;

/**
 * Runs a test class as the host loads the game: the game is started headless in MicroEmulator once,
 * and each test runs in the twin of its class that the MIDlet's class loader loads, beside the
 * running game's classes.
 */
public class Emulator extends BlockJUnit4ClassRunner {

	/**
	 * This is shared by every test class, so the emulator and game start once per JVM.
	 */
	private static ClassLoader loader;

	private final Class<?> twin;

	public Emulator(Class<?> test) throws Exception {
		super(test);
		// Each test runs in the twin because the game's classes and fields, such as Play.canvas,
		// live under the MIDlet's loader, not under JUnit's.
		twin = loader().loadClass(test.getName());
	}

	/**
	 * Synchronized so that two runners built at once cannot start two emulators.
	 */
	private static synchronized ClassLoader loader() throws Exception {
		if (loader == null) {
			Class<?> headless = Class.forName("org.microemu.app.Headless");
			Constructor<?> make = headless.getDeclaredConstructor();
			make.setAccessible(true);
			Field field = headless.getDeclaredField("emulator");
			field.setAccessible(true);
			org.microemu.app.Common common = (org.microemu.app.Common) field.get(make.newInstance());
			List<String> params = new ArrayList<>(Arrays.asList("--rms", "memory", "SeltaRa.ShinobiMidlet"));
			common.initParams(params, new org.microemu.app.util.DeviceEntry("Resizable device", null,
					"org/microemu/device/resizable/device.xml", true, false), org.microemu.device.j2se.J2SEDevice.class);
			common.initMIDlet(true);
			javax.microedition.midlet.MIDlet midlet = org.microemu.MIDletBridge.getCurrentMIDlet();
			loader = midlet.getClass().getClassLoader();
			// once the loop has shown the title, it stops, and the tests drive the game themselves
			Object canvas;
			// This polls every 20 ms, giving up after 500 tries (about 10 s), until the canvas
			// reports stateCode 2048.
			for (int wait = 0; (canvas = javax.microedition.lcdui.Display.getDisplay(midlet).getCurrent()) == null
					|| canvas.getClass().getField("stateCode").getInt(canvas) != 2048; wait++) {
				if (wait == 500)
					throw new IllegalStateException("the game's loop did not reach its title");
				Thread.sleep(20);
			}
			// Stopping the loop and waiting 300 ms lets its last frame finish before the tests
			// drive the canvas alone.
			canvas.getClass().getField("active").setBoolean(canvas, false);
			Thread.sleep(300);
			// The fields are set through the loader because the twin's Play is a different class
			// from the Play that JUnit's loader holds.
			loader.loadClass("SeltaRa.Play").getField("canvas").set(null, canvas);
			loader.loadClass("SeltaRa.Play").getField("midlet").set(null, midlet);
		}
		return loader;
	}

	@Override
	protected Object createTest() throws Exception {
		return twin.getConstructor().newInstance();
	}

	@Override
	protected Statement methodInvoker(final FrameworkMethod method, final Object test) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				try {
					twin.getMethod(method.getName()).invoke(test);
				} catch (InvocationTargetException e) {
					// Unwrapping the cause lets JUnit report the test's own assertion failure, not
					// the reflection wrapper.
					throw e.getCause();
				}
			}
		};
	}
}
