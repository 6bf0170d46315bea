// Stand-in for the phone's JSR 256 sensor API (a device, not served by any registry): only the
// members that PelvoTec.Main calls. The one sensor is an accelerometer fed from standard input.
package javax.microedition.sensor;

public class SensorManager {

	/**
	 * Returns the one accelerometer for "acceleration" and no sensor for any other quantity.
	 */
	public static SensorInfo[] findSensors(String quantity, String contextType) {
		if (!"acceleration".equals(quantity)) {
			return new SensorInfo[0];
		}
		return new SensorInfo[] { new SensorInfo() {
			public String getUrl() {
				return "sensor:acceleration;contextType=" + contextType;
			}
		} };
	}
}
