/*
 * SAX handler that turns each category element into a TripleHolder of id, English name and Arabic
 * name, appended in document order.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads <category id="..." en="..." ar="..."/> elements: id, English name, Arabic name.
 */
final class CategoryParser extends DefaultHandler {

	ArrayList<TripleHolder> categories = new ArrayList<TripleHolder>();

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Both names are checked so the match holds whether or not the parser is namespace aware;
		// a missing attribute is stored as null.
		if ("category".equals(localName) || "category".equals(qName)) {
			TripleHolder category = new TripleHolder();
			category.first = attributes.getValue("id");
			category.second = attributes.getValue("en");
			category.third = attributes.getValue("ar");
			categories.add(category);
		}
	}
}
