/*
 * Stopwatch based on a start timestamp: elapsedSeconds saves the measured total, restartTime
 * resumes from that total, and toTime turns seconds into text.
 */
package PelvoTec;

public class TimerPuzzle {


	private long startTime;
	private long elapsed;

	// Resets the timer.
	public void resetTime() {
		startTime = System.currentTimeMillis();
	}

	// Restarts the timer.
	public void restartTime() {
		// Moving the start back by the last measured total skips any time since elapsedSeconds was
		// last called.
		startTime = System.currentTimeMillis() - elapsed;
	}

	// Gets the elapsed time in seconds.
	public int elapsedSeconds() {
		elapsed = System.currentTimeMillis() - startTime;
		return (int) (elapsed / 1000);
	}

	public static String toTime(int s) {
		String mtime = null;
		StringBuffer time = new StringBuffer();
		// For 3725 seconds, h is 1 and s drops to 125, then m is 2 and s is 5, which gives
		// "102m05" because hours get no padding or separator.
		int h = s / 3600;
		if (h > 0) {
			time.append(h);
			s -= h * 3600;
		}
		int m = s / 60;
		if (m > 0) {
			s -= m * 60;
		}
		if (m > 0) {
			if (m < 10) {
				if (s < 10)
					mtime = time.append("0").append(m).append("m").append("0")
							.append(s).toString();
				else
					mtime = time.append("0").append(m).append("m").append(s)
							.toString();
			} else {
				if (s < 10)
					mtime = time.append(m).append("m").append("0").append(s)
							.toString();
				else
					mtime = time.append(m).append("m").append(s).toString();

			}

		} else {
			// With under a minute, the minutes print as "00", so 7 seconds gives "00m07".
			if (s < 10)
				mtime = time.append("0").append("0").append("m").append("0")
						.append(s).toString();
			else
				mtime = time.append("0").append("0").append("m").append(s)
						.toString();

		}
		return mtime;
	}

}
