/*
 * Stand-in for the more-apps server at apps.example, which can't be had here. It listens on
 * 127.0.0.1:80 (stubs/hosts maps apps.example there), answers POST /more/json.php with the apps
 * of the posted categoryName from stubs/more/apps.json, and serves GET /more/<logo> from
 * stubs/more.
 */
package example.apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsServer {

	static final File DIR = new File("stubs/more");

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/more/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring("/more/".length());
				File file = new File(DIR, name);
				byte[] body;
				int status = 200;
				if (name.equals("json.php")) {
					body = apps(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
				} else if (!name.contains("/") && file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				} else {
					status = 404;
					body = new byte[0];
				}
				exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	/** The apps of the form's categoryName, as {"frontlink": [{"logo", "link_path"}, ...]}. */
	static byte[] apps(String form) throws IOException {
		String category = "";
		for (String pair : form.split("&")) {
			if (pair.startsWith("categoryName=")) {
				category = URLDecoder.decode(pair.substring("categoryName=".length()), "UTF-8");
			}
		}
		try {
			String data = new String(Files.readAllBytes(new File(DIR, "apps.json").toPath()), "UTF-8");
			JSONArray apps = new JSONObject(data).optJSONArray(category);
			return new JSONObject().put("frontlink", apps == null ? new JSONArray() : apps)
					.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
