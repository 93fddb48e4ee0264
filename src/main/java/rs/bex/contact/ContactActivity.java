/*
 * Shows a map of regional centres and parcel shops and turns a tap on it into a contact dialog.
 * onCreate registers the activity as the touch listener of the visible map image. onTouch accepts
 * the press, and on release reads, through getHotspotColor, the pixel at the same point in a
 * second image whose areas are painted in distinct colors. A matched color opens an address dialog
 * built by showAlertDialog, while the black area starts ContactDetailsActivity instead. A tap on
 * any other color opens nothing.
 */
package rs.bex.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import rs.bex.web.R;

public class ContactActivity extends Activity implements View.OnTouchListener {
	
	ImageButton kontakt;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		ImageView imageView = (ImageView) findViewById(R.id.image_map);
		// If the layout lacks image_map, no listener is set and taps on the map do nothing.
		if (imageView != null) {
			imageView.setOnTouchListener(this);
		}		
		toast("Kliknite na grad za koji želite da pogledate kontakt detalje.");
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Stays false for any action other than down and up, such as a move or a cancel, so those
		// events go on to the view's own handling.
		boolean result = false;
    	
    	final int action = event.getAction();
    	final int evX = (int) event.getX();
    	final int evY = (int) event.getY();
    	
    	// The touched view is the map itself, and findViewById on a view also matches the view's
    	// own id, so img is null only if this listener sits on a view without that id.
    	ImageView img = (ImageView) view.findViewById(R.id.image_map);
    	if (img == null) 
    		return false;
    	
