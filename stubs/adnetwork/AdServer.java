// Stand-in for the ad network that PelvoTec.Main.ADNetworkLoad asks (an outside service): a small
// HTTP proxy on loopback. The game reaches it through -Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT. It answers the zone request with an ad snippet, the snippet's image link
// with a blank placeholder PNG, and anything else with 404.
package adnetwork;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

public class AdServer {

	static final String PREFIX = "http://www.aditute.com/openx-server/www/";

	/** Usage: AdServer PORT */
	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		byte[] png = placeholder();
		System.out.println("ad stand-in listening on loopback port " + server.getLocalPort());
		while (true) {
			Socket client = server.accept();
			try {
				answer(client, png);
			} catch (IOException e) {
				System.out.println("ad stand-in: " + e);
			} finally {
				client.close();
			}
		}
	}

	/** A blank ad the size of the bundled add0.jpg (300x250), in a colour of its own. */
	static byte[] placeholder() throws IOException {
		BufferedImage image = new BufferedImage(300, 250, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(0x0000CD));
		g.fillRect(0, 0, 300, 250);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void answer(Socket client, byte[] png) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
		String request = in.readLine();
		for (String header = request; header != null && header.length() > 0; header = in.readLine()) {
		}
		if (request == null) {
			return;
		}
		String[] parts = request.split(" ");
		String target = parts.length > 1 ? parts[1] : "";
		String status = "200 OK";
		String type = "text/html";
		byte[] body;
		if (!target.startsWith(PREFIX)) {
			String id = callbackId(target);
			body = ("<a href='" + PREFIX + "delivery/ck.php?n=" + id + "' target='_blank'><img src='" + PREFIX
					+ "delivery/ai.php?n=" + id + "' border='0' alt=''/></a>").getBytes("ISO-8859-1");
		} else if (target.startsWith(PREFIX + "delivery/ai.php")) {
			type = "image/png";
			body = png;
		} else {
			status = "404 Not Found";
			body = new byte[0];
		}
		OutputStream out = client.getOutputStream();
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(body);
		out.flush();
		System.out.println(status.substring(0, 3) + " " + target);
	}

	/** The value of the request's n= parameter, up to the next '&'. */
	static String callbackId(String target) {
		int start = target.indexOf("n=");
		if (start < 0) {
			return "";
		}
		int end = target.indexOf('&', start);
		return end < 0 ? target.substring(start + 2) : target.substring(start + 2, end);
	}
}
