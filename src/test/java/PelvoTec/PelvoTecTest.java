/*
 * Launches the MIDlet once in a headless MicroEmulator and drives it from the test thread:
 * standard output is copied into a buffer, standard input becomes a pipe that tests feed with
 * accelerometer lines, and the host is replaced by a proxy that records link and exit requests.
 * The tests run in name order and share static state (the MIDlet, its Main, the recorded requests
 * and the sound counters), so each job leaves the game where the next one starts, mostly back on
 * the menu after the right soft key -7. Once job01 has blocked the event thread, helpers such as
 * frames, tap and key step the game synchronously. Checks compare pixels painted into an
 * off-screen image with the images the game draws. The rule tests call Main's helpers directly,
 * fetching canned HTTP answers from a loopback socket and reading the record store.
 */
package PelvoTec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import adnetwork.AdServer;

/**
 * One test for each job of ../shared/jobs.md, in order, through the MIDlet as MicroEmulator starts
 * it once; then the rules they rest on. After the splash the test holds the emulator's event thread
 * and paints each frame itself, so play is the same from run to run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PelvoTecTest {

	/**
	 * Link the host must be asked to open when the bundled ad is tapped with no ad network
	 * reachable (job02).
	 */
	static final String STORE = "http://store.ovi.com/content/APP_ID";
	/**
	 * Both ad links that job03 fetches must start with this; it is the same prefix AdServer
	 * matches on.
	 */
	static final String PREFIX = "http://www.aditute.com/openx-server/www/";

	static PelvoTec_2 midlet;
	static Main g;
	/**
	 * Taken just before Headless.main, so the splash length measured in job01 includes the
	 * emulator's start-up.
	 */
	static long started;
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * A Vector, so the proxy handler's adds and the tests' reads are synchronized on whatever
	 * thread they run; it holds platformRequest URLs and the word notifyDestroyed.
	 */
	static final List<String> asked = new Vector<String>();
	/**
	 * Write end of the pipe installed as System.in; the sensor Connection reads System.in, so each
	 * "x y z" line written here becomes one accelerometer sample.
	 */
	static PipedOutputStream sensor = new PipedOutputStream();
	/**
	 * bounces counts start() on the player put in Main.soundplay1, gifts counts it on
	 * Main.gameplaysound, and stops counts stop() on either one.
	 */
	static final AtomicInteger bounces = new AtomicInteger(), gifts = new AtomicInteger(), stops = new AtomicInteger();
	/**
	 * Created once at the canvas size; frames paints into it and rgb reads it back.
	 */
	static Image screen;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("microedition.sensor.version", "1.1");
		// Must happen before the emulator starts, so that the sensor reader thread, which wraps
		// System.in only when a listener is set, gets this pipe.
		System.setIn(new PipedInputStream(sensor));
		final PrintStream out = System.out;
		// Each byte goes both to the real console and to printed; the true argument turns on
		// autoflush.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				printed.write(b);
			}
		}, true));
		started = System.currentTimeMillis();
		// The system class loader makes the MIDlet's classes the same ones the test sees, which
		// the cast below and the shared static fields depend on. The 360x640 size fixes the
		// coordinates used throughout, e.g. (180, 320) is the centre.
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "360", "640", "PelvoTec.PelvoTec_2" });
		midlet = (PelvoTec_2) MIDletBridge.getCurrentMIDlet();
		g = midlet.g;
		screen = Image.createImage(g.getWidth(), g.getHeight());
		// The host is asked to open links and to end the MIDlet; keep what it is asked.
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		// The proxy can stand in for the host only because MicroEmulator is an interface.
		// Returning false from platformRequest means the MIDlet need not exit to open the link.
		// notifyDestroyed and destroyMIDletContext are swallowed, so an exit request is only
		// recorded and the MIDlet stays alive for later tests; every other call goes to the real
		// host.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(host.getClass().getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) {
						asked.add((String) args[0]);
						return false;
					}
					if (method.getName().equals("notifyDestroyed")) {
						asked.add("notifyDestroyed");
						return null;
					}
					if (method.getName().equals("destroyMIDletContext")) {
						return null;
					}
					return method.invoke(host, args);
				}));
	}

	/**
	 * A Player that plays nothing: start() is counted in the given counter and stop() in the
	 * shared stops counter.
	 */
	static Player counting(final AtomicInteger starts) {
		return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				(proxy, method, args) -> {
					if (method.getName().equals("start")) {
						starts.incrementAndGet();
					} else if (method.getName().equals("stop")) {
						stops.incrementAndGet();
					}
					return null;
				});
	}

	/** Holds the emulator's event thread, so that only frames() paints. */
	static void hold() throws InterruptedException {
		// The posted runnable counts down and then waits forever on a fresh latch, so the event
		// thread stays blocked. Waiting on held makes sure the block is in place before hold
		// returns, and from then on queued repaints never run.
		final CountDownLatch held = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> {
			held.countDown();
			try {
				new CountDownLatch(1).await();
			} catch (InterruptedException e) {
			}
		});
		held.await();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each paint also moves the game on by one step: job07 sees platforms, clouds and
			// score change across five of them.
			g.paint(screen.getGraphics());
		}
	}

	static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// The mask drops alpha, so only colour is compared.
		return pixel[0] & 0xFFFFFF;
	}

	static int shown(int x, int y) {
		frames(1);
		// Callers compare the result with pixel (0, 0) of the image expected to cover that point.
		return rgb(screen, x, y);
	}

	static void tap(int x, int y) {
		g.pointerPressed(x, y);
		g.pointerReleased(x, y);
	}

	static void key(int gameAction) {
		// getKeyCode maps a game action such as FIRE to the device key code that keyPressed
		// expects.
		g.keyPressed(g.getKeyCode(gameAction));
	}

	static String last() {
		// Fails with IndexOutOfBoundsException when nothing has been asked since the list was last
		// cleared.
		return asked.get(asked.size() - 1);
	}

	static void play() {
		// Taps inside the Start row, 10 pixels below its top edge.
		tap(300, g.startY + 10);
		assertEquals(M.GamePlay, M.GameScreen);
	}

	/** Puts platform i where the ball meets it in the next frame, its gap starting at gapX. */
	static void platformUnderBall(int i, int gapX, int gift) {
		// Example: with speedCounter below 50 and speed 2, dcr is 4; a ball at y 300 with gift 20
		// puts the platform at 300 + 16 + 4 - 7 = 313. Callers centre the gap on the ball with
		// gapX = x + 16 - gapWidth / 2.
		int dcr = (g.speedCounter >= 50 ? 3 : g.speed) * 2;
		g.mSweet[i].setSweet(gapX, g.Player.y + 16 + dcr - (gift == 20 ? 7 : 12), gift, false);
	}

	static void untilGameOver() {
		// At most 5000 frames; the assertion below fails if play is still going after that.
		for (int i = 0; i < 5000 && M.GameScreen == M.GamePlay; i++) {
			frames(1);
		}
		assertEquals(M.GameOver, M.GameScreen);
	}

	static String lastRecord() throws Exception {
		// Uses the record count as the record ID, so it finds the newest record only while IDs run
		// from 1 to n without gaps.
		RecordStore store = RecordStore.openRecordStore(Main.WIN_REC_STORE, false);
		int last = store.getNumRecords();
		return new String(store.getRecord(last));
	}

	@Test
	public void job01Start() throws Exception {
		assertFalse(printed.toString().contains("_________________________________"));
		assertNotNull(Main.gameplaysound);
		assertNotNull(g.exitad);
		assertEquals(12, M.GameScreen);
		assertEquals(rgb(g.img_manotech, 0, 0), shown(180, 320));
		// Polls for up to 10 s for the splash screen to end.
		for (int i = 0; i < 1000 && M.GameScreen == 12; i++) {
			Thread.sleep(10);
		}
		long splash = System.currentTimeMillis() - started;
		// A limit of 5 to 8 s measured from before Headless.main.
		assertTrue(splash >= 5000 && splash < 8000);
		assertEquals(M.Gamead1, M.GameScreen);
		// The sound players are replaced only after the hold, so from here on every start() the
		// game makes is counted.
		hold();
		Main.soundplay1 = counting(bounces);
		Main.gameplaysound = counting(gifts);
	}

	@Test
	public void job02AdScreenWithoutTheNetwork() {
		// With no proxy set yet, the network ad image is still null and the bundled one fills the
		// centre.
		assertNull(g.mTexAdd2);
		assertEquals(rgb(g.mTexAdd1, 0, 0), shown(180, 320));
		tap(180, 320);
		assertEquals(STORE, last());
	}

	@Test
	public void job03AdScreenAndLinkFromTheStandIn() throws Exception {
		// Binding port 0 picks a free loopback port; the socket is closed so AdServer can bind the
		// same number.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final String port = "" + free.getLocalPort();
		free.close();
		Thread server = new Thread(() -> {
			try {
				AdServer.main(new String[] { port });
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		server.setDaemon(true);
		server.start();
		// With these properties the game's HTTP requests carry full URLs to AdServer, which
		// answers by path prefix whatever the host.
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", port);
		// Retries up to 50 times, 100 ms apart, because AdServer may not be listening yet.
		for (int i = 0; i < 50 && g.mTexAdd2 == null; i++) {
			Thread.sleep(100);
			g.ADNetworkLoad();
		}
		// AdServer copies the request's n= value into the click link, so this ending shows the
		// request carried newCallbackId.
		assertTrue(g.outgoing.startsWith(PREFIX) && g.outgoing.endsWith("n=" + g.newCallbackId));
		assertTrue(g.incomming.startsWith(PREFIX));
		int ad = shown(180, 320);
		// AdServer's PNG is a solid colour, so the centre pixel must now differ from the bundled
		// ad's.
		assertEquals(rgb(g.mTexAdd2, 0, 0), ad);
		assertNotEquals(rgb(g.mTexAdd1, 0, 0), ad);
		// Three ways open the click link: a tap on the ad, a tap at (110, 570) and the left soft
		// key -6.
		tap(180, 320);
		assertEquals(g.outgoing, last());
		asked.clear();
		tap(110, 570);
		assertEquals(g.outgoing, last());
		asked.clear();
		g.keyPressed(-6);
		assertEquals(g.outgoing, last());
	}

	@Test
	public void job04SkipToMenu() {
		g.keyPressed(-7);
		assertEquals(M.GameStart, M.GameScreen);
		// The screen is forced back to the ad so the second way out, a tap at (270, 570), can be
		// checked too.
		M.GameScreen = M.Gamead1;
		tap(270, 570);
		assertEquals(M.GameStart, M.GameScreen);
		int top = 640, bottom = 0;
		// Across 60 menu frames the ball must travel more than 100 pixels vertically and start the
		// bounce sound at least once.
		for (int i = 0; i < 60; i++) {
			frames(1);
			top = Math.min(top, g.Player.y);
			bottom = Math.max(bottom, g.Player.y);
		}
		assertTrue(bottom - top > 100);
		assertTrue(bounces.get() > 0);
	}

	@Test
	public void job05MenuByTouch() {
		// Each row holds the item's top y, the selection expected while pressed and the screen
		// expected after release.
		int[][] items = { { g.startY, 1, M.GamePlay }, { g.scoreY, 2, M.GameHighScore }, { g.helpY, 3, M.help },
				{ g.moreY, 4, M.aboutus } };
		for (int[] item : items) {
			g.pointerPressed(300, item[0] + 10);
			assertEquals(item[1], g.selselect);
			g.pointerReleased(300, item[0] + 10);
			assertEquals(item[2], M.GameScreen);
			g.keyPressed(-7);
			assertEquals(M.GameStart, M.GameScreen);
		}
	}

	@Test
	public void job06MenuByKeys() {
		// A tap outside the items clears the selection to 0, and FIRE with nothing selected stays
		// on the menu.
		tap(5, 300);
		assertEquals(0, g.selselect);
		key(Canvas.FIRE);
		assertEquals(M.GameStart, M.GameScreen);
		// The selection wraps both ways: UP from 0 or 1 gives 5, and DOWN from 5 gives 1.
		key(Canvas.UP);
		assertEquals(5, g.selselect);
		key(Canvas.DOWN);
		assertEquals(1, g.selselect);
		key(Canvas.UP);
		assertEquals(5, g.selselect);
		key(Canvas.DOWN);
		int[] screens = { M.GamePlay, M.GameHighScore, M.help, M.aboutus };
		for (int i = 0; i < screens.length; i++) {
			// Item i is i DOWN presses from 1; -7 resets the selection to 1, which the next pass
			// relies on.
			for (int down = 0; down < i; down++) {
				key(Canvas.DOWN);
			}
			key(Canvas.FIRE);
			assertEquals(screens[i], M.GameScreen);
			g.keyPressed(-7);
			assertEquals(1, g.selselect);
		}
		assertFalse(asked.contains("notifyDestroyed"));
	}

	@Test
	public void job07Play() {
		play();
		int platform = g.mSweet[0].y, cloud = g.mCloud[0].y, branch = g.mBranchY1;
		frames(5);
		// After five frames the platform, the cloud and the branch have all moved up the screen.
		assertTrue(g.mSweet[0].y < platform && g.mCloud[0].y < cloud && g.mBranchY1 < branch);
		assertTrue(g.score > 0);
		// A platform with its gap under the ball lets it fall through.
		platformUnderBall(1, g.Player.x + 16 - M.gapWidth / 2, 20);
		for (int i = 0; i < 20 && g.Player.y <= g.mSweet[1].y; i++) {
			frames(1);
		}
		assertTrue(g.Player.y > g.mSweet[1].y);
		assertFalse(g.mSweet[1].tuch);
		// One with its gap away from the ball bounces it, then carries it up.
		platformUnderBall(2, 0, 20);
		frames(1);
		assertTrue(g.mSweet[2].tuch);
		// Right after the hit the ball moves down (vy > 0); once it rests on the platform it rises
		// frame by frame.
		assertTrue(g.Player.vy > 0);
		for (int i = 0; i < 40 && !g.Player.tuch; i++) {
			frames(1);
		}
		assertTrue(g.Player.tuch);
		int y = g.Player.y;
		frames(1);
		assertTrue(g.Player.y < y);
		g.keyPressed(-7);
	}

	@Test
	public void job08SteerByKeys() {
		play();
		// A platform with its gap away from the ball keeps the ball resting there while it is
		// steered.
		platformUnderBall(0, 0, 20);
		key(Canvas.RIGHT);
		int x = g.Player.x;
		frames(1);
		assertTrue(g.Player.x > x);
		// One key press keeps the ball moving; 30 frames take it to the right edge, where x stops
		// at width minus the ball image width.
		frames(30);
		assertEquals(g.getWidth() - g.mImg_BallMove[0].getWidth(), g.Player.x);
		key(Canvas.LEFT);
		x = g.Player.x;
		frames(1);
		assertTrue(g.Player.x < x);
		g.keyPressed(-7);
	}

	@Test
	public void job09SteerByTilt() throws Exception {
		play();
		platformUnderBall(0, 0, 20);
		double[] samples = { 4.5, -2, 0 };
		for (double sample : samples) {
			sensor.write((sample + " 0.3 9.8\n").getBytes());
			sensor.flush();
			// Waits up to 2 s for the reader thread to deliver the sample to sx.
			for (int i = 0; i < 200 && g.sx != sample; i++) {
				Thread.sleep(10);
			}
			int x = g.Player.x;
			frames(1);
			// A positive x sample moves the ball left; the check puts zero with the negative case.
			assertTrue(sample > 0 ? g.Player.x < x : g.Player.x > x);
		}
		g.keyPressed(-7);
	}

	@Test
	public void job10SpeedGifts() {
		play();
		int sounds = gifts.get();
		// A gift 0 platform sets speed 5, shows its message centred vertically at pos 0, turns the
		// platform's gift into 20 and plays the gift sound once; gift 1 then sets speed 2.
		platformUnderBall(0, g.Player.x + 16 - M.gapWidth / 2, 0);
		frames(1);
		assertEquals(5, g.speed);
		assertEquals(0, g.msg.pos);
		assertEquals(g.getHeight() / 2, g.msg.y);
		assertEquals(20, g.mSweet[0].gift);
		assertEquals(sounds + 1, gifts.get());
		platformUnderBall(1, g.Player.x + 16 - M.gapWidth / 2, 1);
		frames(1);
		assertEquals(2, g.speed);
		assertEquals(1, g.msg.pos);
		frames(5);
		assertEquals(2, g.speed);
		g.keyPressed(-7);
	}

	@Test
	public void job11Pause() throws Exception {
		play();
		// A press at the bottom-left corner toggles pause: the counter freezes and a stop()
		// arrives within 1 s, possibly from another thread.
		g.pointerPressed(20, 620);
		int counter = g.counter, stopped = stops.get();
		frames(5);
		assertEquals(counter, g.counter);
		for (int i = 0; i < 100 && stops.get() == stopped; i++) {
			Thread.sleep(10);
		}
		assertTrue(stops.get() > stopped);
		g.pointerPressed(20, 620);
		frames(1);
		assertEquals(counter + 1, g.counter);
		// The host pauses and resumes the MIDlet: play stays stopped until a tap.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		frames(5);
		assertEquals(counter + 1, g.counter);
		tap(180, 320);
		frames(1);
		assertEquals(counter + 2, g.counter);
		g.keyPressed(-7);
	}

	@Test
	public void job12GameOver() throws Exception {
		// Seeding a 0 record lets any positive score replace it, leaving exactly one record.
		g.writeRecord("0");
		play();
		untilGameOver();
		frames(5);
		assertTrue(g.score > 0);
		assertEquals(1, RecordStore.openRecordStore(Main.WIN_REC_STORE, false).getNumRecords());
		assertEquals("" + g.score, lastRecord());
	}

	@Test
	public void job13BackToMenu() {
		// FIRE leads to the retry screen, which returns to the menu by itself within 100 frames.
		key(Canvas.FIRE);
		assertEquals(M.mGameRetry2Start, M.GameScreen);
		for (int i = 0; i < 100 && M.GameScreen != M.GameStart; i++) {
			frames(1);
		}
		assertEquals(M.GameStart, M.GameScreen);
		play();
		untilGameOver();
		g.keyPressed(-7);
		assertEquals(M.mGameRetry2Start, M.GameScreen);
		// Forty frames are assumed to be enough for the retry screen to reach the menu before the
		// rows are tapped.
		frames(40);
		// Back by the Back button (0), FIRE or the right soft key.
		int[][] ways = { { M.GamePlay, 0 }, { M.GameHighScore, Canvas.FIRE }, { M.aboutus, 0 }, { M.help, -7 } };
		int[] items = { g.startY, g.scoreY, g.moreY, g.helpY };
		for (int i = 0; i < ways.length; i++) {
			tap(300, items[i] + 10);
			assertEquals(ways[i][0], M.GameScreen);
			if (ways[i][1] == 0) {
				tap(g.getWidth() - 30, g.getHeight() - 20);
			} else if (ways[i][1] == -7) {
				g.keyPressed(-7);
			} else {
				key(ways[i][1]);
			}
			assertEquals(M.GameStart, M.GameScreen);
		}
	}

	@Test
	public void job14BestScore() throws Exception {
		tap(300, g.scoreY + 10);
		frames(1);
		assertEquals(M.GameHighScore, M.GameScreen);
		assertEquals(lastRecord(), "" + g.highs);
		g.keyPressed(-7);
	}

	@Test
	public void job15AboutAndHelp() {
		tap(300, g.moreY + 10);
		assertEquals(rgb(g.img_a, 0, 0), shown(180, 320));
		g.keyPressed(-7);
		tap(300, g.helpY + 10);
		assertEquals(rgb(g.img_h, 0, 0), shown(180, 320));
		g.keyPressed(-7);
	}

	@Test
	public void job16Sound() {
		assertEquals(rgb(g.mImg_sound[0], 0, 0), shown(350, 20));
		// A tap at (335, 20) turns sound off: menu bounces then start no sound, and a gift still
		// changes speed but plays nothing.
		tap(335, 20);
		assertEquals(rgb(g.mImg_sound[1], 0, 0), shown(350, 20));
		int bounced = bounces.get();
		frames(60);
		assertEquals(bounced, bounces.get());
		play();
		int sounds = gifts.get();
		platformUnderBall(0, g.Player.x + 16 - M.gapWidth / 2, 0);
		frames(1);
		assertEquals(5, g.speed);
		assertEquals(sounds, gifts.get());
		// 42 is the MIDP key code for the star key; it turns sound back on from within play.
		g.keyPressed(42);
		assertEquals(rgb(g.mImg_sound[0], 0, 0), shown(350, 20));
		g.keyPressed(-7);
		frames(60);
		assertTrue(bounces.get() > bounced);
	}

	@Test
	public void job17ExitByKeysAndByTouch() {
		asked.clear();
		// UP from 1 wraps to 5, the Exit row, and FIRE there asks the host to end the MIDlet.
		key(Canvas.UP);
		assertEquals(5, g.selselect);
		key(Canvas.FIRE);
		assertEquals("notifyDestroyed", last());
		asked.clear();
		g.pointerPressed(300, g.ExitY + 10);
		assertEquals(5, g.selselect);
		g.pointerReleased(300, g.ExitY + 10);
		// A touch on Exit shows a second ad screen first; -7 or a tap at (270, 570) there asks for
		// the end.
		assertEquals(M.Gamead2, M.GameScreen);
		g.keyPressed(-7);
		assertEquals("notifyDestroyed", last());
		asked.clear();
		tap(270, 570);
		assertEquals("notifyDestroyed", last());
	}

	@Test
	public void job18TimeFormat() {
		assertEquals("00m07", TimerPuzzle.toTime(7));
		assertEquals("00m42", TimerPuzzle.toTime(42));
		// Minutes and seconds each get at least two digits: 65 = 1 * 60 + 5 gives 01m05.
		assertEquals("01m05", TimerPuzzle.toTime(65));
		assertEquals("02m30", TimerPuzzle.toTime(150));
		assertEquals("12m03", TimerPuzzle.toTime(723));
		assertEquals("12m34", TimerPuzzle.toTime(754));
		assertEquals("102m05", TimerPuzzle.toTime(3725));
	}

	@Test
	public void ruleSplitDropsTheTextBeforeTheFirstSeparator() {
		assertArrayEquals(new String[] { "b", "c" }, g.split("a'b'c", "'"));
		// With no separator in the text there is nothing after a first one, so the array is empty.
		assertEquals(0, g.split("no quote", "'").length);
	}

	/** Serves one canned answer for each connection, then closes it. */
	static String serve(final String... answers) throws IOException {
		// A backlog of 5 lets the client connect before accept is reached.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			try {
				for (String answer : answers) {
					Socket client = server.accept();
					InputStream in = client.getInputStream();
					for (int n = 0; n < 4;) {
						// n counts the matched bytes of CR LF CR LF, and any other byte sets it
						// back to 0; four matches mark the end of the request headers.
						n = in.read() == (n % 2 == 0 ? '\r' : '\n') ? n + 1 : 0;
					}
					// ISO-8859-1 turns each char into one byte, so a body built from binary data
					// goes out unchanged.
					client.getOutputStream().write(answer.getBytes("ISO-8859-1"));
					client.close();
				}
				server.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		thread.setDaemon(true);
		thread.start();
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
	}

	@Test
	public void ruleHttpBodiesAreReadToTheirLength() throws Exception {
		String url = serve("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nhello world",
				"HTTP/1.1 200 OK\r\nConnection: close\r\n\r\nto the end",
				"HTTP/1.1 201 Created\r\nContent-Length: 2\r\n\r\nok");
		// Content-Length 5 limits the body to "hello"; without a length it is read to the close; a
		// 201 status is rejected with IOException.
		assertEquals("hello", g.getDataFromUrl(url));
		assertEquals("to the end", g.getDataFromUrl(url));
		try {
			g.getDataFromUrl(url);
			fail("a 201 answer is no ad");
		} catch (IOException expected) {
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		InputStream in = getClass().getResourceAsStream("/b1.png");
		for (int b; (b = in.read()) != -1;) {
			png.write(b);
		}
		// Decoding as ISO-8859-1 keeps one char per byte, so body.length() equals the PNG's byte
		// count and the second answer promises 10 bytes it never sends.
		String body = new String(png.toByteArray(), "ISO-8859-1");
		url = serve("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n" + body,
				"HTTP/1.1 200 OK\r\nContent-Length: " + (body.length() + 10) + "\r\n\r\n" + body);
		assertEquals(32, g.loadImage(url).getWidth());
		try {
			g.loadImage(url);
			fail("the stream ended before its length");
		} catch (EOFException expected) {
		}
	}

	@Test
	public void ruleRecordsKeepTheLastAndOnlyABetterScoreIsWritten() throws Exception {
		g.writeRecord("9");
		g.writeRecord("4");
		// The last value written is the one read back, even when it is lower.
		assertEquals(4, g.readRecords1());
		RecordStore store = RecordStore.openRecordStore(Main.WIN_REC_STORE, false);
		int records = store.getNumRecords();
		g.score = 4;
		// A score equal to the stored best adds no record; a higher one leaves a single record
		// holding it.
		g.WinnerRes("4");
		assertEquals(records, store.getNumRecords());
		g.score = 12;
		g.WinnerRes("12");
		assertEquals(1, RecordStore.openRecordStore(Main.WIN_REC_STORE, false).getNumRecords());
		assertEquals(12, g.readRecords1());
	}

	@Test
	public void ruleHitTestsAtTheirEdges() {
		assertTrue(g.check_touch(11, 21, 10, 20, 5, 5));
		// A point at the left edge x 10, or at y 25 = 20 + 5, counts as outside.
		assertFalse(g.check_touch(10, 21, 10, 20, 5, 5));
		assertFalse(g.check_touch(11, 25, 10, 20, 5, 5));
		// Rectangle 100..120 x 50..60, radius 4: the centre may be 14 and 9 away from its middle.
		assertTrue(g.CircRectsOverlap(100, 50, 20, 10, 124, 64, 4));
		// 125 is 15 from the middle at 110 horizontally, and 45 is 10 from the middle at 55
		// vertically, both past the limits.
		assertFalse(g.CircRectsOverlap(100, 50, 20, 10, 125, 55, 4));
		assertFalse(g.CircRectsOverlap(100, 50, 20, 10, 110, 45, 4));
	}
}
