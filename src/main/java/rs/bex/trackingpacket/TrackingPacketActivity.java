package rs.bex.trackingpacket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import rs.bex.connection.ConnectionDetector;
import rs.bex.web.R;

public class TrackingPacketActivity extends Activity {
	
	private EditText etNumberPacket;
	private ImageButton btnSubmit, btnContentClear;
	private static String brojPosiljke;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	private AsyncCallWS task;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trackingpacket);
		
		// Referenciraj glavni konteiner
		LinearLayout lMain = (LinearLayout) findViewById(R.id.layout_trackingpacket);
		
		// Setuj listener da sakrijem tastaturu za bilo koji dodir na ekranu
		lMain.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard(v);
				// Returning false leaves the touch unconsumed, so child views still receive it
				// after the keyboard is hidden.
				return false;
			}
		});
		
		// Referencraj edit text polje za unos broja posiljke
		etNumberPacket = (EditText) findViewById(R.id.edit_numberpacket);
		
		//=======================================================================================
		// BUTTON KOJI PRATI STATUS POSILJKE
		//=======================================================================================
		btnSubmit = (ImageButton) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Konekcija ka intrenetu
				cd = new ConnectionDetector(getApplicationContext());
				// Connectivity is checked on every tap rather than once in onCreate, so a
				// connection lost or regained while the screen is open is picked up.
				isInternetPresent = cd.isConnectingToInternet();
				
				if (isInternetPresent) {
					
					// Ako je polje za uneti broj popunjeno poslati zahtev ka webservisu
					if (etNumberPacket.getText().length() != 0 && etNumberPacket.getText().toString() != "") {
						
						// The number is kept in a static field, so its value is shared by every
						// instance of this activity.
						brojPosiljke = etNumberPacket.getText().toString();
						
						// Ako je sve ispravno, nastavi dalje
						task = new AsyncCallWS();
			            //Call execute 
			            task.execute(brojPosiljke);
			            
			            
					} else {
						
						// Izbetuj korisniku da je potrebno da unese broj posiljke
						showAlertDialog(TrackingPacketActivity.this, "Unesite broj pošiljke kako bi videli njen trenutni status.", "Uputstvo", true);
						
					}
					
				} else {
					
					// Poruka u alert dijalogu
					String connectionNo = getString(R.string.connection_no);
					String connectionTitle = getString(R.string.connection_title);
					
					// Ukoliko nije nadjena konekcija ka internetu ispisati neophodnu poruku
					showAlertDialog(TrackingPacketActivity.this, connectionNo, connectionTitle, true);
									
				}
			}
		});
		
		//=======================================================================================
		// BUTTON ZA BRISANJE UNETIH KARAKTERA U EDIT TEXT POLJU
		//=======================================================================================
		btnContentClear = (ImageButton) findViewById(R.id.btn_content_clear);
		btnContentClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Ciste se svi prethodno uneti karakteri u kontekst
				etNumberPacket.setText("");
				
			}
		});
		
		
		
	}
	
	@Override
	protected void onDestroy() {
		// An answer that comes after the screen is gone has no window to show it in.
		if (task != null)
			task.cancel(false);
		super.onDestroy();
	}
	
	//=======================================================================================
	// KLASA KOJA SE POZIVA PRI EVENT-U KLIKA NA DUGME BTNSUBMIT - PRATI STATUS POSILJKE
    //=======================================================================================
    private class AsyncCallWS extends AsyncTask<String, Void, String> {
 
    	/**
    	 * Built with the activity as context because a dialog needs a window. It is shown in
    	 * onPreExecute and dismissed in onPostExecute, both of which run on the UI thread.
    	 */
    	private ProgressDialog progress = new ProgressDialog(TrackingPacketActivity.this);
    	
		@Override
	    protected String doInBackground(String... params) {
			
			// This text is returned only if the service call throws, so the user always gets a
			// dialog, never an empty result.
			String response = "Greška. Pokušajte ponovo.";
			
			try {
				
				TrackingPacketService tp = new TrackingPacketService();
				// params[0] is the single number passed to execute.
				response = tp.getStatusPosiljke(params[0]);
				
	        } catch (Exception e) {
	        }
			
			return response;
	    }
	    
		/**
		 * Clearing the field after the dialog means each query needs the number typed again.
		 */
		@Override
	    protected void onPostExecute(String result) {
	    	
	    	// Zatvori progress bar
			progress.dismiss();
	    	
	    	// Naslov u alert dijalogu
	    	String title = getString(R.string.trackingpacket_title);
	    	
	    	// Ispisi alert sa komentarom
	    	showAlertDialog(TrackingPacketActivity.this, result, title, true);
			
			// Na kraju ocisti polje u koje je bio unet broj posiljke
			etNumberPacket.setText("");
	    	
	    }
	    
	    @Override
	    protected void onPreExecute() {
	        // Runs before doInBackground, so the progress dialog is up for the whole network call.
	        progress.setMessage("Sačekajte odgovor ...");
	        progress.show();
	    }
	    
	    @Override
	    protected void onProgressUpdate(Void... v) {
	    	
	    }
	}
    
  //=======================================================================================
  // METOD ZA PRIKAZIVANJE UPOZORENJA
  //=======================================================================================
  public void showAlertDialog(Context context, String message, String title, Boolean status) {
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	    
	    // set message and title
	    alertDialogBuilder.setMessage(message).setTitle(title);
	
	    // set button
	    alertDialogBuilder
	            .setPositiveButton("U REDU", new DialogInterface.OnClickListener() {
	                // The button only closes the dialog. No further action follows.
	                public void onClick(DialogInterface dialog, int id) {
	                }
	            });
	   
	 // create alert dialog
	    AlertDialog alertDialog = alertDialogBuilder.create();
	    
	    // show it
	    alertDialog.show();
	    
	    // The divider is looked up by name in the platform's own resources. Some themes have none,
	    // which is why the null check follows.
	    int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
	    View divider = alertDialog.findViewById(dividerId);
	    
	    // Promeni boju alert dijaloga
	    if (divider != null) {
	        divider.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
	    }
	   
	    
	}
	
	//=======================================================================================
	// METOD ZA SAKRIVANJE TASTATURE KADA IMAMO EVENT KLIKA NA EKRAN VAN EDITTEXTA
	//=======================================================================================
	protected void hideKeyboard(View view)
	{
	    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
	    in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
