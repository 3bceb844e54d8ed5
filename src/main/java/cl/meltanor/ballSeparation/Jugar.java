/*
 * Runs one game session in which blue and red balls move on both sides of a wall that has a door
 * the player drags up and down. A level is won when side A holds all balls of one color and none
 * of the other. Level n puts n blue and n red balls on the board as views added after the Puerta.
 * Each ball reports its side changes into the shared counters azulesEnLadoA and rojasEnLadoA, and
 * a runnable polls them every PERIODO_RELOJ milliseconds. A win stops the clock and shows the
 * level dialog, and cancelling that dialog clears the old balls and builds the next level. A pause
 * menu controls music and exit, exit stores a five-entry best-results table in shared preferences,
 * and a configuration change carries level, time and ball state over to the new instance.
 */
package cl.meltanor.ballSeparation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class Jugar extends Activity {

	FrameLayout mFrameLayout;
	/**
	 * azulesEnLadoA and rojasEnLadoA count the blue and red balls now on side A, and only
	 * BolaNueva changes them after a level is built; y holds the last touch Y used to compute door
	 * drags.
	 */
	int width, height, x, y, azulesEnLadoA, rojasEnLadoA;
	public Puerta puerta;
	/**
	 * Period in milliseconds of the win check.
	 */
	private static final int PERIODO_RELOJ = 500;
	/**
	 * Set in armar to a tenth of the screen height; the door opening is three diameters and the
	 * wall is half a diameter thick, so a 480-pixel-high screen gives 48, 144 and 24.
	 */
	int DIAMETRO;
	Dialog dialog, dMenu;
	Chronometer cronometro;
	MediaPlayer musica;
	ViewGroup.LayoutParams LAYOUT_PARAMS_WRAP_CONTENT = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Also the number of balls of each color, so the board holds nivel * 2 balls.
	 */
	int nivel = 1;
	/**
	 * tInicial is the elapsed-realtime instant the current level's play counts from, tTotal is the
	 * play time of all finished levels in milliseconds, and tInicialPause is the current level's
	 * play time when the pause menu opened.
	 */
	long tInicial, tInicialPause, tTotal;
	SensorManager sensorManager;

	static final String PREFERENCES = "configuraciones";

	Handler hCheck = new Handler();
	/**
	 * With level 2, either two blue and no red on side A or no blue and two red ends the level;
	 * otherwise the check reposts itself, and after gana it stays stopped until comenzar or armar
	 * posts it again.
	 */
	Runnable check = new Runnable() {
		public void run() {
			if ((azulesEnLadoA == nivel && rojasEnLadoA == 0)
					|| (azulesEnLadoA == 0 && rojasEnLadoA == nivel)) {
				gana();
			} else
				hCheck.postDelayed(check, PERIODO_RELOJ);
		}
	};

	boolean enPause = false;
	boolean mute = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.jugar);

		musica = MediaPlayer.create(this, R.raw.destination);
		musica.setLooping(true);
		musica.start();

		this.dMenu = new Dialog(this, R.style.FullHeightDialog);
		dMenu.setContentView(R.layout.menu_dialog);
		this.dMenu.setOnDismissListener(new OnDismissListener() {

			// Moving tInicial back by the time already played keeps the clock continuous: with
			// tTotal 30000 and a pause 10000 into the level, resuming at 100000 gives tInicial
			// 90000 and base 60000, so the clock shows 40 seconds.
			public void onDismiss(DialogInterface dialogo) {
				tInicial = SystemClock.elapsedRealtime()
						- tInicialPause;
				cronometro.setBase(tInicial - tTotal);
				cronometro.start();
				enPause = false;
				if (musica != null) {
					if (!mute) {
						if (!musica.isPlaying()) {
							musica.start();
						}
					}
				}
			}
		});
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/HoboStd.otf");
		((TextView)dMenu.findViewById(R.id.pauseTxt)).setTypeface(font);
		((TextView)dMenu.findViewById(R.id.continuarBtnDialogoTxt)).setTypeface(font);
		((TextView)dMenu.findViewById(R.id.sonidoBtnDialogoTxt)).setTypeface(font);
		((TextView)dMenu.findViewById(R.id.salirBtnDialogoTxt)).setTypeface(font);
		dMenu.findViewById(R.id.continuarBtnDialogo).setOnClickListener(menuOnClick);
		dMenu.findViewById(R.id.continuarBtnDialogoTxt).setOnClickListener(menuOnClick);
		dMenu.findViewById(R.id.sonidoBtnDialogo).setOnClickListener(menuOnClick);
		dMenu.findViewById(R.id.sonidoBtnDialogoTxt).setOnClickListener(menuOnClick);
		dMenu.findViewById(R.id.salirBtnDialogo).setOnClickListener(menuOnClick);
		dMenu.findViewById(R.id.salirBtnDialogoTxt).setOnClickListener(menuOnClick);
				
		((TextView)findViewById(R.id.nivelTxt)).setTypeface(font);
		((TextView)findViewById(R.id.cronometro)).setTypeface(font);
		this.cronometro = (Chronometer) findViewById(R.id.cronometro);

		this.dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setContentView(R.layout.avanza_dialog);
		((TextView) dialog.findViewById(R.id.nivelCompletado)).setText(getString(R.string.nivelAlcanzado, nivel));
		((TextView) dialog.findViewById(R.id.tiempoEnDialog)).setText(cronometro
				.getText());
		// Continuing cancels rather than dismisses the dialog, because the cancel listener is what
		// builds the next level.
		dialog.findViewById(R.id.continuar).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View vista) {
						dialog.cancel();
					}
				});
		this.dialog.setOnCancelListener(new OnCancelListener() {

			// The first cancel starts level 1 through armar(null) and then swaps in a listener for
			// later levels, which must remove the previous level's balls first.
			public void onCancel(DialogInterface dialogo) {
				armar(null);
				dialog.setOnCancelListener(new OnCancelListener() {

					public void onCancel(DialogInterface dialogo) {
						// Balls start at child index 2 of the content frame, after the inflated
						// layout and the Puerta; gana has already raised nivel, so (nivel - 1) * 2
						// is the ball count of the level just won, e.g. 4 after winning level 2.
						mFrameLayout.removeViews(2, ((nivel - 1) * 2));
						comenzar();
					}
				});
			}
		});

		// Non-null only when this instance replaces one destroyed by a configuration change; the
		// saved level is then rebuilt at once and the pause menu opens instead of the level
		// dialog.
		MyDataObject data = (MyDataObject) getLastNonConfigurationInstance();
		if (data != null) {
			this.nivel = data.nivel;
			tTotal = data.tTotal;
			armar(data);
			dialog.setOnCancelListener(new OnCancelListener() {

				public void onCancel(DialogInterface dialogo) {
					mFrameLayout.removeViews(2, ((nivel - 1) * 2));
					comenzar();
				}
			});
			menu();
		} else {
			this.tTotal = 0;
			dialog.show();
		}
	}

	/**
	 * Measures the screen, sizes and adds the door, and then either rebuilds the saved balls with
	 * their positions and speeds or starts a fresh level through comenzar; the door must exist
	 * first because each ball takes the wall bounds from puerta.
	 */
	public void armar(MyDataObject data) {
		Display pantalla = getWindowManager().getDefaultDisplay();
		this.width = pantalla.getWidth();
		this.height = pantalla.getHeight();
		this.DIAMETRO = this.height / 10;
		this.puerta = new Puerta(this, this.width, this.height, this.DIAMETRO * 3,
				this.DIAMETRO / 2);
		this.addContentView(this.puerta, this.LAYOUT_PARAMS_WRAP_CONTENT);
		this.mFrameLayout = (FrameLayout) puerta.getParent();
		if (data != null) {
			// Counters are reset before the balls are created, because each one adds itself.
			this.azulesEnLadoA = 0;
			this.rojasEnLadoA = 0;
			// Even indices are blue and odd ones red, matching the blue-then-red order in which
			// comenzar adds balls and onRetainNonConfigurationInstance reads them back.
			for (int i = 0; i < nivel * 2; i++) {
				BolaNueva b = new BolaNueva(this, this.width, this.height,
						(i % 2) == 0, this.puerta.getParedAbajo().getBounds(),
						this.puerta.getParedArriba().getBounds(), this.DIAMETRO,
						data.x[i], data.y[i], data.vX[i], data.vY[i]);
				this.addContentView(b, this.LAYOUT_PARAMS_WRAP_CONTENT);
			}
			this.tInicial = SystemClock.elapsedRealtime() ;
			((TextView) this.findViewById(R.id.nivelTxt)).setText(getString(R.string.nivel) + ": " + nivel);
			this.cronometro.setBase(tInicial - tTotal);
			// El cronometro solo se inicia si el menu de pausa no esta visible.
			if (!this.dMenu.isShowing())
				this.cronometro.start();
			this.hCheck.post(check);
		} else {
			comenzar();
		}
	}

	/**
	 * Counters are reset before any ball is created because each BolaNueva constructor adds
	 * itself, and the clock base includes tTotal so it shows the time across all levels.
	 */
	private void comenzar() {
		this.azulesEnLadoA = 0;
		this.rojasEnLadoA = 0;
		this.tInicial = SystemClock.elapsedRealtime();
		((TextView) findViewById(R.id.nivelTxt)).setText(getString(R.string.nivel) + ": " + nivel);
		this.cronometro.setBase(tInicial - tTotal);
		// El cronometro solo se inicia si el menu de pausa no esta visible.
		if (!this.dMenu.isShowing())
			this.cronometro.start();

		// The first blue and red pair passes true as the side argument, while the remaining nivel
		// - 1 pairs use the constructor without it.
		Bola bolaAzulA = new BolaNueva(this, this.width, this.height, true,
				this.puerta.getParedAbajo().getBounds(), this.puerta
						.getParedArriba().getBounds(), true, this.DIAMETRO);
		this.addContentView(bolaAzulA, this.LAYOUT_PARAMS_WRAP_CONTENT);

		Bola bolaRojaA = new BolaNueva(this, this.width, this.height, false,
				this.puerta.getParedAbajo().getBounds(), this.puerta
						.getParedArriba().getBounds(), true, this.DIAMETRO);
		this.addContentView(bolaRojaA, this.LAYOUT_PARAMS_WRAP_CONTENT);

		for (int i = 1; i < nivel; i++) {
			Bola bolaAzul = new BolaNueva(this, this.width, this.height, true,
					this.puerta.getParedAbajo().getBounds(), this.puerta
							.getParedArriba().getBounds(), this.DIAMETRO);
			this.addContentView(bolaAzul, this.LAYOUT_PARAMS_WRAP_CONTENT);

			Bola bolaRoja = new BolaNueva(this, this.width, this.height, false,
					this.puerta.getParedAbajo().getBounds(), this.puerta
							.getParedArriba().getBounds(), this.DIAMETRO);
			this.addContentView(bolaRoja, this.LAYOUT_PARAMS_WRAP_CONTENT);
		}
		this.hCheck.post(check);
	}

	/**
	 * The level is raised first so the dialog shows the level reached, and this level's play time
	 * is added to tTotal before the clock stops.
	 */
	private void gana() {
		this.nivel++;
		((TextView) dialog.findViewById(R.id.nivelCompletado)).setText(getString(R.string.nivelAlcanzado, nivel));
		((TextView) dialog.findViewById(R.id.tiempoEnDialog)).setText(cronometro.getText());
		this.tTotal = this.tTotal + SystemClock.elapsedRealtime() - tInicial;
		this.cronometro.stop();
		this.dialog.show();
	}

	/**
	 * nuevaEnLadoA is the side last counted, and every draw compares it with the enLadoA value
	 * that Bola keeps.
	 */
	public class BolaNueva extends Bola {

		boolean nuevaEnLadoA;

		public BolaNueva(Context context, int parentWidth, int parentHeight,
				boolean azul, Rect bordeAbajo, Rect bordeArriba, int diametro) {
			super(context, parentWidth, parentHeight, azul, bordeAbajo,
					bordeArriba, diametro);
			this.nuevaEnLadoA = this.enLadoA;
			establecerLado();
		}

		public BolaNueva(Context context, int parentWidth, int parentHeight,
				boolean azul, Rect bordeAbajo, Rect bordeArriba, boolean ladoA,
				int diametro) {
			super(context, parentWidth, parentHeight, azul, bordeAbajo,
					bordeArriba, ladoA, diametro);
			this.nuevaEnLadoA = this.enLadoA;
			establecerLado();
		}

		public BolaNueva(Context context, int parentWidth, int parentHeight,
				boolean azul, Rect bordeAbajo, Rect bordeArriba,
				int diametro, int nuevaX, int nuevaY, int nuevaXVel,
				int nuevaYVel) {
			super(context, parentWidth, parentHeight, azul, bordeAbajo,
					bordeArriba, diametro, nuevaX, nuevaY, nuevaXVel,
					nuevaYVel);
			this.nuevaEnLadoA = this.enLadoA;
			establecerLado();
		}

		private void establecerLado() {
			if (this.azul) {
				if (this.nuevaEnLadoA) {
					azulesEnLadoA++;
				}
			} else {
				if (this.nuevaEnLadoA) {
					rojasEnLadoA++;
				}
			}
		}

		/**
		 * Flips the counted side and moves this ball's color count by one, so each counter always
		 * equals the balls whose counted side is A.
		 */
		private void cambiarLado() {
			this.nuevaEnLadoA = !this.nuevaEnLadoA;
			if (this.azul) {
				if (this.nuevaEnLadoA) {
					azulesEnLadoA++;
				} else {
					azulesEnLadoA--;
				}
			} else {
				if (this.nuevaEnLadoA) {
					rojasEnLadoA++;
				} else {
					rojasEnLadoA--;
				}
			}

		}

		@Override
		protected void onDraw(Canvas canvas) {
			// While paused, neither the parent drawing nor the side check runs, so the counters
			// cannot change during the menu.
			if (!enPause) {
				super.onDraw(canvas);
				// Para saber cuantas bolas de cada color estan en el lado A de la puerta
				if (this.nuevaEnLadoA != this.enLadoA) {
					cambiarLado();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// MOVE falls through to DOWN so that each move shifts the door by the distance since the
		// last event and then records the new Y; a last Y of 300 and a move to 320 shift it 20
		// pixels down.
		case MotionEvent.ACTION_MOVE:
			this.puerta.moverPuertaAbajo((int) event.getY() - y);
		case MotionEvent.ACTION_DOWN:
			this.y = (int) event.getY();
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Called from the back and menu keys, from onPause and after a restore.
	 */
	private void menu() {
		// Remembers the time played at the moment of pausing; onDismiss uses it to rebase
		// tInicial. A second call while already paused keeps the first value.
		if (!enPause)
			tInicialPause = SystemClock.elapsedRealtime() - tInicial;
		this.cronometro.stop();
		this.enPause = true;
		if (musica != null) {
			musica.pause();
		}
		this.dMenu.show();
	}

	/**
	 * Unmuting builds a new player, because a stopped MediaPlayer cannot be started again without
	 * being prepared.
	 */
	private void mute() {
		this.mute = !this.mute;
		if (this.mute) {
			((ImageView) this.dMenu.findViewById(R.id.sonidoBtnDialogo)).setImageResource(R.drawable.sonido_off_48);
			((TextView) this.dMenu.findViewById(R.id.sonidoBtnDialogoTxt)).setText(R.string.off);
			if (musica.isPlaying()) {
				musica.stop();
			}
		} else {
			((ImageView) this.dMenu.findViewById(R.id.sonidoBtnDialogo)).setImageResource(R.drawable.sonido_on_48);
			((TextView) this.dMenu.findViewById(R.id.sonidoBtnDialogoTxt)).setText(R.string.on);
			if (!musica.isPlaying()) {
				musica.release();
				musica = MediaPlayer.create(Jugar.this,
						R.raw.destination);
				musica.setLooping(true);
				musica.start();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_MENU)) {
			menu();
		}
		return super.onKeyDown(keyCode, event);
	}

	OnClickListener menuOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.continuarBtnDialogoTxt:
			case R.id.continuarBtnDialogo:
				dMenu.dismiss();
				break;
			case R.id.sonidoBtnDialogoTxt:
			case R.id.sonidoBtnDialogo:
				mute();
				break;
			case R.id.salirBtnDialogoTxt:
			case R.id.salirBtnDialogo:
				// Music is stopped and released here only if it is playing; otherwise onDestroy
				// releases it.
				if (musica.isPlaying()) {
					musica.stop();
					musica.release();
					musica = null;
				}
				actualizarResultados();
				finish();
			}
		}
	};

	@Override
	protected void onPause() {
		// Opening the menu here leaves the game paused when the user returns.
		menu();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the polling and frees the music player once the activity is gone.
		hCheck.removeCallbacks(check);
		if (musica != null) {
			musica.release();
		}
		super.onDestroy();
	}

	/**
	 * Orders five entries by higher level and, for equal levels, by lower time; index 5 of each
	 * array is scratch space for swaps. The clock base is reset so that its text shows tTotal.
	 * Stored levels 5, 4, 3, 2, 1 with nivel 3 become 5, 4, 3, 3, 2, and the two 3s are then
	 * ordered by time.
	 */
	private void actualizarResultados() {
		cronometro.setBase(SystemClock.elapsedRealtime() - tTotal);
		SharedPreferences config = getSharedPreferences(PREFERENCES,
				MODE_PRIVATE);
		int[] mejoresNiveles = new int[6];
		long[] mejoresNivelesTiempos = new long[6];
		String[] mejoresNivelesTiemposStrings = new String[6];
		int p;
		for (p = 4; p >= 0; p--) {
			mejoresNiveles[p] = config.getInt("mejorNivel" + p, 0);
			mejoresNivelesTiempos[p] = config.getLong("mejorNivelTiempo" + p,
					0);
			mejoresNivelesTiemposStrings[p] = config.getString(
					"mejorNivelTiempoString" + p, "-");
		}
		// An empty table reads as level 0, so any result enters it; a level below the last entry's
		// level writes nothing and sets no result.
		if (nivel >= mejoresNiveles[4]) {
			if (nivel > mejoresNiveles[4]) {
				mejoresNiveles[4] = nivel;
				mejoresNivelesTiempos[4] = tTotal;
				mejoresNivelesTiemposStrings[4] = cronometro.getText()
						.toString();
				for (p = 3; p >= 0; p--) {
					if (mejoresNiveles[p + 1] > mejoresNiveles[p]) {
						mejoresNiveles[5] = mejoresNiveles[p];
						mejoresNivelesTiempos[5] = mejoresNivelesTiempos[p];
						mejoresNivelesTiemposStrings[5] = mejoresNivelesTiemposStrings[p];
						mejoresNiveles[p] = mejoresNiveles[p + 1];
						mejoresNivelesTiempos[p] = mejoresNivelesTiempos[p + 1];
						mejoresNivelesTiemposStrings[p] = mejoresNivelesTiemposStrings[p + 1];
						mejoresNiveles[p + 1] = mejoresNiveles[5];
						mejoresNivelesTiempos[p + 1] = mejoresNivelesTiempos[5];
						mejoresNivelesTiemposStrings[p + 1] = mejoresNivelesTiemposStrings[5];
					} else if (mejoresNiveles[p + 1] == mejoresNiveles[p]) {
						if (mejoresNivelesTiempos[p + 1] < mejoresNivelesTiempos[p]) {
							mejoresNiveles[5] = mejoresNiveles[p];
							mejoresNivelesTiempos[5] = mejoresNivelesTiempos[p];
							mejoresNivelesTiemposStrings[5] = mejoresNivelesTiemposStrings[p];
							mejoresNiveles[p] = mejoresNiveles[p + 1];
							mejoresNivelesTiempos[p] = mejoresNivelesTiempos[p + 1];
							mejoresNivelesTiemposStrings[p] = mejoresNivelesTiemposStrings[p + 1];
							mejoresNiveles[p + 1] = mejoresNiveles[5];
							mejoresNivelesTiempos[p + 1] = mejoresNivelesTiempos[5];
							mejoresNivelesTiemposStrings[p + 1] = mejoresNivelesTiemposStrings[5];
						}
					} else
						break;
				}
			} else if (nivel == mejoresNiveles[4]) {
				if (tTotal < mejoresNivelesTiempos[4]) {
					mejoresNivelesTiempos[4] = tTotal;
					mejoresNivelesTiemposStrings[4] = cronometro.getText()
							.toString();
				}
				for (p = 3; p >= 0; p--) {
					if (mejoresNiveles[p + 1] == mejoresNiveles[p]) {
						if (mejoresNivelesTiempos[p + 1] < mejoresNivelesTiempos[p]) {
							mejoresNivelesTiempos[5] = mejoresNivelesTiempos[p];
							mejoresNivelesTiemposStrings[5] = mejoresNivelesTiemposStrings[p];
							mejoresNivelesTiempos[p] = mejoresNivelesTiempos[p + 1];
							mejoresNivelesTiemposStrings[p] = mejoresNivelesTiemposStrings[p + 1];
							mejoresNivelesTiempos[p + 1] = mejoresNivelesTiempos[5];
							mejoresNivelesTiemposStrings[p + 1] = mejoresNivelesTiemposStrings[5];
						}
					} else
						break;
				}
			}
			SharedPreferences.Editor editor = config.edit();
			for (p = 0; p < 5; p++) {
				editor.putInt("mejorNivel" + p, mejoresNiveles[p]);
				editor.putLong("mejorNivelTiempo" + p, mejoresNivelesTiempos[p]);
				editor.putString("mejorNivelTiempoString" + p,
						mejoresNivelesTiemposStrings[p]);
			}
			editor.commit();
			setResult(1);
		} else {
			return;
		}
	}

	/**
	 * If this instance was itself restored and the retained object is still present, that same
	 * object is passed on instead of a new snapshot.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		if (getLastNonConfigurationInstance() == null) {
			// While the level dialog shows, the board still holds the level just won (nivel - 1),
			// or nothing before the first level; that level is saved and is won again on restore.
			MyDataObject data = new MyDataObject(dialog.isShowing() ? nivel - 1 : nivel);
			// Converts the clock text to whole seconds, so "01:05" gives 65 and "1:00:00" gives
			// 3600; any fraction of a second is dropped.
			String[] tiempo = cronometro.getText().toString().split(":");
			int segundos = 0;
			for (int l = 0; l < tiempo.length; l++) {
				segundos *= 60;
				segundos += Integer.parseInt(tiempo[l]);
			}
			data.tTotal = (long) (segundos * 1000);
			for (int i = 0; i < (data.nivel * 2); i++) {
				// Ball i is child i + 2, the same layout that armar and removeViews rely on.
				BolaNueva b = (BolaNueva) mFrameLayout.getChildAt(i + 2);
				data.x[i] = b.x;
				data.y[i] = b.y;
				data.vX[i] = b.vX;
				data.vY[i] = b.vY;
			}
			return data;
		} else {
			return getLastNonConfigurationInstance();
		}
	}

	/**
	 * Position and speed arrays have length nivel * 2 and follow the board's blue-then-red order;
	 * tTotal is in milliseconds.
	 */
	private class MyDataObject {
		public MyDataObject(int lvl) {
			nivel = lvl;
			x = new int[nivel * 2];
			y = new int[nivel * 2];
			vX = new int[nivel * 2];
			vY = new int[nivel * 2];
		}

		Long tTotal;
		int nivel;
		int x[];
		int y[];
		int vX[];
		int vY[];
	}
}
