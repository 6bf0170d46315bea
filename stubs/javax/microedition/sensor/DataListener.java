// Stand-in for the phone's JSR 256 sensor API: the callback that PelvoTec.Main implements.
package javax.microedition.sensor;

public interface DataListener {

	void dataReceived(SensorConnection connection, Data[] data, boolean resending);
}
