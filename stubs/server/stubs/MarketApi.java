/*
 * Stand-in for the market API server's logic (see StubServers): categories, listings with their
 * images, and comments, kept in memory and seeded from stubs/data.txt. Every reply is computed
 * from the stored data and the request.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarketApi {

	static final class Reply {
		final int status;
		final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** A stored record: its fields by name, as the XML replies carry them. */
	static final class Row extends HashMap<String, String> {
	}

	private String token = "", shareKey = "";
	private final List<Row> categories = new ArrayList<>(), listings = new ArrayList<>(), comments = new ArrayList<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private int lastId = 0;

	MarketApi(String stubsDir) throws Exception {
		for (String line : Files.readAllLines(Paths.get(stubsDir, "data.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			switch (f[0]) {
			case "token": token = f[1]; break;
			case "sharekey": shareKey = f[1]; break;
			case "category": categories.add(row("id", f[1], "en", f[2], "ar", f[3])); break;
			case "listing":
				listings.add(0, row("id", f[1], "fbId", f[2], "name", f[3], "categoryId", f[4], "title", f[5],
						"desc", f[6], "date", f[7], "image", f[8]));
				images.put(f[8], Files.readAllBytes(Paths.get(stubsDir, "images", f[8])));
				break;
			case "comment":
				comments.add(row("id", f[1], "listingId", f[2], "fbId", f[3], "name", f[4], "text", f[5], "date", f[6]));
				break;
			}
			if (f.length > 1 && f[1].matches("\\d+")) {
				lastId = Math.max(lastId, Integer.parseInt(f[1]));
			}
		}
	}

	static Row row(String... pairs) {
		Row r = new Row();
		for (int i = 0; i < pairs.length; i += 2) {
			r.put(pairs[i], pairs[i + 1]);
		}
		return r;
	}

	synchronized byte[] image(String name) {
		return images.get(name);
	}

	/** The listings stored now, newest first; for the tests' checks. */
	public synchronized List<Map<String, String>> listings() {
		return new ArrayList<Map<String, String>>(listings);
	}

	synchronized Reply handle(String api, Map<String, Object> form, String host) {
		String fbId = StubServers.text(form, "fbId");
		if (!token.equals(StubServers.text(form, "secret"))) {
			return new Reply(403, "wrong token");
		}
		switch (api) {
		case "getDomain.php":
			return new Reply(200, "<hosting domain=\"" + base64(host + "/market/") + "\" key=\"" + base64(shareKey) + "\"/>");
		case "getAllCategories.php":
			return new Reply(200, xml("categories", "category", categories, null));
		case "getListingsByCategory.php": {
			String category = StubServers.text(form, "categoryId");
			List<Row> found = new ArrayList<>();
			for (Row l : listings) {
				if (category.isEmpty() || category.equals(l.get("categoryId"))) {
					found.add(l);
				}
			}
			return new Reply(200, xml("listings", "listing", page(found, form), host));
		}
		case "getMyListings.php":
			return new Reply(200, xml("listings", "listing", where(listings, "fbId", fbId), host));
		case "addListing.php": {
			Object photo = form.get("uploaded");
			String title = StubServers.text(form, "title"), desc = StubServers.text(form, "desc");
			if (fbId.isEmpty() || title.isEmpty() || desc.isEmpty() || !(photo instanceof byte[])) {
				return new Reply(200, "no");
			}
			String id = String.valueOf(++lastId);
			images.put(id + ".jpg", (byte[]) photo);
			listings.add(0, row("id", id, "fbId", fbId, "name", StubServers.text(form, "name"), "categoryId",
					StubServers.text(form, "categoryId"), "title", title, "desc", desc, "date", LocalDate.now().toString(),
					"image", id + ".jpg"));
			return new Reply(200, id);
		}
		case "deleteListing.php":
			return new Reply(200, remove(listings, StubServers.text(form, "listingId"), fbId));
		case "getListingComments.php":
			return new Reply(200, xml("comments", "comment",
					page(where(comments, "listingId", StubServers.text(form, "listingId")), form), null));
		case "commentOnListing.php": {
			String listingId = StubServers.text(form, "listingId"), text = StubServers.text(form, "comment");
			if (fbId.isEmpty() || text.isEmpty() || where(listings, "id", listingId).isEmpty()) {
				return new Reply(200, "0");
			}
			comments.add(row("id", String.valueOf(++lastId), "listingId", listingId, "fbId", fbId, "name",
					StubServers.text(form, "name"), "text", text, "date", LocalDate.now().toString()));
			return new Reply(200, "1");
		}
		case "deleteComment.php":
			return new Reply(200, remove(comments, StubServers.text(form, "commentId"), fbId));
		default:
			return new Reply(404, "no such call");
		}
	}

	static List<Row> where(List<Row> rows, String field, String value) {
		List<Row> found = new ArrayList<>();
		for (Row r : rows) {
			if (value.equals(r.get(field))) {
				found.add(r);
			}
		}
		return found;
	}

	/** The rows from "start", at most "end" of them. */
	static List<Row> page(List<Row> rows, Map<String, Object> form) {
		int start = Integer.parseInt(StubServers.text(form, "start"));
		int count = Integer.parseInt(StubServers.text(form, "end"));
		return rows.subList(Math.min(start, rows.size()), Math.min(start + count, rows.size()));
	}

	/** Removes the row with that id when fbId wrote it: "1", else "0". */
	static String remove(List<Row> rows, String id, String fbId) {
		for (Row r : where(rows, "id", id)) {
			if (r.get("fbId").equals(fbId)) {
				rows.remove(r);
				return "1";
			}
		}
		return "0";
	}

	static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/** The rows as elements; a listing's image becomes its URL on this server. */
	static String xml(String root, String element, List<Row> rows, String host) {
		StringBuilder out = new StringBuilder("<" + root + ">");
		for (Row r : rows) {
			out.append('<').append(element);
			for (Map.Entry<String, String> field : r.entrySet()) {
				String value = field.getKey().equals("image") ? host + "/market/images/" + field.getValue() : field.getValue();
				out.append(' ').append(field.getKey()).append("=\"").append(value.replace("&", "&amp;")
						.replace("\"", "&quot;").replace("<", "&lt;")).append('"');
			}
			out.append("/>");
		}
		return out.append("</").append(root).append('>').toString();
	}
}
