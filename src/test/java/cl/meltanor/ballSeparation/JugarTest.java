/*
 * Robolectric tests of the game activity. Each test opens Jugar by pressing play on a real start
 * activity, so Jugar receives the same intent that Inicio sends. The helpers press the level
 * dialog's continue button, advance the main looper's clock, draw the window to run frames, and
 * place balls by hand. In the frame layout, child 1 is the door (Puerta) and the balls follow from
 * index 2. Drawing frames is what moves balls here, while looper time drives the chronometer and
 * the level checks. The tests cover starting a level, dragging the door, bouncing and crossing,
 * winning, pausing, sound, saving the table on exit, the table's order, and recreation.
 */
package cl.meltanor.ballSeparation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The game's jobs, each through Jugar as Inicio starts it. */
@RunWith(RobolectricTestRunner.class)
public class JugarTest {

	/**
	 * The controller of the Jugar under test, through which tests pause, destroy or recreate it.
	 */
	ActivityController<Jugar> controller;
	Inicio inicio;
	Intent intentJugar;

	/**
	 * Also called in the middle of a test to open a fresh game from a new start activity.
	 */
	@Before
	public void abrirDesdeInicio() {
		// The host's part: Robolectric's MediaPlayer needs media info for the music's data source.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource fuente) -> new ShadowMediaPlayer.MediaInfo());
		inicio = Robolectric.setupActivity(Inicio.class);
		inicio.findViewById(R.id.jugarBtn).performClick();
		// The intent is kept so that Jugar's result can be delivered back to inicio.
		intentJugar = shadowOf(inicio).getNextStartedActivityForResult().intent;
		controller = Robolectric.buildActivity(Jugar.class, intentJugar).setup();
		// Robolectric keeps the window hidden; shown, the chronometer ticks as on a screen.
		controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
	}

	/** Presses the level dialog's continuar, which starts the level. */
	Jugar continuar() {
		// The latest dialog must be the level dialog. Idling the looper lets the work the click
		// posts run, so the level is under way on return.
		ShadowDialog.getLatestDialog().findViewById(R.id.continuar).performClick();
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	static void esperar(int milisegundos) {
		// Moves the looper's clock forward and runs every delayed task that falls due in that
		// span, which is how the chronometer ticks.
		ShadowLooper.idleMainLooper(milisegundos, TimeUnit.MILLISECONDS);
	}

	/** Draws the activity's views on a canvas as the screen would, times over. */
	static void dibujar(Jugar jugar, int veces) {
		View pantalla = jugar.getWindow().getDecorView();
		// The bitmap matches the window's size, and each call to draw is one frame.
		Canvas canvas = new Canvas(Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(),
				Bitmap.Config.ARGB_8888));
		for (int i = 0; i < veces; i++) {
			pantalla.draw(canvas);
		}
	}

	static Bola bola(Jugar jugar, int i) {
		// The offset of 2 skips the first child and the door. Level 1 has four children in all:
		// two fixed children plus two balls.
		return (Bola) jugar.mFrameLayout.getChildAt(2 + i);
	}

	static void colocar(Bola bola, int x, int y, int vX) {
		bola.x = x;
		bola.y = y;
		bola.vX = vX;
		// vY is set to zero so the ball moves only horizontally and x can be predicted.
		bola.vY = 0;
	}

	/** Stops every ball, those of one colour on side B and the rest on side A. */
	static void separar(Jugar jugar, boolean azulesAlLadoB) {
		// Level n has nivel * 2 balls. x = 250 is taken as lying past the door's wall and x = 10
		// before it, both at y = 10, away from the gap.
		for (int i = 0; i < jugar.nivel * 2; i++) {
			colocar(bola(jugar, i), bola(jugar, i).azul == azulesAlLadoB ? 250 : 10, 10, 0);
		}
		// One frame is drawn so the game sees the new positions before the caller advances the
		// looper.
		dibujar(jugar, 1);
	}

	static String texto(View vista) {
		return ((TextView) vista).getText().toString();
	}

	@Test
	public void elDialogoDeNivelEmpiezaElNivelUno() {
		Jugar jugar = controller.get();
		assertEquals(jugar.getString(R.string.nivelAlcanzado, 1),
				texto(ShadowDialog.getLatestDialog().findViewById(R.id.nivelCompletado)));
		// Before play, the dialog shows level 1 and a time of 00:00.
		assertEquals("00:00", texto(ShadowDialog.getLatestDialog().findViewById(R.id.tiempoEnDialog)));
		continuar();
		assertTrue(jugar.mFrameLayout.getChildAt(1) instanceof Puerta);
		assertEquals(4, jugar.mFrameLayout.getChildCount());
		assertEquals(1, jugar.azulesEnLadoA);
		assertEquals(1, jugar.rojasEnLadoA);
		assertTrue(jugar.musica.isPlaying());
		// 3.5 seconds of play shows as 00:03, because the display counts only whole seconds.
		esperar(3500);
		assertEquals("00:03", texto(jugar.cronometro));
	}

