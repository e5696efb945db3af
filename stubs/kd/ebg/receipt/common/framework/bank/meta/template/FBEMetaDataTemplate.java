package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.List;

/**
 * Stand-in for the host platform's base of a bank version's metadata: it keeps what
 * baseConfigInit and metaDataInit set.
 */
public abstract class FBEMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    public abstract void baseConfigInit();

    public abstract void metaDataInit();

    public void setExchangeProtocol(String exchangeProtocol) {
        this.exchangeProtocol = exchangeProtocol;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyNames(List<String> keyNames) {
        this.keyNames = keyNames;
    }

    @Override
    public String toString() {
        return bankVersionID + " " + bankVersionName + " (" + bankName + ", " + bankShortName + ", " + description
                + ", " + keyNames + "): " + exchangeProtocol + ", " + charSet + ", timeout " + timeOut;
    }
}
