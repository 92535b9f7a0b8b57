/*
 * Stand-in for the OpenWeatherMap server, which these machines cannot reach. It answers, on this
 * machine, the two calls the weather code makes: GET /data/2.5/weather and
 * GET /data/2.5/forecast/daily with lat, lon, units=metric and appid. It keeps the places its
 * caller adds and answers for the one nearest the asked coordinates; sunrise and sunset are
 * 06:00 and 18:00 local solar time of today at the asked longitude, in Unix seconds.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class OpenWeatherMapServer {
    /** The path of each request answered, in order. */
    public final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private final List<Place> places = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public static class Place {
        final double lat, lon, temp, windSpeed;
        final int id, humidity;
        final String name, main;
        final List<double[]> days = new ArrayList<>();

        Place(String name, double lat, double lon, int id, String main, double temp, int humidity, double windSpeed) {
            this.name = name;
            this.lat = lat;
            this.lon = lon;
            this.id = id;
            this.main = main;
            this.temp = temp;
            this.humidity = humidity;
            this.windSpeed = windSpeed;
        }

        /** Adds the next day of the daily forecast. */
        public Place addDay(double min, double max, int id) {
            days.add(new double[]{min, max, id});
            return this;
        }
    }

    /** Starts the server on a free port of this machine. */
    public OpenWeatherMapServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/2.5/weather", ex -> answer(ex, false));
        server.createContext("/data/2.5/forecast/daily", ex -> answer(ex, true));
        server.start();
    }

    /** http://127.0.0.1:port, the address the weather URLs start with. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Place addPlace(String name, double lat, double lon, int id, String main, double temp, int humidity, double windSpeed) {
        Place place = new Place(name, lat, lon, id, main, temp, humidity, windSpeed);
        places.add(place);
        return place;
    }

    public void stop() {
        server.stop(0);
    }

    /** The name=value pairs of a query string or a form-encoded body. */
    static Map<String, String> decode(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private void answer(HttpExchange ex, boolean forecast) throws IOException {
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        try {
            if (query.get("appid") == null || query.get("appid").isEmpty()) {
                status = 401;
                body = new JSONObject().put("cod", 401).put("message", "Invalid API key").toString();
            } else if (query.get("lat") == null || query.get("lon") == null) {
                status = 400;
                body = new JSONObject().put("cod", 400).put("message", "Nothing to geocode").toString();
            } else if (places.isEmpty()) {
                status = 404;
                body = new JSONObject().put("cod", 404).put("message", "city not found").toString();
            } else {
                double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("lon"));
                // Replies hold only the fields written below; the real service's replies carry
                // many more, such as coordinates and the city id.
                body = (forecast ? forecast(nearest(lat, lon)) : weather(nearest(lat, lon), lon)).toString();
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = "{\"cod\":400}";
        }
        asked.add(ex.getRequestURI().getPath());
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Place nearest(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : places) {
            // Central angle between the two points (haversine).
            double dLat = Math.toRadians(place.lat - lat), dLon = Math.toRadians(place.lon - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.lat)) * Math.pow(Math.sin(dLon / 2), 2);
            if (a < bestDistance) {
                bestDistance = a;
                best = place;
            }
        }
        return best;
    }

    private static JSONObject weather(Place place, double lon) throws JSONException {
        // Local solar time runs 240 s ahead of UTC per degree east.
        long offset = Math.round(lon * 240);
        // Sunrise and sunset follow from longitude alone, not from date and latitude as the real
        // service's do.
        long dayStart = Math.floorDiv(System.currentTimeMillis() / 1000 + offset, 86400L) * 86400L - offset;
        return new JSONObject()
                .put("name", place.name)
                .put("weather", new JSONArray().put(new JSONObject().put("id", place.id).put("main", place.main)))
                .put("main", new JSONObject().put("temp", place.temp).put("humidity", place.humidity))
                .put("wind", new JSONObject().put("speed", place.windSpeed))
                .put("sys", new JSONObject().put("sunrise", dayStart + 6 * 3600).put("sunset", dayStart + 18 * 3600));
    }

    private static JSONObject forecast(Place place) throws JSONException {
        JSONArray list = new JSONArray();
        for (double[] day : place.days) {
            list.put(new JSONObject()
                    .put("temp", new JSONObject().put("min", day[0]).put("max", day[1]))
                    .put("weather", new JSONArray().put(new JSONObject().put("id", (int) day[2]))));
        }
        // Lists every added day and ignores any cnt parameter, which the real service honours.
        return new JSONObject().put("list", list);
    }
}
