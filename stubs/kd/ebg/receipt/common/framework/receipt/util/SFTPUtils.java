package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

/**
 * Stand-in for the host platform's SFTP client, on JSch; the bank's SFTP server comes from the
 * settings ebg.sftp.host, ebg.sftp.port, ebg.sftp.user and ebg.sftp.password.
 */
public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public boolean isAbort(ChannelSftp sftp) {
        return sftp == null || !sftp.isConnected();
    }

    public ChannelSftp getSftp() throws JSchException {
        Session session = new JSch().getSession(System.getProperty("ebg.sftp.user"),
                System.getProperty("ebg.sftp.host"), Integer.getInteger("ebg.sftp.port", 22));
        session.setPassword(System.getProperty("ebg.sftp.password"));
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(60_000);
        ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect(60_000);
        return sftp;
    }

    public boolean downloadSingleFile(String path, String fileName, String destFolder, ChannelSftp sftp)
            throws SftpException {
        sftp.cd(path);
        File dest = new File(destFolder, fileName);
        sftp.get(fileName, dest.getPath());
        return dest.isFile();
    }

    public void close(ChannelSftp sftp) {
        if (sftp != null) {
            sftp.disconnect();
            try {
                sftp.getSession().disconnect();
            } catch (JSchException e) {
                // the channel never had a session
            }
        }
    }
}
