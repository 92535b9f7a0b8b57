/*
 * Stand-in for the Pocket server's retrieve call (POST /v3/get), which these machines cannot
 * reach. It keeps the items its caller saves per access token and answers the form-encoded
 * request as PocketUtils sends it: an unknown access token gets 401 and no list; a known one gets
 * its items in the asked state (unread by default), newest first, at most count of them.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class PocketServer {
    /** The access token of each request answered, in order. */
    public final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private final Map<String, List<String[]>> items = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts the server on a free port of this machine. */
    public PocketServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/get", this::retrieve);
        server.start();
    }

    /** http://127.0.0.1:port, the address the retrieve URL starts with. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Saves an item for the access token, unread or archived; the token is known from then on. */
    public void save(String accessToken, String itemId, String givenUrl, long timeAdded, boolean unread) {
        items.computeIfAbsent(accessToken, k -> new CopyOnWriteArrayList<>())
                .add(new String[]{itemId, givenUrl, String.valueOf(timeAdded), unread ? "unread" : "archive"});
    }

    public void stop() {
        server.stop(0);
    }

    private void retrieve(HttpExchange ex) throws IOException {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        try (InputStream body = ex.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = body.read(buffer)) > 0; ) in.write(buffer, 0, n);
        }
        Map<String, String> form = OpenWeatherMapServer.decode(in.toString("UTF-8"));
        String token = String.valueOf(form.get("access_token"));
        List<String[]> saved = items.get(token);
        asked.add(token);
        if (saved == null) {
            ex.getResponseHeaders().set("X-Error", "Invalid access token");
            ex.sendResponseHeaders(401, -1);
            ex.close();
            return;
        }
        String state = form.containsKey("state") ? form.get("state") : "unread";
        int count = form.containsKey("count") ? Integer.parseInt(form.get("count")) : Integer.MAX_VALUE;
        List<String[]> chosen = new ArrayList<>();
        for (String[] item : saved) {
            if ("all".equals(state) || item[3].equals(state)) chosen.add(item);
        }
        // Newest first always; this stub ignores the sort field, unlike Pocket, which also sorts
        // oldest, by title or by site.
        chosen.sort((a, b) -> Long.compare(Long.parseLong(b[2]), Long.parseLong(a[2])));
        byte[] bytes;
        try {
            JSONObject list = new JSONObject();
            // The offset and since fields are ignored here, unlike Pocket, which skips offset
            // items and keeps only items changed since that time.
            for (String[] item : chosen.subList(0, Math.min(count, chosen.size()))) {
                list.put(item[0], new JSONObject().put("item_id", item[0]).put("given_url", item[1]).put("time_added", item[2]));
            }
            bytes = new JSONObject().put("status", 1).put("list", list).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
