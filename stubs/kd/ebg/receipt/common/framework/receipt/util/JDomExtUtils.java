package kd.ebg.receipt.common.framework.receipt.util;

import java.io.StringReader;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Stand-in for the host platform's extra JDOM helpers.
 */
public class JDomExtUtils {

    /**
     * Parses a reply that was already decoded from GBK.
     */
    public static Document str2DocGBK(String xml) {
        try {
            return new SAXBuilder().build(new StringReader(xml));
        } catch (Exception e) {
            throw new ReceiptException(e);
        }
    }

    public static Element getChildElement(Element parent, String name) {
        return parent.getChild(name);
    }
}
