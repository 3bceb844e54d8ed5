/*
 * Runs the start screen, full-screen with no title bar, with the volume keys bound to the music
 * stream. It fills two tables with the best score and best time per level from the PREFERENCES
 * file, and starts Jugar with request code 0, refreshing the tables when result code 1 comes back.
 * Back and salir ask for confirmation before finishing, while salirBtn finishes on touch-down. A
 * Facebook token and expiry kept in the activity's own preferences are restored at start. facebook
 * authorizes first if needed, saves the token and then opens a feed dialog through updateStatus,
 * and onActivityResult passes every request code but 0 to the Facebook client.
 */
package cl.meltanor.ballSeparation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class Inicio extends Activity {	
	
	// Your Facebook Application ID must be set before running this example
    static final String FB_APP_ID = "YOUR_FB_APP_ID";
    /**
     * Its token and expiry are restored from mPrefs in onCreate and written back there by the
     * onComplete in facebook.
     */
    Facebook mFacebook = new Facebook(FB_APP_ID);
    /**
     * These are the activity-private preferences from getPreferences, separate from the
     * PREFERENCES file with the scores, and they stay null until onCreate runs.
     */
    SharedPreferences mPrefs;
	
	/**
	 * Name of the shared preferences file whose best scores and times actualizarTabla reads.
	 */
	static final String PREFERENCES = "configuraciones";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView at the line below, since Android
		// rejects window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.inicio);
		findViewById(R.id.jugarBtn).setOnTouchListener(mOnTouchListener);
		findViewById(R.id.salirBtn).setOnTouchListener(mOnTouchListener);
		
		// It runs after setContentView, because findViewById can only find the score tables once
		// the layout is inflated.
		actualizarTabla();
		
		//Facebook
		mPrefs = getPreferences(MODE_PRIVATE);
        // A null token or a zero expiry means nothing was stored, and the checks below then leave
        // the client unchanged.
        String access_token = mPrefs.getString("access_token", null);
        long expires = mPrefs.getLong("access_expires", 0);
        if(access_token != null) {
            mFacebook.setAccessToken(access_token);
        }
        if(expires != 0) {
            mFacebook.setAccessExpires(expires);
        }
		
	}
	
	private void actualizarTabla(){
		SharedPreferences config = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		LinearLayout tabla = (LinearLayout) findViewById(R.id.tablaPuntajes);
		//Mejor puntaje por nivel:
		for(int i = 1; i< tabla.getChildCount();i++){
			TextView mejorNivelView = (TextView) tabla.getChildAt(i);
			mejorNivelView.setText(""+config.getInt("mejorNivel"+(i-1), 0));
		}
		
		tabla = (LinearLayout) findViewById(R.id.tablaTiempos);
		for(int i = 1; i< tabla.getChildCount();i++){
			TextView mejorNivelTiempoView = (TextView) tabla.getChildAt(i);
			// Levels with no stored time show "-".
			mejorNivelTiempoView.setText(config.getString("mejorNivelTiempoString"+(i-1), "-"));
		}
	}
	
	@Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    //When coming back from the Jugar Activity:
	    if (requestCode == 0){
	    	switch (resultCode) {
	    		case RESULT_OK: break;
	    		case 1:
	    			actualizarTabla();
	    			break;
	    			default: break;
	    	}
	    }
	    else mFacebook.authorizeCallback(requestCode, resultCode, data);
	    
	  }
	
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode == KeyEvent.KEYCODE_BACK)  {
			  salir(null);
		  }
		  // Back opens the confirmation instead of closing; other keys, such as volume, go on.
		  return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	  }
	
	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN acts, and returning false lets the touch go on to the view's other
			// handling, such as a click.
			if(event.getAction()== MotionEvent.ACTION_DOWN){
				switch (v.getId()) {
				// Unlike salir, this finishes at once without a confirmation dialog.
				case R.id.salirBtn:	finish();	break;
				case R.id.jugarBtn: v.setBackgroundResource(R.drawable.boton_azul_pressed_100);
					break;

				default: break;
				}
			}
			return false;
		}
	};
	
	public void jugar(View v) {
		Intent intent = new Intent(this,Jugar.class);
		// Request code 0 routes the result to the table branch of onActivityResult rather than to
		// Facebook.
		startActivityForResult(intent,0);
	}

	public void config(View v) {
		
	}
	
	public void info(View v) {
		final Dialog info_dialog = new Dialog(this, R.style.FullHeightDialog);
		info_dialog.setContentView(R.layout.info_dialog);
		
		View market = info_dialog.findViewById(R.id.market);
		market.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//open market
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://market.android.com/developer?pub=ExampleDeveloper"));
                startActivity(intent);
			}	
		});
		
		info_dialog.show();
						
	}
	
	public void salir(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.salirSeguro)
		       .setCancelable(true)
		       .setNeutralButton("OK", new DialogInterface.OnClickListener() {  //mostrar dialogo de confirmacion
		           public void onClick(DialogInterface dialog, int id) {
		            finish();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();	
	}
	
	
	public void facebook(View v) {
	    // With no valid session the post waits until authorization completes, and otherwise the
	    // current token is used right away.
	    if(!mFacebook.isSessionValid()) {
	        mFacebook.authorize(this, 
	                new String[] {"publish_stream"}, 
	                new Facebook.DialogListener() {

						public void onFacebookError(FacebookError e) {Log.e("FbError", e.toString());}
						public void onError(DialogError e) {Log.e("DialogError", e.toString());}
						public void onComplete(Bundle values) {
				            SharedPreferences.Editor editor = mPrefs.edit();
				            editor.putString("access_token", mFacebook.getAccessToken());
				            editor.putLong("access_expires", mFacebook.getAccessExpires());
				            // commit writes synchronously, so onCreate finds these keys on the
				            // next launch.
				            editor.commit();
				            
				            updateStatus(values.getString("access_token"));
						}
						public void onCancel() {}
	            });
	    } else updateStatus(mFacebook.getAccessToken());
	
	}
	

	/**
	 * Opens a feed dialog with the app name, share text, link, picture and the given token,
	 * logging any error and ignoring a cancel.
	 */
	public void updateStatus(String access_token) {

		Bundle params = new Bundle();
		params.putString("name", getString(R.string.app_name));
		params.putString("description", getString(R.string.facebookShare));
		params.putString("link","http://market.android.com/details?id=com.example.ballseparation");
		params.putString("picture", "https://fbcdn-photos-a.akamaihd.net/photos-ak-snc1/v85006/249/YOUR_FB_APP_ID/app_1_YOUR_FB_APP_ID_6138.gif");
		params.putString("access_token", access_token);
        mFacebook.dialog(this, "feed", params, new Facebook.DialogListener() {
            @Override
            public void onFacebookError(FacebookError e) { Log.e("FbError", e.toString());  }
            @Override
            public void onError(DialogError e) { Log.e("FbError", e.toString());  }
            @Override
            public void onComplete(Bundle values) { Log.e("FbError", "dasjdioa");  }
            @Override
            public void onCancel() {  }
        });
	}

}
