package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the domain reply, <hosting domain="..." key="..."/>, both values in Base64.
 */
final class HostingParser extends DefaultHandler {

	PairHolder info;

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("hosting".equals(localName) || "hosting".equals(qName)) {
			info = new PairHolder();
			info.first = attributes.getValue("domain");
			info.second = attributes.getValue("key");
		}
	}
}
