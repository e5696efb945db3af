package kd.ebg.egf.common.utils.xml;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Stand-in for the host platform's JDOM helpers.
 */
public class JDomUtils {

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    /**
     * Writes the element as a document in the encoding, indented by indent (none when empty),
     * with its XML declaration unless omitDeclaration.
     */
    public static String e2Str(Element element, String indent, String encoding, boolean omitDeclaration) {
        Format format = (indent.isEmpty() ? Format.getCompactFormat() : Format.getPrettyFormat().setIndent(indent))
                .setEncoding(encoding).setOmitDeclaration(omitDeclaration);
        return new XMLOutputter(format).outputString(new Document(element.clone()));
    }

    public static String e2StrGBK(Element element) {
        return e2Str(element, "", "GBK", false);
    }

    /**
     * The named child, or a new empty element when there is none.
     */
    public static Element getUnNullChildElement(Element parent, String name) {
        Element child = parent.getChild(name);
        return child == null ? new Element(name) : child;
    }
}
