// Stand-in for the Bluetooth sports watch (a device): it is bonded on Robolectric's ShadowBluetoothAdapter,
// reads the app's commands from ShadowBluetoothSocket's output-stream sink and writes its messages into
// the socket's input-stream feeder, in the app's text protocol ("<cmd> <app id> <a> <b> <fields...>").
package com.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class Watch {

	public static final String APP_ID = "oviphone_apk";
	private static final byte[] CLOSE = new byte[0];

	private final BluetoothSocket socket;
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final List<byte[]> payloads = Collections.synchronizedList(new ArrayList<byte[]>());
	private final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<byte[]>();
	private volatile String[] sportsData;
	private volatile boolean closed;

	private Watch(BluetoothSocket socket) {
		this.socket = socket;
	}

	/** Bonds a watch with this Bluetooth name on the (enabled) default adapter and starts it. */
	public static Watch pair(String name) {
		ShadowBluetoothDevice.reset(); // a newly paired watch gets a socket of its own
		BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName(name);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		try {
			// Robolectric hands every RFCOMM caller the same socket until the next pairing, so this is the app's one
			Watch watch = new Watch(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
			watch.start();
			return watch;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void start() {
		Thread reader = new Thread(new Runnable() {
			public void run() {
				readCommands();
			}
		}, "Watch-reader");
		reader.setDaemon(true);
		reader.start();
		Thread writer = new Thread(new Runnable() {
			public void run() {
				writeMessages();
			}
		}, "Watch-writer");
		writer.setDaemon(true);
		writer.start();
	}

	/** Steps, km and calories that the watch reports (as gsensor_data) on each "gsensor_set ... 1". */
	public void setSportsData(int steps, String km, String calories) {
		sportsData = new String[] {String.valueOf(steps), km, calories};
	}

	/** Sends one raw message to the app, e.g. "find_phone oviphone_apk 0 0 1" or "8" (a MAP request). */
	public void send(String message) {
		outbox.add(message.getBytes(StandardCharsets.UTF_8));
	}

	/** Sends "<cmd> oviphone_apk 0 0 <fields...>". */
	public void sendCommand(String cmd, String... fields) {
		StringBuilder text = new StringBuilder(cmd).append(' ').append(APP_ID).append(" 0 0");
		for (String field : fields) {
			text.append(' ').append(field);
		}
		send(text.toString());
	}

	/** Ends the link: the app's reader sees the end of the stream. */
	public void disconnect() {
		outbox.add(CLOSE);
	}

	public boolean isConnected() {
		return socket.isConnected() && !closed;
	}

	/** Waits (idling the main looper) until the app has connected its socket. */
	public boolean awaitConnected(long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle();
			if (socket.isConnected()) {
				idle();
				return true;
			}
			pause();
		}
		return false;
	}

	/** Every command received from the app so far, as text "head payload". */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	public void clearReceived() {
		synchronized (received) {
			received.clear();
			payloads.clear();
		}
	}

	/** Waits (idling the main looper) for a received command that starts with prefix; null on timeout. */
	public String awaitReceived(String prefix, long timeoutMs) {
		int index = awaitIndex(prefix, timeoutMs);
		return index < 0 ? null : received.get(index);
	}

	/** The payload bytes of the first received command starting with prefix (e.g. "2 1 "); null on timeout. */
	public byte[] awaitPayload(String prefix, long timeoutMs) {
		int index = awaitIndex(prefix, timeoutMs);
		return index < 0 ? null : payloads.get(index);
	}

	private int awaitIndex(String prefix, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			idle();
			synchronized (received) {
				for (int i = 0; i < received.size(); i++) {
					if (received.get(i).startsWith(prefix)) {
						return i;
					}
				}
			}
			pause();
		} while (System.currentTimeMillis() < end);
		return -1;
	}

	private static void idle() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// one message a write, each after the app has read the one before, so no two run together
	private void writeMessages() {
		try {
			OutputStream feeder = shadowOf(socket).getInputStreamFeeder();
			InputStream appInput = socket.getInputStream();
			while (true) {
				byte[] message = outbox.take();
				if (message == CLOSE) {
					closed = true;
					feeder.close();
					return;
				}
				while (appInput.available() > 0) {
					Thread.sleep(10);
				}
				feeder.write(message);
				feeder.flush();
			}
		} catch (IOException e) {
			closed = true;
		} catch (InterruptedException e) {
			closed = true;
		}
	}

	private void readCommands() {
		InputStream sink = shadowOf(socket).getOutputStreamSink();
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!closed) {
			int count;
			try {
				count = sink.read(buffer);
			} catch (IOException e) {
				// the app's last writing thread ended; wait for the next write
				pause();
				continue;
			}
			if (count < 0) {
				return;
			}
			pending.write(buffer, 0, count);
			byte[] bytes = pending.toByteArray();
			int used = 0;
			int length;
			while ((length = parse(bytes, used)) > 0) {
				used += length;
			}
			pending.reset();
			pending.write(bytes, used, bytes.length - used);
		}
	}

	// takes one whole command from bytes at start; its length, or 0 while it is incomplete
	private int parse(byte[] bytes, int start) {
		int digits = start;
		if (digits < bytes.length && bytes[digits] == '-') {
			digits++;
		}
		while (digits < bytes.length && Character.isDigit(bytes[digits])) {
			digits++;
		}
		boolean numeric = digits > start && Character.isDigit(bytes[digits - 1]);
		String first = numeric ? new String(bytes, start, digits - start, StandardCharsets.US_ASCII) : null;
		int headTokens;
		if (!numeric) {
			headTokens = 5; // "<cmd> <app id> <a> <b> <payload byte count> "
		} else if (first.equals("2")) {
			headTokens = 3; // camera thumbnail "2 1 <byte count> "
		} else if (first.equals("-1")) {
			headTokens = 2; // camera failure "-1 0 "
		} else {
			// a bare answer such as the MAP reply "1"
			record(first, new byte[0]);
			return digits < bytes.length && bytes[digits] == ' ' ? digits - start + 1 : digits - start;
		}
		int end = start;
		String[] tokens = new String[headTokens];
		for (int i = 0; i < headTokens; i++) {
			int space = end;
			while (space < bytes.length && bytes[space] != ' ') {
				space++;
			}
			if (space >= bytes.length) {
				return 0;
			}
			tokens[i] = new String(bytes, end, space - end, StandardCharsets.UTF_8);
			end = space + 1;
		}
		int size = headTokens == 2 ? 0 : Integer.parseInt(tokens[headTokens - 1]);
		if (bytes.length - end < size) {
			return 0;
		}
		byte[] payload = Arrays.copyOfRange(bytes, end, end + size);
		String head = new String(bytes, start, end - start, StandardCharsets.UTF_8);
		record(head + new String(payload, StandardCharsets.UTF_8), payload);
		if (!numeric && tokens[0].equals("gsensor_set") && "1".equals(new String(payload, StandardCharsets.UTF_8))) {
			String[] data = sportsData;
			if (data != null) {
				sendCommand("gsensor_data", data);
			}
		}
		return end + size - start;
	}

	private void record(String text, byte[] payload) {
		synchronized (received) {
			received.add(text.trim());
			payloads.add(payload);
		}
	}
}