    	switch (action) {
			// Claiming the down event is required: a listener that returns false for ACTION_DOWN
			// gets no later events of that gesture, so the ACTION_UP branch would never run.
			case MotionEvent.ACTION_DOWN:   
				result = true;
				break;
	        // The dialog opens on release rather than on press, using the release point, which is
	        // measured from the map view's top-left corner.
	        case MotionEvent.ACTION_UP: 
	        	// A finger lifted outside the map is no tap, and its point lies outside the color key.
	        	if (evX < 0 || evY < 0 || evX >= view.getWidth() || evY >= view.getHeight())
	        		break;
	        	// The color of the hidden hotspot image under the touch point tells which area was hit.
	        	int touchColor = getHotspotColor(R.id.image_map_areas, evX, evY);
	        	
	    		// SUBOTICA
	    		if (Color.red(touchColor) == 255 && Color.green(touchColor) == 255 && Color.blue(touchColor) == 255) {
	    			 // The branches are tested in order and the first exact match on red, green
	    			 // and blue wins; alpha is ignored. The title names the area and the message
	    			 // holds its address lines.
	    			 showAlertDialog(ContactActivity.this, "Adresa: " + "\nDušana Krnajskog bb, 24000 Subotica", "Regionalni centar SUBOTICA", true);
	    		// NOVI SAD
		    	} else if (Color.red(touchColor) == 106 && Color.green(touchColor) == 80 && Color.blue(touchColor) == 155) {
		    		 // The address, parcel shop and opening hours are joined with line breaks, and
		    		 // a blank line separates the centre from its shop.
		    		 showAlertDialog(ContactActivity.this, "Adresa: " + "\nRumenački put bb, 21000 Novi Sad " + 
		    				 "\n\nPaket shop: \nKisačka 44, 21000 Novi Sad\nRadno vreme: 11h-19h", "Regionalni centar NOVI SAD", true);
	    		// ZRENJANIN
		    	} else if (Color.red(touchColor) == 0 && Color.green(touchColor) == 0 && Color.blue(touchColor) == 255) {
		    		 showAlertDialog(ContactActivity.this, "Adresa: " + "\nPere Dobrinovića bb, 23000 Zrenjanin", "Regionalni centar ZRENJANIN", true);
	    		// ŠABAC
		    	} else if (Color.red(touchColor) == 0 && Color.green(touchColor) == 159 && Color.blue(touchColor) == 60) {
		    		 showAlertDialog(ContactActivity.this, "Adresa: " + "\nKralja Milutina 146, 15000 Šabac", "BEX regionalni centar ŠABAC", true);
		    	// BEOGRAD
		    	} else if (Color.red(touchColor) == 255 && Color.green(touchColor) == 255 && Color.blue(touchColor) == 0) {
		    		 showAlertDialog(ContactActivity.this, "Adresa: " + "\nPančevački put 60 11060 Beograd " + 
		    				 "\n\nPaket shop: \nStaro sajmište 29, 11070 Novi Beograd\nRadno vreme: 12h-20h " + 
		    				 "\n\nVidikovački venac 106/lokal 31, 11000 Beograd\nRadno vreme: 12-20", "Regionalni centar BEOGRAD", true);
		    	// VALJEVO
		    	} else if (Color.red(touchColor) == 49 && Color.green(touchColor) == 181 && Color.blue(touchColor) == 115) {
		    		 showAlertDialog(ContactActivity.this, "Adresa: " + "\nBoška Stojanovića 2, 14000 Valjevo", "Regionalni centar VALJEVO", true);
		    	// PAKET SHOP PANČEVO
		    	} else if (Color.red(touchColor) == 255 && Color.green(touchColor) == 78 && Color.blue(touchColor) == 0) {
		    		 showAlertDialog(ContactActivity.this, "Adresa: " + "\nDimitrija Tucovića 75a, 26000 Pančevo\nRadno vreme: 12h-20h", "Paket shop PANČEVO", true);
		    	// SMEDEREVO
		    	} else if (Color.red(touchColor) == 225 && Color.green(touchColor) == 0 && Color.blue(touchColor) == 82) {
		    		 showAlertDialog(ContactActivity.this, "Adresa: " + "\nŠalinačka bb , 11300 Smederevo", "Regionalni centar SMEDEREVO", true);
	    		// NOVI PAZAR
		        } else if (Color.red(touchColor) == 0 && Color.green(touchColor) == 255 && Color.blue(touchColor) == 0) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nSave Kovačevića 84, 36300 Novi Pazar", "BEX regionalni centar NOVI PAZAR", true);
		        // KRAGUJEVAC 
		        } else if (Color.red(touchColor) == 29 && Color.green(touchColor) == 42 && Color.blue(touchColor) == 99) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nKaraula br. 2, Beloševac, 34000 Kragujevac", "Regionalni centar KRAGUJEVAC", true);
	    	    // ČAČAK 
		        } else if (Color.red(touchColor) == 227 && Color.green(touchColor) == 0 && Color.blue(touchColor) == 123) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nKostićevina 1 bb, 32212 Preljina", "Regionalni centar ČAČAK", true);
	    	  	 // UŽICE 
		        } else if (Color.red(touchColor) == 63 && Color.green(touchColor) == 188 && Color.blue(touchColor) == 239) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nPrvomajska 9, 31205 Sevojno, Užice", "Regionalni centar UŽICE", true);
	    	 	// KRUŠEVAC 
		        } else if (Color.red(touchColor) == 205 && Color.green(touchColor) == 205 && Color.blue(touchColor) == 205) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nJasički put b.b., 37000 Kruševac", "Regionalni centar KRUŠEVAC", true);
	    		    // NIŠ 
		        } else if (Color.red(touchColor) == 234 && Color.green(touchColor) == 107 && Color.blue(touchColor) == 72) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nToplički partizanski odred bb, 18106 Niš " + 
		        			"\n\nPaket shop: \nBulevar Sv. Cara Konstantina 34, 18000 Niš\nRadno vreme: 10h-18h ", "Regionalni centar NIŠ", true);
	    		// PAKET SHOP LESKOVAC 
		        } else if (Color.red(touchColor) == 116 && Color.green(touchColor) == 107 && Color.blue(touchColor) == 107) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nJužnomoravskih brigada 305, 16000 Leskovac\nRadno vreme: 11h-19h", "Paket shop LESKOVAC", true);
	    	  // VRANJE 
		        } else if (Color.red(touchColor) == 103 && Color.green(touchColor) == 110 && Color.blue(touchColor) == 176) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nProleterskih brigada 43, 17501 Vranje", "Regionalni centar VRANJE", true);
	    		 // ZAJEČAR 
		        } else if (Color.red(touchColor) == 254 && Color.green(touchColor) == 246 && Color.blue(touchColor) == 104) {
		        	showAlertDialog(ContactActivity.this, "Adresa: " + "\nČupićeva 61, 19000 Zaječar", "Regionalni centar ZAJEČAR", true);
				// KONTAKT BUTTON
		        } else if (Color.red(touchColor) == 0 && Color.green(touchColor) == 0 && Color.blue(touchColor) == 0) {
		        	// The black area leaves the map: ContactDetailsActivity starts with the extra
		        	// CENTAR set to KONTAKT.
		        	final Intent callKontaktActivity = new Intent(ContactActivity.this, ContactDetailsActivity.class);
					callKontaktActivity.putExtra("CENTAR", "KONTAKT");
					startActivity(callKontaktActivity);
		        }      	
	            // Any release inside the map counts as handled, whether or not its color matched
	            // an area.
	            result = true;
	            break;
    	}
    	return result;
	}
	
	/**
	 * Reads the pixel at (x, y) of the image with id hotspotId. It turns on that image's drawing
	 * cache, makes a bitmap from the cache and calls getPixel on it, so x and y must lie within
	 * that bitmap. It returns 0 when the image is not found or the cache is null.
	 */
	public int getHotspotColor (int hotspotId, int x, int y) {
		ImageView img = (ImageView) findViewById (hotspotId);
	    if(img == null) {
	        Log.d("ContactActivity", "Hot spot image not found");
	        return 0;
	    } else {
	        img.setDrawingCacheEnabled(true);
	        Bitmap hotspots = img.getDrawingCache() == null ? null : Bitmap.createBitmap(img.getDrawingCache());
	        if(hotspots == null) {
	            Log.d("ContactActivity", "Hot spot bitmap was not created");
	            return 0;
	        } else {
	            img.setDrawingCacheEnabled(false);
	            return hotspots.getPixel(x, y);
	        }
	    }
	}
	
	public void toast(String msg) {
		// Uses the application context, so the toast holds no reference to this activity.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds and shows a titled message dialog with one confirm button, and colors the title
	 * divider dark red when the platform dialog has one.
	 */
	public void showAlertDialog(final Context context, String message, String title, Boolean status) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setTitle(title);
		
		 // The empty listener is enough, because a click on the positive button closes the dialog
		 // by itself.
		 builder.setPositiveButton("U REDU", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	            	
	           }
	       });
		
		 final AlertDialog alertDialog = builder.create();
		 alertDialog.show();
		 // The divider is looked up by its framework resource name after show(), when the dialog's
		 // views exist. If no such view is found, the null check skips the recolor.
		 int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
		 View divider = alertDialog.findViewById(dividerId);
		 if (divider != null)
			 divider.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
	}

	
}
