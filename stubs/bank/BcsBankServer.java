package bank;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for Bank of Changsha's direct-connect server, which can't be had here. It answers from
 * a ledger file (UTF-8, one transaction a line, "|"-separated in the bank's record layout: field 0
 * the account, 1 the date as yyyyMMdd, 5 the host serial number, 23 the debit/credit flag, 24 the
 * amount, every line as wide). Requests come over TCP on loopback, framed as a 10-digit length,
 * two flag digits and the GBK XML, and are answered in the same framing; the files it pushes are
 * written to its push folder, which it also serves over SFTP. Its ports are the settings
 * bcs.bank.port and bcs.bank.sftpPort (default: any free port).
 */
public class BcsBankServer implements Closeable {
    private static final Charset GBK = Charset.forName("GBK");
    private static final int ACNO = 0;
    private static final int DATE = 1;
    private static final int HOST_SERIAL_NO = 5;

    private final List<String[]> ledger = new ArrayList<>();
    private final Path pushFolder;
    private final int inlineMax;
    private final ServerSocket server;
    private final SshServer sftp;

    /**
     * Starts serving the ledger; a detail query with more than inlineMax records is answered by a
     * summary file, and the SFTP login is sftpUser with sftpPassword.
     */
    public BcsBankServer(Path ledgerFile, Path pushFolder, int inlineMax, String sftpUser, String sftpPassword)
            throws IOException {
        for (String line : Files.readAllLines(ledgerFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                ledger.add(line.split("\\|", -1));
            }
        }
        this.pushFolder = pushFolder;
        this.inlineMax = inlineMax;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = new ServerSocket(Integer.getInteger("bcs.bank.port", 0), 50, loopback);
        Thread thread = new Thread(this::serve, "bcs-bank");
        thread.setDaemon(true);
        thread.start();

        sftp = SshServer.setUpDefaultServer();
        sftp.setHost(loopback.getHostAddress());
        sftp.setPort(Integer.getInteger("bcs.bank.sftpPort", 0));
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) -> sftpUser.equals(user)
                && sftpPassword.equals(password));
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(pushFolder));
        sftp.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int getSftpPort() {
        return sftp.getPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        sftp.stop(true);
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] length = new byte[10];
                in.readFully(length);
                Element reply;
                try {
                    byte[] body = new byte[Integer.parseInt(new String(length, GBK))];
                    in.readFully(body);
                    // the encryption flag and the reserved digit come before the XML
                    String xml = new String(body, GBK).substring(2);
                    reply = answer(new SAXBuilder().build(new StringReader(xml)).getRootElement());
                } catch (JDOMException | RuntimeException e) {
                    reply = reply("1", "E001", "报文格式错误：" + e.getMessage(), "0");
                }
                String xml = new XMLOutputter(Format.getCompactFormat().setEncoding("GBK"))
                        .outputString(new Document(reply));
                byte[] out = ("00" + xml).getBytes(GBK);
                socket.getOutputStream().write(String.format("%010d", out.length).getBytes(GBK));
                socket.getOutputStream().write(out);
            } catch (IOException e) {
                // the socket was closed, or the client went away
            }
        }
    }

    private Element answer(Element request) throws IOException {
        String trCode = request.getChild("head").getChildTextTrim("tr_code");
        Element body = request.getChild("body");
        String acno = body.getChildTextTrim("acno");
        List<String[]> records = ledger.stream().filter(r -> r[ACNO].equals(acno)).collect(Collectors.toList());
        if (records.isEmpty()) {
            return reply("1", "E002", "账号不存在：" + acno, "0");
        }
        if ("200110".equals(trCode)) {
            return detail(records, body.getChildTextTrim("start_date"), body.getChildTextTrim("end_date"));
        }
        if ("200218".equals(trCode)) {
            return receipt(records, body.getChildTextTrim("host_serial_no"));
        }
        return reply("1", "E003", "不支持的交易码：" + trCode, "0");
    }

    private Element detail(List<String[]> records, String startDate, String endDate) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add(IntStream.range(0, records.get(0).length).mapToObj(i -> "field" + i)
                .collect(Collectors.joining("|")));
        for (String[] record : records) {
            if (record[DATE].compareTo(startDate) >= 0 && record[DATE].compareTo(endDate) <= 0) {
                lines.add(String.join("|", record));
            }
        }
        int recordNum = lines.size() - 1;
        boolean inline = recordNum <= inlineMax;
        Element reply = reply("0", "0000", "交易成功", inline ? "0" : "1");
        Element body = reply.getChild("body");
        add(body, "record_num", String.valueOf(recordNum));
        if (inline) {
            add(body, "field_num", String.valueOf(records.get(0).length));
            add(body, "serial_record", String.join("|", lines));
        } else {
            String fileName = "DETAIL_" + records.get(0)[ACNO] + "_" + startDate + "_" + endDate + ".txt";
            Files.write(pushFolder.resolve(fileName), String.join("\n", lines).getBytes(GBK));
            add(body, "file_name", fileName);
        }
        return reply;
    }

    private Element receipt(List<String[]> records, String hostSerialNo) throws IOException {
        for (String[] record : records) {
            if (record[HOST_SERIAL_NO].equals(hostSerialNo)) {
                String fileName = "RECEIPT_" + record[ACNO] + "_" + hostSerialNo + ".txt";
                Files.write(pushFolder.resolve(fileName), String.join("|", record).getBytes(GBK));
                Element reply = reply("0", "0000", "交易成功", "1");
                add(reply.getChild("body"), "ReportFileName", fileName);
                return reply;
            }
        }
        return reply("1", "E004", "流水号不存在：" + hostSerialNo, "0");
    }

    private static Element reply(String succFlag, String retCode, String retInfo, String fileFlag) {
        Element ap = new Element("ap");
        Element head = add(ap, "head", null);
        add(head, "succ_flag", succFlag);
        add(head, "ret_code", retCode);
        add(head, "ret_info", retInfo);
        add(head, "ext_info", "");
        add(head, "file_flag", fileFlag);
        add(ap, "body", null);
        return ap;
    }

    private static Element add(Element parent, String name, String text) {
        Element child = new Element(name).setText(text);
        parent.addContent(child);
        return child;
    }
}
