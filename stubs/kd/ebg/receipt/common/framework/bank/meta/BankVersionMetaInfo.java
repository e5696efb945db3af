package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

/**
 * Stand-in for the host platform's identity of a bank version; builder() gives an instance whose
 * setters chain, and build() hands it over.
 */
public class BankVersionMetaInfo {
    private String bankShortName;
    private String bankName;
    private String bankVersionID;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;
    private int concurrentCount;

    public static BankVersionMetaInfo builder() {
        return new BankVersionMetaInfo();
    }

    public BankVersionMetaInfo bankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
        return this;
    }

    public BankVersionMetaInfo bankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public BankVersionMetaInfo bankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
        return this;
    }

    public BankVersionMetaInfo bankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
        return this;
    }

    public BankVersionMetaInfo description(String description) {
        this.description = description;
        return this;
    }

    public BankVersionMetaInfo keyNames(List<String> keyNames) {
        this.keyNames = keyNames;
        return this;
    }

    public BankVersionMetaInfo concurrentCount(int concurrentCount) {
        this.concurrentCount = concurrentCount;
        return this;
    }

    public BankVersionMetaInfo build() {
        return this;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public int getConcurrentCount() {
        return concurrentCount;
    }
}
