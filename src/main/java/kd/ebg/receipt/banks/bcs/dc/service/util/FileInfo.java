/*
 * Holds three raw string values from one detail record: serial number, debit/credit flag and
 * amount, which are fields 5, 23 and 24 of that record.
 */
package kd.ebg.receipt.banks.bcs.dc.service.util;

public class FileInfo {
    /**
     * 前置流水号
     */
    private String HOST_SERIAL_NO;

    /**
     * 借贷标识
     */
    private String CRDR_FLAG;

    /**
     * 发生额
     */
    private String AMT;

    public String getHOST_SERIAL_NO() {
        return HOST_SERIAL_NO;
    }

    public void setHOST_SERIAL_NO(String HOST_SERIAL_NO) {
        this.HOST_SERIAL_NO = HOST_SERIAL_NO;
    }

    public String getCRDR_FLAG() {
        return CRDR_FLAG;
    }

    public void setCRDR_FLAG(String CRDR_FLAG) {
        this.CRDR_FLAG = CRDR_FLAG;
    }

    public String getAMT() {
        return AMT;
    }

    public void setAMT(String AMT) {
        this.AMT = AMT;
    }
}
