package cl.meltanor.ballSeparation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

/**
 * Representa una barrera con una puerta intermedia.
 */
public class Puerta extends View {
	private ShapeDrawable paredArriba, paredAbajo;
	/**
	 * Static, so every new Puerta overwrites this value for all instances.
	 */
	static int ANCHO_PARED;
	int ANCHO_PUERTA;
	int aX;

	/**
	 * crea y configura la barrera con la puerta al medio
	 * (La puerta se encuentra de forma vertical).
	 * 
	 * @param context
	 *            Contexto en donde se crea la puerta
	 * @param parentWidth
	 *            Ancho de la pantalla
	 * @param parentHeight
	 *            Largo de la pantalla
	 * @param puertaSize
	 *            Largo de la abertura de la puerta
	 * @param paredSize
	 *            Ancho de la pared
	 */
	public Puerta(Context context, int parentWidth, int parentHeight,
			int puertaSize, int paredSize) {
		super(context);
		ANCHO_PARED = paredSize;
		this.ANCHO_PUERTA = puertaSize;
		this.aX = 0;
		this.parentHeight = parentHeight;
		this.parentWidth = parentWidth;
		// Limites horizontales de la pared y verticales de la puerta.
		paredIzq = (parentWidth - ANCHO_PARED) / 2;
		paredDer = (ANCHO_PARED + parentWidth) / 2;
		puertaArriba = (parentHeight - ANCHO_PUERTA) / 2;
		puertaAbajo = (ANCHO_PUERTA + parentHeight) / 2;

		this.paredArriba = new ShapeDrawable(new RectShape());
		this.paredArriba.getPaint().setColor(0xFF555555);
		this.paredArriba
				.setBounds(paredIzq, 0, paredDer, puertaArriba);

		this.paredAbajo = new ShapeDrawable(new RectShape());
		this.paredAbajo.getPaint().setColor(0xFF555555);
		this.paredAbajo.setBounds(paredIzq, puertaAbajo, paredDer,
				parentHeight);
	}

	private int parentHeight;
	private int parentWidth;
	private int paredIzq;
	private int paredDer;
	private int puertaArriba;
	private int puertaAbajo;

	public int getParedIzq() {
		return this.paredIzq;
	}

	public ShapeDrawable getParedArriba() {
		return paredArriba;
	}

	public void setParedArriba(ShapeDrawable paredArriba) {
		this.paredArriba = paredArriba;
	}

	public ShapeDrawable getParedAbajo() {
		return paredAbajo;
	}

	public void setParedAbajo(ShapeDrawable paredAbajo) {
		this.paredAbajo = paredAbajo;
	}

	public void setaX(int aX) {
		this.aX = aX;
	}

	/**
	 * Dibuja la barrera y pide que se vuelva a dibujar.
	 * 
	 * @param canvas
	 *            lienzo donde se dibuja la barrera.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		this.paredArriba.draw(canvas);
		this.paredAbajo.draw(canvas);
		// Requests another draw every time, so the barrier redraws continuously.
		postInvalidate();
	}

	/**
	 * Desplaza la puerta hacia arriba o abajo. Verifica que no se pueda salir
	 * de la pantalla y en ese caso no se desplaza.
	 * 
	 * @param desplazamiento
	 *            cantidad en pixeles en el eje vertical a desplazar la puerta.
	 */
	public void moverPuertaAbajo(int desplazamiento) {
		// The strict bounds keep both wall segments at least one pixel tall. A move that would
		// pass them is dropped entirely, not clamped.
		if ((this.puertaArriba + desplazamiento > 0)
				&& (this.puertaAbajo + desplazamiento < this.parentHeight)) {
			this.puertaArriba += desplazamiento;
			this.puertaAbajo += desplazamiento;

			this.paredArriba.setBounds(this.paredIzq, 0,
					this.paredDer, this.puertaArriba);
			
			this.paredAbajo.setBounds(this.paredIzq, this.puertaAbajo,
					this.paredDer, this.parentHeight);
		}
	}

	/**
	 * Desplaza la puerta hacia la derecha o izquierda. Verifica que no se pueda
	 * salir de la pantalla y en ese caso no se desplaza.
	 * 
	 * @param desplazamiento
	 *            cantidad en pixeles en el eje horizontal a desplazar la puerta
	 */
	public void moverPuertaDerecha(int desplazamiento) {
		// The same rule applies horizontally: a rejected move leaves the wall where it was.
		if ((this.paredIzq + desplazamiento) > 0
				&& (this.paredDer + desplazamiento) < this.parentWidth) {
			this.paredIzq += desplazamiento;
			this.paredDer += desplazamiento;

			this.paredArriba.setBounds(this.paredIzq, 0,
					this.paredDer, this.puertaArriba);

			this.paredAbajo.setBounds(this.paredIzq, this.puertaAbajo,
					this.paredDer, this.parentHeight);
		}
	}
}
