/*
 * Screen with a single button that opens ContactActivity.
 */
package rs.bex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import rs.bex.contact.ContactActivity;
import rs.bex.web.R;

public class NewsActivity extends Activity {

	Button btnKontakt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		
		// The layout must contain btn_kontakt, because a null result here makes the next call
		// throw a NullPointerException.
		btnKontakt = (Button) findViewById(R.id.btn_kontakt);
		
		btnKontakt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Open the contact screen.
				Intent callKontaktActivity = new Intent(getApplicationContext(), ContactActivity.class);
				startActivity(callKontaktActivity);
			}
		});
	}

}
