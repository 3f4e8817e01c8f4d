/*
 * The start: runs the stub servers and launches Splash, the launcher activity, under Robolectric
 * as the device's launcher would, then lets the app run on by itself (domain lookup, categories,
 * Main). Prints what the main screen shows and saves its picture as target/main-screen.png.
 * Run it with: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarex.fixedtab.FixedTabsView;
import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.R;
import com.belvarex.lebanonsouq.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import unnamed.TripleHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	@Test
	public void launch() throws Exception {
		StubServers servers = new StubServers();
		try {
			Device.powerOn();
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			Main main = Device.open(splash, Main.class).get();
			LinearLayout left = main.listingsList.leftColumn;
			Device.waitFor(() -> left.getChildCount() > 0);
			try {
				Device.waitFor(() -> ((ImageView) left.getChildAt(0).findViewById(R.id.listingImage)).getDrawable() != null);
			} catch (AssertionError noImage) {
				System.out.println("(the first listing's image did not arrive)");
			}

			StringBuilder tabs = new StringBuilder();
			ViewGroup tabStrip = (FixedTabsView) main.findViewById(R.id.tabs);
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				if (tabStrip.getChildAt(i) instanceof TextView) {
					tabs.append(" [").append(((TextView) tabStrip.getChildAt(i)).getText()).append(']');
				}
			}
			System.out.println("Tabs:" + tabs);
			System.out.println("Category menu:");
			ViewGroup menu = Main.getMenuContainer(main);
			for (int i = 0; i < menu.getChildCount(); i++) {
				for (TripleHolder category : main.categories) {
					if (category.getFirst().equals(menu.getChildAt(i).getTag())) {
						System.out.println("  " + category.getSecond() + " / " + category.getThird());
					}
				}
			}
			System.out.println("Listings feed:");
			LinearLayout right = main.listingsList.rightColumn;
			for (int i = 0; i < left.getChildCount() + right.getChildCount(); i++) {
				View cell = (i % 2 == 0 ? left : right).getChildAt(i / 2);
				System.out.println("  " + ((TextView) cell.findViewById(R.id.listingTitle)).getText());
			}

			View screen = main.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture of the screen: target/main-screen.png");
		} finally {
			servers.stop();
		}
	}
}
