package kd.ebg.receipt.business.receipt.atom;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/**
 * Stand-in for the host platform's base of an atom: it carries the exchange with the bank's
 * server.
 */
public abstract class AbstractBankReceiptImpl implements IBankReceipt {

    /**
     * Sends pack(request) to the bank's server over TCP and gives parse(request, reply), the reply
     * being its 10-digit length prefix and the body of that many bytes.
     */
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        Charset charset = Charset.forName(factory.getCharset());
        try (Socket socket = factory.getConnection()) {
            socket.getOutputStream().write(pack(request).getBytes(charset));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[10];
            in.readFully(head);
            String length = new String(head, charset);
            byte[] body = new byte[Integer.parseInt(length)];
            in.readFully(body);
            return parse(request, length + new String(body, charset));
        } catch (IOException e) {
            throw new ReceiptException(e);
        }
    }

    /**
     * A hook for an atom to adjust the connection; the factory's settings stand by default.
     */
    public void configFactory(ConnectionFactory factory) {
    }
}
