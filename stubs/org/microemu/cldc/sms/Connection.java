// Stand-in for the SMS network, which no registry serves: MicroEmulator's Connector.open("sms://...")
// instantiates org.microemu.cldc.sms.Connection, and this class carries text messages over
// loopback TCP. "sms://:PORT" listens on 127.0.0.1:PORT; "sms://NUMBER:PORT" sends to it.
// The sending phone's own number is the system property "sms.number" (default "5550100").
package org.microemu.cldc.sms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.LinkedList;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private static final String PREFIX = "sms://";
    private static final int TIMEOUT_MS = 5000;

    private String number;      // null in server mode
    private int port;
    private ServerSocket server; // server mode only
    private MessageListener listener;
    private volatile boolean closed;
    private final LinkedList<Message> queue = new LinkedList<Message>();

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        String[] parts = parse(name);
        number = parts[0].length() == 0 ? null : parts[0];
        port = Integer.parseInt(parts[1]);
        if (number == null) {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(new Runnable() {
                public void run() {
                    acceptLoop();
                }
            }, "sms-listener-" + port);
            t.setDaemon(true);
            t.start();
        }
        return this;
    }

    /** Splits "sms://[NUMBER]:PORT" into {NUMBER or "", PORT}; IllegalArgumentException if malformed. */
    private static String[] parse(String address) {
        if (address == null || !address.startsWith(PREFIX)) {
            throw new IllegalArgumentException("not an sms:// address: " + address);
        }
        String rest = address.substring(PREFIX.length());
        int colon = rest.indexOf(':');
        if (colon < 0) {
            throw new IllegalArgumentException("missing port: " + address);
        }
        String num = rest.substring(0, colon);
        String portText = rest.substring(colon + 1);
        String digits = num.startsWith("+") ? num.substring(1) : num;
        if ((num.length() > 0 && !isDigits(digits)) || !isDigits(portText) || portText.length() > 5
                || Integer.parseInt(portText) > 65535) {
            throw new IllegalArgumentException("malformed sms address: " + address);
        }
        return new String[] {num, portText};
    }

    private static boolean isDigits(String s) {
        if (s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            Message msg;
            try (Socket s = server.accept()) {
                s.setSoTimeout(TIMEOUT_MS);
                DataInputStream in = new DataInputStream(s.getInputStream());
                String sender = in.readUTF();
                long time = in.readLong();
                String text = in.readUTF();
                msg = new Text(PREFIX + sender + ":" + port, new Date(time), text);
            } catch (IOException e) {
                continue; // server socket closed (the loop ends) or a broken delivery (dropped)
            }
            MessageListener l;
            synchronized (queue) {
                queue.addLast(msg);
                queue.notifyAll();
                l = listener;
            }
            if (l != null) {
                try {
                    l.notifyIncomingMessage(this);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Message newMessage(String type) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("unsupported message type: " + type);
        }
        return new Text(number == null ? null : PREFIX + number + ":" + port, null, null);
    }

    public void send(Message msg) throws IOException, InterruptedIOException {
        if (msg == null) {
            throw new NullPointerException("msg");
        }
        if (closed) {
            throw new IOException("connection closed");
        }
        // A server-mode connection refuses to send in this stub, whereas in JSR-120 a server
        // connection may also send messages to an address set on the message.
        if (number == null) {
            throw new IOException("cannot send on a server-mode connection");
        }
        if (!(msg instanceof TextMessage)) {
            throw new IllegalArgumentException("only text messages are supported");
        }
        String address = msg.getAddress() != null ? msg.getAddress() : PREFIX + number + ":" + port;
        int toPort = Integer.parseInt(parse(address)[1]);
        // The stub makes no length check on the text: JSR-120 send throws IllegalArgumentException
        // when a payload exceeds the protocol's maximum, while here only writeUTF's own limit of
        // 65535 encoded bytes applies.
        String text = ((TextMessage) msg).getPayloadText();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), toPort), TIMEOUT_MS);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeUTF(System.getProperty("sms.number", "5550100"));
            out.writeLong(System.currentTimeMillis());
            out.writeUTF(text == null ? "" : text);
            out.flush();
        }
    }

    public Message receive() throws IOException, InterruptedIOException {
        if (number != null) {
            throw new IOException("cannot receive on a client-mode connection");
        }
        synchronized (queue) {
            while (queue.isEmpty() && !closed) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException("receive interrupted");
                }
            }
            if (queue.isEmpty()) {
                throw new IOException("connection closed");
            }
            return queue.removeFirst();
        }
    }

    public void setMessageListener(MessageListener l) throws IOException {
        if (closed) {
            throw new IOException("connection closed");
        }
        if (number != null) {
            throw new IOException("cannot listen on a client-mode connection");
        }
        synchronized (queue) {
            listener = l;
        }
    }

    public void close() throws IOException {
        closed = true;
        synchronized (queue) {
            listener = null;
            queue.notifyAll();
        }
        if (server != null) {
            server.close(); // ends accept() and so the listening thread
        }
    }

    /** A text message: outgoing ones have no timestamp, incoming ones carry the sender's. */
    static final class Text implements TextMessage {
        private final String address;
        private final Date timestamp;
        private String text;

        Text(String address, Date timestamp, String text) {
            this.address = address;
            this.timestamp = timestamp;
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
