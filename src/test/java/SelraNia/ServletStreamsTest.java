/*
 * Starts an embedded Jetty server with one servlet, which copies the request body read through
 * ServletStreams.getInputStream2 into the response. It then posts a body with the JDK HTTP client
 * and expects the same text back, so any byte the stream loses or alters shows up as a mismatch.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.Test;

// Reads a POST body through ServletStreams inside a servlet container on a loopback port.
class ServletStreamsTest {
	@Test
	void servletReadsRequestBody() throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		// Port 0 lets the operating system pick a free port, and getLocalPort reads it after
		// start.
		connector.setPort(0);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				// The bytes are written back unchanged, so the response equals the request only if
				// the stream yields the whole body.
				resp.getOutputStream().write(ServletStreams.getInputStream2(req).readAllBytes());
			}
		}), "/echo");
		server.setHandler(context);
		server.start();
		try {
			HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
					URI.create("http://127.0.0.1:" + connector.getLocalPort() + "/echo"))
					.POST(HttpRequest.BodyPublishers.ofString("name=body&n=42")).build(),
					HttpResponse.BodyHandlers.ofString());
			assertEquals("name=body&n=42", r.body());
		} finally {
			// stop runs in finally, so a failed request does not leave the server running.
			server.stop();
		}
	}
}
