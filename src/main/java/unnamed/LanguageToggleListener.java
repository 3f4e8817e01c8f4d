/*
 * Language switch handler for the settings screen. It sets arabicSelected from the switch, shows a
 * toast, relabels two labels in the chosen language and applies the matching font to one of them.
 * It then saves the choice as CHECK_LANG and sends a language-change broadcast.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.belvarex.lebanonsouq.MySettings;

public final class LanguageToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final MySettings settings;

	public LanguageToggleListener(final MySettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The state is read from langSwitch rather than from the isChecked argument; the two agree
		// while langSwitch is the button this listener is attached to.
		if (this.settings.langSwitch.isChecked()) {
			this.settings.arabicSelected = true;
			Toast.makeText(this.settings.activity, "اللغة العربية مختارة", Toast.LENGTH_LONG).show();
			this.settings.changeLangLabel.setText("بدل اللغة");
			this.settings.versionLabel.setText("رقم الإصدار");
			AppUtils.applyFontA4(this.settings.changeLangLabel, this.settings.activity);
		} else {
			this.settings.arabicSelected = false;
			Toast.makeText(this.settings.activity, "English Language selected", Toast.LENGTH_LONG).show();
			this.settings.changeLangLabel.setText("Change Language");
			this.settings.versionLabel.setText("Version Number");
			AppUtils.applyFontH4(this.settings.changeLangLabel, this.settings.activity);
		}
		this.settings.prefsEditor.putBoolean("CHECK_LANG", this.settings.arabicSelected);
		this.settings.prefsEditor.commit();

		Intent myIntent = new Intent();
		myIntent.setAction("com.belvarex.changeLang");
		this.settings.activity.sendBroadcast(myIntent);
	}

}
