/*
 * Shows a centre's title, address, phone and contact person in four text views, and fills them
 * only when the intent's CENTAR extra is KONTAKT.
 */
package rs.bex.contact;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import rs.bex.web.R;

/**
 * Details of the centre named by the CENTAR extra. The map passes only KONTAKT, the contact centre.
 */
public class ContactDetailsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_details);

		TextView contactTitle = (TextView) findViewById(R.id.contactTitle);
		TextView contactAddress = (TextView) findViewById(R.id.contactAddress);
		TextView contactPhone = (TextView) findViewById(R.id.contactPhone);
		TextView contactPerson = (TextView) findViewById(R.id.contactPerson);

		// Calling equals on the literal turns an absent extra into false rather than a
		// NullPointerException. With any other value the views keep the text the layout gives
		// them.
		if ("KONTAKT".equals(getIntent().getStringExtra("CENTAR"))) {
			contactTitle.setText("Kontakt centar");
			contactAddress.setText("Adresa: \nPančevački put 60 11060 Beograd");
			contactPhone.setText("Telefon: nije naveden");
			contactPerson.setText("Kontakt osoba: nije navedena");
		}
	}
}
