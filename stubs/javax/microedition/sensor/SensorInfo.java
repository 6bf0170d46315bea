// Stand-in for the phone's JSR 256 sensor API: only the member that PelvoTec.Main calls.
package javax.microedition.sensor;

public interface SensorInfo {

	String getUrl();
}
