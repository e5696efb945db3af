/*
 * Checks the plug-in's metadata and settings: its bank version id, the order of its service
 * classes, the extra bank-login fields with their defaults and flags, the concurrent count read
 * from a system property, and the business config's last property item and postscript switch.
 * Tests that set a system property clear it in a finally block, because system properties are
 * shared by the whole JVM and would otherwise leak into later tests.
 */
package kd.ebg.receipt.banks.bcs.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bcs.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bcs.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

import org.junit.jupiter.api.Test;

class BcsDcMetaDataImplTest {

    @Test
    void bankVersionMetaData() {
        BcsDcMetaDataImpl metaData = new BcsDcMetaDataImpl();
        assertEquals("BCS_DC", metaData.getBankVersionMetaInfo().getBankVersionID());
        // The order is relied on: BcsDcExample casts the first service to BankReceiptFetchListImpl
        // and the second to BankReceiptDownloadImpl.
        assertEquals(List.of(BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class, FileReceiptImpl.class),
                metaData.getBizImplClasses());

        List<BankLoginConfig> login = metaData.getBankLoginExtraConfig();
        assertEquals(List.of("ACROSS", "frontProxy_Port", "frontProxyProtocol", "timeout"),
                login.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
        assertEquals(List.of("ACROSS", "2359", "http", "5"),
                login.stream().map(BankLoginConfig::getDefaultValue).collect(Collectors.toList()));
        // Index 1 is frontProxy_Port by the key order asserted above, and 65535 is the highest TCP
        // port number.
        assertTrue(login.get(1).isInteger());
        assertEquals(65535, login.get(1).getMaxValueNum());
        // Indexes 2 and 3 are frontProxyProtocol and timeout.
        assertTrue(login.get(2).isReadOnly() && login.get(3).isReadOnly());
    }

    @Test
    void concurrentCountComesFromItsSetting() {
        try {
            System.setProperty("BCS_DC_concurrentCount", "4");
            assertEquals(4, new BcsDcMetaDataImpl().getBankVersionMetaInfo().getConcurrentCount());
            System.setProperty("BCS_DC_concurrentCount", "four");
            // A value that is not a number is expected to give 0, not an exception.
            assertEquals(0, new BcsDcMetaDataImpl().getBankVersionMetaInfo().getConcurrentCount());
        } finally {
            System.clearProperty("BCS_DC_concurrentCount");
        }
    }

    @Test
    void summarySourceSetting() {
        List<PropertyConfigItem> items = new BankBusinessConfig().getAllPropertyConfigItems();
        // Exactly one item is expected beyond the bank's additional ones, and it comes last.
        assertEquals(new BankBusinessConfig().getBankAddtionalPropertyConfigItems().size() + 1, items.size());
        assertEquals("purpost", items.get(items.size() - 1).getCurrentValue());
        // False while HRXJB_CMP_DETAIL_EXP is unset, true once it is POSTSCRIPT.
        assertFalse(BankBusinessConfig.isPostscript2Exp());
        try {
            System.setProperty("HRXJB_CMP_DETAIL_EXP", "POSTSCRIPT");
            assertTrue(BankBusinessConfig.isPostscript2Exp());
        } finally {
            System.clearProperty("HRXJB_CMP_DETAIL_EXP");
        }
    }
}
