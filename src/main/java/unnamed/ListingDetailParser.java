package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads <listing .../> elements into OctetHolders: first id, second author's Facebook id, third
 * category id, fourth title, fifth description, sixth image URL, seventh date, eighth author's
 * name.
 */
final class ListingDetailParser extends DefaultHandler {

	ArrayList<OctetHolder> listings = new ArrayList<OctetHolder>();

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("listing".equals(localName) || "listing".equals(qName)) {
			OctetHolder listing = new OctetHolder();
			listing.first = attributes.getValue("id");
			listing.second = attributes.getValue("fbId");
			listing.third = attributes.getValue("categoryId");
			listing.fourth = attributes.getValue("title");
			listing.fifth = attributes.getValue("desc");
			listing.sixth = attributes.getValue("image");
			listing.seventh = attributes.getValue("date");
			listing.eighth = attributes.getValue("name");
			listings.add(listing);
		}
	}
}
