/*
 * Describes the one setting this bank version adds, which chooses whether a transaction detail's
 * summary is taken from the bank's purpost field or from its postscript field, with purpost as the
 * default. getAllPropertyConfigItems appends this item to the list that
 * getBankAddtionalPropertyConfigItems returns. isPostscript2Exp reads the item's current value so
 * other code can branch on the choice.
 */
package kd.ebg.receipt.banks.bcs.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.bcs.dc.constant.BcsDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfigType;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public String getBankVersionID() {
        return BcsDcConstants.VERSION_ID;
    }

    //交易明细摘要字段取值
    private static final PropertyConfigItem HRXJB_CMP_DETAIL_EXP = PropertyConfigItem.builder()
            .key("HRXJB_CMP_DETAIL_EXP")
            .name(ResManager.loadKDString("交易明细摘要字段取值", "BankBusinessConfig_0", "ebg-receipt-banks-bcs-dc", new Object[0])).desc(ResManager.loadKDString("交易明细摘要取值", "BankBusinessConfig_6", "ebg-receipt-banks-bcs-dc", new Object[0]) + "\n" +
                    ResManager.loadKDString("1)摘要：获取银行摘要(purpost)，默认方式", "BankBusinessConfig_7", "ebg-receipt-banks-bcs-dc", new Object[0]) + "\n" +
                    ResManager.loadKDString("2)附言：获取银行附言(postscript)", "BankBusinessConfig_8", "ebg-receipt-banks-bcs-dc", new Object[0]) + "\n")
            .sourceNames(Lists.newArrayList(ResManager.loadKDString("摘要", "BankBusinessConfig_4", "ebg-receipt-banks-bcs-dc", new Object[0]),
                    ResManager.loadKDString("附言", "BankBusinessConfig_5", "ebg-receipt-banks-bcs-dc", new Object[0])))
            .sourceValues(Lists.newArrayList("purpost", "postscript"))
            .defaultValues(Lists.newArrayList("purpost"))
            .type(BankPropertyConfigType.COMMON_PARAM.getName()).build();

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        List<PropertyConfigItem> allPropertyConfigItems = getBankAddtionalPropertyConfigItems();
        allPropertyConfigItems.add(HRXJB_CMP_DETAIL_EXP);
        return allPropertyConfigItems;
    }


    /**
     * True only when the current value is "postscript" in any letter case; the default "purpost",
     * any other text, or null gives false.
     */
    public static boolean isPostscript2Exp() {
        return "postscript".equalsIgnoreCase(HRXJB_CMP_DETAIL_EXP.getCurrentValue());
    }
}
