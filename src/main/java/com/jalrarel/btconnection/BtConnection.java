package com.jalrarel.btconnection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.jalrarel.util.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth link to the watch: an RFCOMM (SPP) socket to the bonded watch and a reader thread.
 * Each read from the watch is one message, but a gsensor_step_record_data message is gathered over
 * reads until all its records are there (token 4 counts them, 8 numbers each). A message is reported
 * as the broadcast BT_CONNECTION_CHANGED
 * with EXTRA_TYPE 5 (MAP request) when its first token is a number, 6 (version request) when it
 * is "fp_version", else 4 (data). Connecting reports type 1, losing the link type 2.
 */
public class BtConnection implements Runnable {

	private static final String TAG = "BtConnection";
	private static final String ACTION = "com.jalrarel.connection.BT_CONNECTION_CHANGED";
	/**
	 * The standard Serial Port Profile UUID; the watch's RFCOMM service is looked up by it.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// the watch reported OPT_BAND in its version_data
	public static boolean IS_BAND_VERSION = false;
	// a watch session is up (set by MainService on the connection reports)
	public static boolean active = false;

	private final Context context;
	private BluetoothDevice device;
	private BluetoothSocket socket;
	private OutputStream outputStream;
	private String deviceName;
	/**
	 * Volatile because the reader thread sets it while write() and isConnected() read it from
	 * other threads.
	 */
	private volatile boolean connected = false;
	private boolean connecting = false;

	public BtConnection(Context context) {
		this.context = context;
	}

	// connects to the bonded watch on a new thread, unless connected or connecting already
	public synchronized void connect() {
		if (connected || connecting) {
			return;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			AppLog.log(TAG, "connect(), Bluetooth is off");
			return;
		}
		Set<BluetoothDevice> bonded = adapter.getBondedDevices();
		if (bonded == null || bonded.isEmpty()) {
			AppLog.log(TAG, "connect(), no bonded device");
			return;
		}
		// With several bonded devices, the set's iteration order decides which one is dialed.
		device = bonded.iterator().next();
		// Set before the thread starts, so a second connect() returns early while this one is
		// still dialing.
		connecting = true;
		new Thread(this, TAG).start();
	}

	@Override
	public void run() {
		InputStream inputStream;
		try {
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			AppLog.log(TAG, "run(), connect failed: " + e.getMessage());
			// The socket may exist without being connected, so it is closed on every failed
			// attempt.
			closeSocket();
			synchronized (this) {
				connecting = false;
			}
			return;
		}
		// Both flags change under one lock, so connect() never sees a moment with neither set.
		synchronized (this) {
			connecting = false;
			connected = true;
		}
		AppLog.log(TAG, "run(), connected to " + getName());
		report(1, null);
		byte[] buffer = new byte[4096];
		// Holds a step-record message that is still short of records; empty otherwise.
		byte[] pending = new byte[0];
		try {
			int count;
			// A read of -1 (stream closed) ends the loop, and the link is reported lost below.
			while ((count = inputStream.read(buffer)) > 0) {
				// New bytes go after the held ones, so tokens are counted over the whole message
				// so far.
				byte[] data = Arrays.copyOf(pending, pending.length + count);
				System.arraycopy(buffer, 0, data, pending.length, count);
				String[] tokens = new String(data, "UTF-8").trim().split(" ");
				AppLog.log(TAG, "run(), received " + count + " bytes: " + tokens[0]);
				// For example, token 4 being "2" needs 5 + 8 * 2 = 21 tokens; with fewer, the
				// bytes are held for the next read.
				if (tokens[0].equals("gsensor_step_record_data")
						&& (tokens.length < 5 || tokens.length < 5 + 8 * Integer.parseInt(tokens[4]))) {
					pending = data;
					continue;
				}
				pending = new byte[0];
				if (tokens[0].matches("-?\\d+")) {
					report(5, data);
				} else if (tokens[0].equals("fp_version")) {
					report(6, data);
				} else {
					report(4, data);
				}
			}
		} catch (IOException e) {
			AppLog.log(TAG, "run(), read failed: " + e.getMessage());
		}
		// Cleared before the socket closes, so write() stops using the stream first.
		connected = false;
		closeSocket();
		AppLog.log(TAG, "run(), connection lost");
		report(2, null);
	}

	private void report(int type, byte[] data) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("EXTRA_TYPE", type);
		if (data != null) {
			intent.putExtra("EXTRA_DATA", data);
		}
		context.sendBroadcast(intent);
	}

	private void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				AppLog.log(TAG, "closeSocket(), " + e.getMessage());
			}
		}
	}

	// writes to the watch; false when there is no link or the write fails
	public boolean write(byte[] data) {
		if (!connected) {
			AppLog.log(TAG, "write(), not connected");
			return false;
		}
		try {
			outputStream.write(data);
			outputStream.flush();
			return true;
		} catch (IOException e) {
			AppLog.log(TAG, "write(), failed: " + e.getMessage());
			return false;
		}
	}

	public boolean isConnected() {
		return connected;
	}

	// the name given with setDeviceName, else the watch's Bluetooth name
	public String getName() {
		if (deviceName != null) {
			return deviceName;
		}
		if (device != null && device.getName() != null) {
			return device.getName();
		}
		return "";
	}

	public void setDeviceName(String name) {
		deviceName = name;
	}
}