	@Test
	public void arrastrarMueveLaPuertaDentroDeLaPantalla() {
		Jugar jugar = continuar();
		// The door's gap runs from the bottom of the upper wall to the top of the lower wall.
		int arriba = jugar.puerta.getParedArriba().getBounds().bottom;
		int abajo = jugar.puerta.getParedAbajo().getBounds().top;
		jugar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		jugar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 230, 0));
		assertEquals(arriba + 30, jugar.puerta.getParedArriba().getBounds().bottom);
		assertEquals(abajo + 30, jugar.puerta.getParedAbajo().getBounds().top);
		// Moves that would carry the door a full screen height past either edge are refused, so
		// both walls stay 30 px down.
		jugar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 230 + jugar.height, 0));
		jugar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 230 - jugar.height, 0));
		assertEquals(arriba + 30, jugar.puerta.getParedArriba().getBounds().bottom);
		assertEquals(abajo + 30, jugar.puerta.getParedAbajo().getBounds().top);
	}

	@Test
	public void lasBolasRebotanYCruzanSoloPorLaPuerta() {
		Jugar jugar = continuar();
		Bola azul = bola(jugar, 0);
		// The red ball is parked at the top left, on side A, out of the way.
		colocar(bola(jugar, 1), 10, 10, 0);
		// The largest x a ball can have on side A without touching the door's left wall.
		int izquierda = jugar.puerta.getParedIzq() - jugar.DIAMETRO;
		// A y 10 px below the top of the gap, so the ball fits through the door.
		int enLaPuerta = jugar.puerta.getParedArriba().getBounds().bottom + 10;

		// From x = 2, a step of -5 would leave the screen. The ball ends at 7 with vX reversed to
		// 5.
		colocar(azul, 2, 10, -5);
		dibujar(jugar, 1);
		assertEquals(7, azul.x);
		assertEquals(5, azul.vX);

		// Two pixels short of the wall and moving +5, the ball is stopped at izquierda and vX
		// becomes -5.
		colocar(azul, izquierda - 2, 10, 5);
		dibujar(jugar, 1);
		assertEquals(izquierda, azul.x);
		assertEquals(-5, azul.vX);

		// The same move at a height inside the gap lets the ball pass. Within 20 frames it is past
		// the wall, and no blue ball is left counted on side A.
		colocar(azul, izquierda - 2, enLaPuerta, 5);
		dibujar(jugar, 20);
		assertTrue(azul.x > jugar.puerta.getParedIzq());
		assertEquals(0, jugar.azulesEnLadoA);
		assertEquals(1, jugar.rojasEnLadoA);
		// Sent back through the gap, the ball is counted on side A again.
		azul.vX = -5;
		dibujar(jugar, 20);
		assertEquals(1, jugar.azulesEnLadoA);
	}

	@Test
	public void separarLosColoresGanaElNivel() {
		Jugar jugar = continuar();
		// With the colours still mixed, a second of play does not end the level.
		esperar(1000);
		assertEquals(1, jugar.nivel);

		// Blue balls go to side A and red to side B. The next second of looper time ends the
		// level.
		separar(jugar, false);
		esperar(1000);
		assertEquals(2, jugar.nivel);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(jugar.getString(R.string.nivelAlcanzado, 2),
				texto(ShadowDialog.getLatestDialog().findViewById(R.id.nivelCompletado)));
		// The level dialog carries over the one second played.
		assertEquals("00:01", texto(ShadowDialog.getLatestDialog().findViewById(R.id.tiempoEnDialog)));
		Bola vieja = bola(jugar, 0);
		continuar();
		// Level 2 brings four new ball objects that replace the old ones.
		assertEquals(2 + 4, jugar.mFrameLayout.getChildCount());
		assertNotSame(vieja, bola(jugar, 0));

		// The opposite arrangement also wins, so either colour may take either side.
		separar(jugar, true);
		esperar(1000);
		assertEquals(3, jugar.nivel);
	}

	@Test
	public void atrasMenuYSalirDeLaActividadPausan() {
		Jugar jugar = continuar();
		// Ball 0 is given some speed so that moving and frozen states can be told apart.
		colocar(bola(jugar, 0), 30, 40, 3);
		esperar(2500);
		// The 0 entry stands for leaving the activity through the controller's pause instead of a
		// key press.
		int[] teclas = { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, 0 };
		for (int tecla : teclas) {
			if (tecla != 0) {
				jugar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, tecla));
			} else {
				controller.pause();
			}
			assertTrue(jugar.dMenu.isShowing());
			assertFalse(jugar.musica.isPlaying());
			// While paused, drawing frames leaves the ball where it is, and 5 seconds of looper
			// time leave the clock at the 2.5 seconds played.
			int x = bola(jugar, 0).x;
			dibujar(jugar, 3);
			assertEquals(x, bola(jugar, 0).x);
			esperar(5000);
			assertEquals("00:02", texto(jugar.cronometro));

			// After the activity is paused, the game is resumed through the label rather than the
			// icon, so both controls are tested.
			jugar.dMenu.findViewById(tecla == 0 ? R.id.continuarBtnDialogoTxt : R.id.continuarBtnDialogo)
					.performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(jugar.dMenu.isShowing());
			assertTrue(jugar.musica.isPlaying());
			dibujar(jugar, 3);
			assertFalse(x == bola(jugar, 0).x);
			assertEquals("00:02", texto(jugar.cronometro));
		}
		// The clock counts on from 2.5 seconds, so one more second shows 00:03.
		esperar(1000);
		assertEquals("00:03", texto(jugar.cronometro));
	}

	@Test
	public void elBotonDeSonidoSilenciaYDevuelveLaMusica() {
		Jugar jugar = continuar();
		// Pausing the activity opens dMenu, which holds the sound controls.
		controller.pause();
		ImageView sonido = jugar.dMenu.findViewById(R.id.sonidoBtnDialogo);
		// The icon and its label each toggle the sound: off sets the off drawable and label and
		// stops the music, and on restores all three.
		sonido.performClick();
		assertEquals(R.drawable.sonido_off_48, shadowOf(sonido.getDrawable()).getCreatedFromResId());
		assertEquals(jugar.getString(R.string.off), texto(jugar.dMenu.findViewById(R.id.sonidoBtnDialogoTxt)));
		assertFalse(jugar.musica.isPlaying());
		jugar.dMenu.findViewById(R.id.sonidoBtnDialogoTxt).performClick();
		assertEquals(R.drawable.sonido_on_48, shadowOf(sonido.getDrawable()).getCreatedFromResId());
		assertEquals(jugar.getString(R.string.on), texto(jugar.dMenu.findViewById(R.id.sonidoBtnDialogoTxt)));
		assertTrue(jugar.musica.isPlaying());
	}

	@Test
	public void salirGuardaElNivelYInicioLoMuestra() {
		Jugar jugar = continuar();
		// Two seconds of play and then a win make the level-2 entry with a time of 00:02 that is
		// checked at the end.
		esperar(2000);
		separar(jugar, true);
		esperar(1000);
		continuar();
		jugar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Sound off and on again, so the music plays when exiting.
		jugar.dMenu.findViewById(R.id.sonidoBtnDialogo).performClick();
		jugar.dMenu.findViewById(R.id.sonidoBtnDialogo).performClick();
		// A reference to the player is kept, so its state can be checked after the exit.
		MediaPlayer musica = jugar.musica;
		// As on a device, a released player throws when used.
		shadowOf(musica).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		jugar.dMenu.findViewById(R.id.salirBtnDialogo).performClick();
		// END is the state a MediaPlayer enters once it has been released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica).getState());
		assertTrue(jugar.isFinishing());
		// Result code 1 is the code that makes the start activity reload its table, as InicioTest
		// shows.
		assertEquals(1, shadowOf(jugar).getResultCode());
		controller.pause().stop().destroy();
		// After the activity is destroyed, no run of check is left queued on hCheck.
		assertFalse(jugar.hCheck.hasCallbacks(jugar.check));

		// The result is passed back to the start activity, which now shows level 2 at 00:02 in the
		// first place.
		shadowOf(inicio).receiveResult(intentJugar, shadowOf(jugar).getResultCode(), null);
		assertEquals("2", InicioTest.fila(inicio, R.id.tablaPuntajes, 1));
		assertEquals("00:02", InicioTest.fila(inicio, R.id.tablaTiempos, 1));
	}

	/** Fills the table with levels and times in seconds, exits at level 1 with time 0, reads it back. */
	String salirConTabla(int[] niveles, int[] segundos) {
		// Each place's string is written as "level/seconds", so the result shows which rows were
		// kept and where they moved.
		SharedPreferences.Editor tabla = InicioTest.configuraciones().edit();
		for (int p = 0; p < 5; p++) {
			tabla.putInt("mejorNivel" + p, niveles[p]);
			tabla.putLong("mejorNivelTiempo" + p, segundos[p] * 1000L);
			tabla.putString("mejorNivelTiempoString" + p, niveles[p] + "/" + segundos[p]);
		}
		tabla.commit();
		// The game exits at level 1 with a time of 0, because continuar was never pressed; the
		// level dialog's menu is used directly.
		controller.get().dMenu.findViewById(R.id.salirBtnDialogoTxt).performClick();
		String filas = "";
		for (int p = 0; p < 5; p++) {
			// "-" marks a place that has no stored string.
			filas += InicioTest.configuraciones().getString("mejorNivelTiempoString" + p, "-") + " ";
		}
		return filas.trim();
	}

	@Test
	public void laTablaOrdenaPorNivelYLuegoPorMenorTiempo() {
		// The new 1/0 entry, shown as 00:00, sorts after level 2 and ahead of the level-1 times of
		// 5 and 9. One of the two 0/0 entries drops out.
		assertEquals("2/10 00:00 1/5 1/9 0/0",
				salirConTabla(new int[] { 2, 1, 1, 0, 0 }, new int[] { 10, 5, 9, 0, 0 }));
		// Result code 1 is returned when the exit enters the table.
		assertEquals(1, shadowOf(controller.get()).getResultCode());

		// A new game is opened, while the preferences carry over.
		abrirDesdeInicio();
		// With all levels equal, the time of 0 goes first and pushes 1/5 out of the table.
		assertEquals("00:00 1/1 1/2 1/3 1/4",
				salirConTabla(new int[] { 1, 1, 1, 1, 1 }, new int[] { 1, 2, 3, 4, 5 }));

		abrirDesdeInicio();
		// Level 1 cannot beat five level-2 entries, so the table is unchanged and the result is
		// RESULT_CANCELED.
		assertEquals("2/1 2/2 2/3 2/4 2/5",
				salirConTabla(new int[] { 2, 2, 2, 2, 2 }, new int[] { 1, 2, 3, 4, 5 }));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
	}

	@Test
	public void girarConservaElTableroYAbreLaPausa() {
		Jugar jugar = continuar();
		esperar(3500);
		dibujar(jugar, 5);
		// The blue ball on side A, one step from the wall above the door.
		int izquierda = jugar.puerta.getParedIzq() - jugar.DIAMETRO;
		colocar(bola(jugar, 0), izquierda - 2, 10, 5);
		colocar(bola(jugar, 1), 10, 100, 0);
		// recreate destroys the activity and rebuilds it from saved state, as a rotation of the
		// screen does.
		controller.recreate();
		Jugar nuevo = controller.get();
		assertNotSame(jugar, nuevo);
		assertEquals(1, nuevo.nivel);
		// 3.5 seconds of play is restored as 3000 ms.
		assertEquals(3000L, nuevo.tTotal);
		assertEquals(2 + 2, nuevo.mFrameLayout.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(bola(jugar, i).azul, bola(nuevo, i).azul);
			assertEquals(bola(jugar, i).x, bola(nuevo, i).x);
			assertEquals(bola(jugar, i).y, bola(nuevo, i).y);
			assertEquals(bola(jugar, i).vX, bola(nuevo, i).vX);
			assertEquals(bola(jugar, i).vY, bola(nuevo, i).vY);
		}
		// The rebuilt activity opens with its pause menu showing.
		assertTrue(nuevo.dMenu.isShowing());
		nuevo.dMenu.dismiss();
		ShadowLooper.idleMainLooper();
		dibujar(nuevo, 1);
		// On its first frame the restored ball is stopped at the wall, as in the bounce test.
		assertEquals(izquierda, bola(nuevo, 0).x);
		assertEquals(1, nuevo.azulesEnLadoA);
		assertEquals(1, nuevo.rojasEnLadoA);
	}

	@Test
	public void girarConElDialogoDeNivelConservaElNivel() {
		// Each pass recreates the activity while the level dialog is showing, first at level 1 and
		// then at level 2.
		for (int nivel = 1; nivel <= 2; nivel++) {
			controller.recreate();
			// The rebuilt window is shown too, so its chronometer ticks.
			controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
			ShadowLooper.idleMainLooper();
			Jugar jugar = continuar();
			// The rebuilt activity also has its pause menu open, and dismissing it lets play go
			// on.
			jugar.dMenu.dismiss();
			ShadowLooper.idleMainLooper();
			assertEquals(nivel, jugar.nivel);
			assertEquals(2 + nivel * 2, jugar.mFrameLayout.getChildCount());
			// tTotal carries the earlier levels' time: 0 seconds at level 1, and 2 seconds after
			// level 1 was won at 2 seconds.
			assertEquals((nivel - 1) * 2, jugar.tTotal / 1000);
			esperar(2000);
			// Level 1 is solved with blue balls on side B and level 2 with them on side A.
			separar(jugar, nivel == 1);
			esperar(1000);
		}
	}
}
