/*
 * First startup step on the splash screen. On a background thread it posts the API token and a
 * platform id, parses the XML reply with a SAX reader, and Base64-decodes the two returned values
 * into the splash's domain and share key. On the UI thread it commits both to preferences and only
 * then starts CategoriesLoadTask, which builds its URL from the stored domain. Retry in the
 * category failure dialog restarts here, so the domain is fetched again on each retry.
 */
package unnamed;

import android.os.AsyncTask;

import com.belvarex.lebanonsouq.Splash;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class DomainFetchTask extends AsyncTask<Object, Object, Object> {

	final Splash splash;

	public DomainFetchTask(final Splash splash) {
		this.splash = splash;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the server response
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
			}
			HostingParser domainParser = new HostingParser();
			xr.setContentHandler(domainParser);

			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

			HttpClient httpclient = AppUtils.createHttpClient();
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("secret", AppUtils.getApiToken()));
			nameValuePairs.add(new BasicNameValuePair("platformId", "1"));
			HttpPost post =
					new HttpPost(
							"https://api.market.example/market/getDomain.php?");
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

			HttpResponse response = httpclient.execute(post);
			InputStream content = response.getEntity().getContent();
			xr.parse(new InputSource(content));
			content.close();
			// If either decode throws, the catch below leaves domain and shareKey with their
			// earlier values.
			this.splash.domainInfo = domainParser.info;

			this.splash.domain = AppUtils.decodeBase64(this.splash.domainInfo.first);
			this.splash.shareKey = AppUtils.decodeBase64(this.splash.domainInfo.second);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// This runs whether or not the fetch succeeded; the category load's empty-list check
			// then decides between the main screen and the retry dialog.
			this.splash.editor.putString("DOMAIN_KEY", this.splash.domain);
			this.splash.editor.putString("SHARE_KEY", this.splash.shareKey);
			// commit writes synchronously, so the domain is in preferences before
			// CategoriesLoadTask reads it.
			this.splash.editor.commit();
			new CategoriesLoadTask(this.splash).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
