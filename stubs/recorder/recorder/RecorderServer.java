// Stand-in for the automation recorder, which can't be had here (see the class comment).
package recorder;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the automation recorder, the desktop tool that the device's automation library
 * connects to over a websocket: it takes the device's DeviceInit, Record, jasmineEvent and
 * jasmineResult messages and sends the Record and Play (with a script) events. (Its Stop event
 * ends the device's app, so it is never sent here.) Listens on this machine only.
 */
public class RecorderServer extends WebSocketServer {
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<JSONObject>();
    private volatile WebSocket device;

    public RecorderServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        device = connection;
    }

    @Override
    public void onMessage(WebSocket connection, String message) {
        try {
            received.add(new JSONObject(message));
        } catch (JSONException e) {
            System.err.println("[recorder] not JSON: " + message);
        }
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        if (connection == device) {
            device = null;
        }
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
        System.err.println("[recorder] " + e);
    }

    @Override
    public void onStart() {
    }

    /**
     * The next message from the device, or null after the timeout.
     */
    public JSONObject next(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The next message of a type from the device, skipping others, or null after the timeout.
     */
    public JSONObject next(String messageType, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        for (JSONObject message; (message = next(end - System.currentTimeMillis())) != null; ) {
            if (messageType.equals(message.optString("messageType"))) {
                return message;
            }
        }
        return null;
    }

    public void record() {
        send("Record", null);
    }

    public void play(String script) {
        send("Play", script);
    }

    private void send(String action, String script) {
        try {
            JSONObject data = new JSONObject().put("Action", action);
            if (script != null) {
                data.put("AutomationScript", script);
            }
            device.send(new JSONObject().put("messageType", "Event").put("messageData", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
