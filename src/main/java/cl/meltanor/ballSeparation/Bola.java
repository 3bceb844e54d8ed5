package cl.meltanor.ballSeparation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import java.util.Random;

/**
 * A view that advances itself one step per draw, bounces off the parent's edges and off the two
 * wall rectangles, and tracks which side of the wall it is on in enLadoA.
 */
public class Bola extends View {

	protected int x;
	protected int y;
	static final int ROJO = Color.RED;
	static final int AZUL = Color.BLUE;
	int DIAMETRO;
	static final int V_MAX = 3;
	protected int vX;
	protected int vY;
	Rect pared1;
	Rect pared2;
	boolean azul;
	boolean enLadoA;

	private ShapeDrawable mDrawable;
	private int parentWidth, parentHeight;

	protected void setParentWidth(int parentWidth) {
		this.parentWidth = parentWidth;
	}

	public Rect getPared1() {
		return pared1;
	}

	public void setPared1(Rect pared1) {
		this.pared1 = pared1;
	}

	public Rect getPared2() {
		return pared2;
	}

	public void setPared2(Rect pared2) {
		this.pared2 = pared2;
	}

	private void cambiarLado() {
		enLadoA = !enLadoA;
	}

	/**
	 * Con parametros para posicion aleatoria de la bola (en la mitad izquierda).
	 * @param context
	 * @param parentWidth
	 * @param parentHeight
	 * @param azul
	 * @param pared1
	 * @param pared2
	 * @param ladoA
	 * @param diametro
	 */
	public Bola(Context context, int parentWidth, int parentHeight,
			boolean azul, Rect pared1, Rect pared2, boolean ladoA, int diametro) {
		super(context);
		DIAMETRO = diametro;
		this.pared1 = pared1;
		this.pared2 = pared2;
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
		this.azul = azul;

		Random rand = new Random();

		do {
			// x is drawn from [0, parentWidth / 2 - DIAMETRO), so the whole ball starts in the
			// left half. nextInt throws if that bound is not positive, so parentWidth must exceed
			// 2 * DIAMETRO. Only the top-left corner is retried, and only against pared1.
			x = rand.nextInt(parentWidth / 2 - DIAMETRO);
			y = rand.nextInt(parentHeight - DIAMETRO);

		} while (pared1.contains(x, y));

		// Always true here, because x stays below parentWidth / 2 - DIAMETRO.
		enLadoA = x < parentWidth / 2;

		// Speed is in [2, diametro / 10 + 1]. For diametro 40 that is 2..5. A diametro below 10
		// makes nextInt(0) throw.
		vX = rand.nextInt(diametro / 10) + 2;
		vY = rand.nextInt(diametro / 10) + 2;
		vX = rand.nextInt(2) == 0 ? vX : -vX;
		vY = rand.nextInt(2) == 0 ? vY : -vY;
		mDrawable = new ShapeDrawable(new OvalShape());
		mDrawable.getPaint().setColor(azul ? Bola.AZUL : Bola.ROJO);
		mDrawable.setBounds(x, y, x + DIAMETRO, y + DIAMETRO);
	}

	/**
	 * Con parametros para posicion aleatoria de la bola.
	 * @param context
	 * @param parentWidth
	 * @param parentHeight
	 * @param azul
	 * @param pared1
	 * @param pared2
	 * @param diametro
	 */
	public Bola(Context context, int parentWidth, int parentHeight,
			boolean azul, Rect pared1, Rect pared2, int diametro) {
		super(context);
		DIAMETRO = diametro;
		this.pared1 = pared1;
		this.pared2 = pared2;
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
		this.azul = azul;

		Random rand = new Random();

		do {
			x = rand.nextInt(parentWidth - DIAMETRO);
			y = rand.nextInt(parentHeight - DIAMETRO);

		} while (pared1.contains(x, y));

		enLadoA = x < parentWidth / 2;

		vX = rand.nextInt(diametro / 10) + 2;
		vY = rand.nextInt(diametro / 10) + 2;
		vX = rand.nextInt(2) == 0 ? vX : -vX;
		vY = rand.nextInt(2) == 0 ? vY : -vY;
		mDrawable = new ShapeDrawable(new OvalShape());
		mDrawable.getPaint().setColor(azul ? Bola.AZUL : Bola.ROJO);
		mDrawable.setBounds(x, y, x + DIAMETRO, y + DIAMETRO);
	}

