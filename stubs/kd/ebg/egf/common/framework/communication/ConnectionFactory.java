package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for the host platform's connection factory: the bank server's host and port come from
 * the settings ebg.bank.host and ebg.bank.port.
 */
public class ConnectionFactory {

    public String getCharset() {
        return "GBK";
    }

    public Socket getConnection() throws IOException {
        Socket socket = new Socket(System.getProperty("ebg.bank.host"), Integer.getInteger("ebg.bank.port"));
        socket.setSoTimeout(60_000);
        return socket;
    }
}
