/*
 * Robolectric tests that launch the start activity and drive it the way a user would, through
 * clicks, touches, key presses and activity results. They check the best-levels table, the start
 * of the game, the info dialog, the exit confirmation and Facebook sharing. The helpers
 * configuraciones and fila read the preferences that the table shows and the text of one table
 * row, and JugarTest reuses both. Tests that need stored values write them before setupActivity,
 * so the activity finds them when it is first built.
 */
package cl.meltanor.ballSeparation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start screen's jobs, each driven as a user would from the app's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	/**
	 * Reads the application context's private "configuraciones" store, so the test sees the same
	 * values as the activities. It holds mejorNivelN, mejorNivelTiempoN and
	 * mejorNivelTiempoStringN for each place N from 0 to 4.
	 */
	static SharedPreferences configuraciones() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("configuraciones",
				Context.MODE_PRIVATE);
	}

	/**
	 * Index i counts the layout's children. The first place is at index 1, as the next test shows
	 * by storing mejorNivel0 and reading it back there.
	 */
	static String fila(Activity inicio, int tabla, int i) {
		return ((TextView) ((LinearLayout) inicio.findViewById(tabla)).getChildAt(i)).getText()
				.toString();
	}

	@Test
	public void tablaMuestraLosMejoresNiveles() {
		// Committed before setupActivity, so the table is filled from these values when the
		// activity is created.
		configuraciones().edit().putInt("mejorNivel0", 7)
				.putString("mejorNivelTiempoString0", "01:23").commit();
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		assertEquals("7", fila(inicio, R.id.tablaPuntajes, 1));
		assertEquals("01:23", fila(inicio, R.id.tablaTiempos, 1));
		// The fifth place, which has no stored values, shows "0" for its level and "-" for its
		// time.
		assertEquals("0", fila(inicio, R.id.tablaPuntajes, 5));
		assertEquals("-", fila(inicio, R.id.tablaTiempos, 5));
	}

	@Test
	public void jugarAbreJugarYElResultadoUnoRefrescaLaTabla() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		inicio.findViewById(R.id.jugarBtn).performClick();
		IntentForResult jugar = shadowOf(inicio).getNextStartedActivityForResult();
		assertEquals(Jugar.class.getName(), jugar.intent.getComponent().getClassName());
		// Jugar is started for a result with request code 0, and the same intent is fed back below
		// as the result.
		assertEquals(0, jugar.requestCode);

		configuraciones().edit().putInt("mejorNivel0", 4).commit();
		// RESULT_OK (-1) leaves the table showing "0" even though a better level is now stored.
		// Only result code 1 reloads it and shows "4".
		shadowOf(inicio).receiveResult(jugar.intent, Activity.RESULT_OK, null);
		assertEquals("0", fila(inicio, R.id.tablaPuntajes, 1));
		shadowOf(inicio).receiveResult(jugar.intent, 1, null);
		assertEquals("4", fila(inicio, R.id.tablaPuntajes, 1));
	}

	@Test
	public void pulsarJugarCambiaSuFondoYPulsarSalirCierra() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		// A down event at (1, 1) falls inside each button, and the same event object is reused for
		// the exit button.
		MotionEvent pulsa = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		inicio.findViewById(R.id.jugarBtn).dispatchTouchEvent(pulsa);
		// getCreatedFromResId reports the drawable resource that the background was loaded from.
		assertEquals(R.drawable.boton_azul_pressed_100,
				shadowOf(inicio.findViewById(R.id.jugarBtn).getBackground()).getCreatedFromResId());
		assertFalse(inicio.isFinishing());
		inicio.findViewById(R.id.salirBtn).dispatchTouchEvent(pulsa);
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void infoAbreElDialogoYMarketLaTienda() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		inicio.findViewById(R.id.infoBtn).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertTrue(info.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		info.findViewById(R.id.market).performClick();
		Intent tienda = shadowOf(inicio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertEquals(Uri.parse("https://market.android.com/developer?pub=ExampleDeveloper"),
				tienda.getData());
	}

	@Test
	public void atrasPideConfirmacionYSuOkCierra() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		// Both the down and the up halves of the back press are sent, and the confirmation is read
		// after the up event.
		inicio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		inicio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog confirmacion = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(inicio.getString(R.string.salirSeguro),
				shadowOf(confirmacion).getMessage().toString());
		assertFalse(inicio.isFinishing());
		confirmacion.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the main looper's pending work, so the effect of the neutral button is applied
		// before isFinishing is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(inicio.isFinishing());
	}

	/**
	 * Returns the message of the sharing dialog. Facebook.dialog builds that message from the
	 * name, description and link parameters, one per line.
	 */
	static String compartir(Inicio inicio) {
		inicio.findViewById(R.id.facebook).performClick();
		AlertDialog feed = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(feed);
		return shadowOf(feed).getMessage().toString();
	}

	@Test
	public void facebookIniciaSesionGuardaElTokenYAbreElFeed() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		String mensaje = compartir(inicio);
		assertTrue(mensaje.contains(inicio.getString(R.string.app_name)));
		assertTrue(mensaje.contains(inicio.getString(R.string.facebookShare)));
		// getPreferences is the activity's own store, separate from configuraciones. authorize
		// sets the expiry to now plus 60 days in milliseconds, so a stored expiry lies in the
		// future.
		SharedPreferences sesion = inicio.getPreferences(Context.MODE_PRIVATE);
		assertNotNull(sesion.getString("access_token", null));
		assertTrue(sesion.getLong("access_expires", 0) > System.currentTimeMillis());
	}

	@Test
	public void facebookUsaLaSesionGuardadaSoloSiNoHaExpirado() {
		Inicio inicio = Robolectric.setupActivity(Inicio.class);
		SharedPreferences sesion = inicio.getPreferences(Context.MODE_PRIVATE);
		// A token that is still valid for another minute. A fresh activity is then set up, so the
		// sharing runs against these stored values.
		sesion.edit().putString("access_token", "guardado")
				.putLong("access_expires", System.currentTimeMillis() + 60000).commit();
		compartir(Robolectric.setupActivity(Inicio.class));
		// An unexpired session is reused, so authorize never writes a new token over it.
		assertEquals("guardado", sesion.getString("access_token", null));

		// An expiry one minute in the past makes isSessionValid false. authorize then runs and
		// stores a new random UUID token in its place.
		sesion.edit().putLong("access_expires", System.currentTimeMillis() - 60000).commit();
		compartir(Robolectric.setupActivity(Inicio.class));
		assertNotEquals("guardado", sesion.getString("access_token", null));
	}
}