	/**
	 * Con parametros para posicion dada de la bola.
	 * @param context
	 * @param parentWidth
	 * @param parentHeight
	 * @param azul
	 * @param pared1
	 * @param pared2
	 * @param diametro
	 * @param posX
	 * @param posY
	 * @param velX
	 * @param velY
	 */
	public Bola(Context context, int parentWidth, int parentHeight,
			boolean azul, Rect pared1, Rect pared2, int diametro, int posX,
			int posY, int velX, int velY) {
		super(context);
		DIAMETRO = diametro;
		this.pared1 = pared1;
		this.pared2 = pared2;
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
		this.azul = azul;

		x = posX;
		y = posY;

		// The side as onDraw decides it, so a ball given next to the wall stays on its side.
		enLadoA = x < (parentWidth - Puerta.ANCHO_PARED) / 2;

		vX = velX;
		vY = velY;

		mDrawable = new ShapeDrawable(new OvalShape());
		mDrawable.getPaint().setColor(azul ? Bola.AZUL : Bola.ROJO);
		mDrawable.setBounds(x, y, x + DIAMETRO, y + DIAMETRO);
	}

	
	/**
	 * Dibuja la bola en el recuadro completo de la cancha
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		x += vX;
		if (x <= 0 || x + DIAMETRO >= parentWidth) {
			vX = -vX;
			// Adding twice the reversed velocity undoes the step that went out and moves one step
			// back in. For example, x = 2 and vX = -5 give x = -3, then vX = 5 and x = 7.
			x += vX * 2;
		}
		y += vY;
		if (y <= 0 || y + DIAMETRO >= parentHeight) {
			vY = -vY;
			y += vY * 2;
		}

		mDrawable.setBounds(x, y, x + DIAMETRO, y + DIAMETRO);

		// On touching either wall, the ball reverses horizontally and is placed flush against the
		// side it was on. With width 480 and ANCHO_PARED 20, the left side gives x = 230 -
		// DIAMETRO and the right side gives x = 250.
		if (Rect.intersects(mDrawable.getBounds(), pared1)
				|| Rect.intersects(mDrawable.getBounds(), pared2)) {
			vX = -vX;
			if (enLadoA) {
				x = (parentWidth - Puerta.ANCHO_PARED) / 2 - DIAMETRO;
			} else {
				x = (parentWidth + Puerta.ANCHO_PARED) / 2;
			}
			mDrawable.setBounds(x, y, x + DIAMETRO, y + DIAMETRO);

		}
		// The side flips when the ball's left edge crosses the wall's left edge.
		if (enLadoA != x < (parentWidth - Puerta.ANCHO_PARED) / 2) {
			cambiarLado();
		}
		mDrawable.draw(canvas);
		// Requests the next frame, so speeds are in pixels per frame.
		postInvalidate();
	}

	
	/**
	 * Dibuja la bola en una parte de la cancha (horizontal)
	 * @param canvas
	 * @param mitad
	 */
	protected void onDraw(Canvas canvas, int mitad) {
		x += vX;
		if (x <= 0 || x + DIAMETRO >= parentWidth) {
			vX = -vX;
			x += vX * 2;
		}
		y += vY;
		if (y <= 0 || y + DIAMETRO >= parentHeight) {
			vY = -vY;
			y += vY * 2;
		}

		mDrawable.setBounds(x, y, x + DIAMETRO, y + DIAMETRO);

		if (Rect.intersects(mDrawable.getBounds(), pared1)
				|| Rect.intersects(mDrawable.getBounds(), pared2)) {
			vX = -vX;
			if (enLadoA) {
				x = (parentWidth - Puerta.ANCHO_PARED) / 2 - DIAMETRO;
			} else {
				x = (parentWidth + Puerta.ANCHO_PARED) / 2;
			}
			mDrawable.setBounds(x, y, x + DIAMETRO, y + DIAMETRO);

		}
		// This variant decides the side by the ball's centre against mitad.
		if (enLadoA != (x + DIAMETRO / 2 < mitad)) {
			cambiarLado();
		}
		mDrawable.draw(canvas);
		postInvalidate();
	}
}
