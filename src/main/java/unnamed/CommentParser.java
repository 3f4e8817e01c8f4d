/*
 * SAX handler that turns each comment element into a QuintupleHolder and appends it to comments in
 * the order the reply lists them.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads <comment id="..." fbId="..." name="..." text="..." date="..."/> elements.
 */
final class CommentParser extends DefaultHandler {

	ArrayList<QuintupleHolder> comments = new ArrayList<QuintupleHolder>();

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Matching either localName or qName works with namespace-aware and plain parsers alike;
		// attributes absent from an element are left null.
		if ("comment".equals(localName) || "comment".equals(qName)) {
			QuintupleHolder comment = new QuintupleHolder();
			comment.first = attributes.getValue("id");
			comment.second = attributes.getValue("fbId");
			comment.third = attributes.getValue("name");
			comment.fourth = attributes.getValue("text");
			comment.fifth = attributes.getValue("date");
			comments.add(comment);
		}
	}
}
