package au.com.telvibex.awisphonebook;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.Locale;

/**
 * A local AWIS API for tests, on a free port of this machine, that awis.api.url points at. It
 * answers GET /airports with {@link #body}, or with the HTTP error {@link #status}. Starting it
 * also empties the Realm stand-in, which lives as long as the test JVM.
 */
public final class AwisTestServer implements AutoCloseable {
    public volatile int status = 200;
    public volatile String body = "[]";
    private final HttpServer mServer;

    public AwisTestServer() throws IOException, ReflectiveOperationException {
        for (String name : new String[]{"STORE", "OPEN_INSTANCES"}) {
            Field field = Realm.class.getDeclaredField(name);
            field.setAccessible(true);
            Object store = field.get(null);
            synchronized (store) {
                (store instanceof Map ? ((Map<?, ?>) store).values() : (Collection<?>) store).clear();
            }
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/airports", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        mServer.start();
        System.setProperty("awis.api.url", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
    }

    /**
     * An airport's JSON, as the AWIS API gives it; its AWIS number is "02-" + ID.
     */
    public static String airport(String id, String location, double lat, double longitude) {
        return String.format(Locale.ROOT, "{\"state\":\"NSW\",\"location\":\"%s\",\"ID\":\"%s\",\"aws\":true,"
                + "\"awis_number\":\"02-%s\",\"awis_frequency\":\"120.5\",\"lat\":%s,\"long\":%s}",
                location, id, id, lat, longitude);
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
