// Stand-in for the phone's accelerometer (a device): MicroEmulator's Connector.open maps the
// "sensor:" scheme to this class. Once a listener is set, it reads standard input, one "x y z"
// line per sample (m/s^2), and hands each line on as three Data, one per axis.
package org.microemu.cldc.sensor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements SensorConnection, ConnectionImplementation {

	private volatile boolean open;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		open = true;
		return this;
	}

	public void setDataListener(final DataListener listener, int bufferSize) {
		Thread reader = new Thread("sensor") {
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					String line;
					while (open && (line = in.readLine()) != null) {
						String[] axes = line.trim().split("\\s+");
						if (axes.length != 3) {
							continue;
						}
						Data[] data = new Data[3];
						for (int i = 0; i < 3; i++) {
							final double value = Double.parseDouble(axes[i]);
							data[i] = new Data() {
								public double[] getDoubleValues() {
									return new double[] { value };
								}
							};
						}
						listener.dataReceived(Connection.this, data, false);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	public void close() throws IOException {
		open = false;
	}
}
