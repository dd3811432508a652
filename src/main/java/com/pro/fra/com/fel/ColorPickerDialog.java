/*
 * Builds a colour-palette dialog. onCreate fills a LinearLayout with square colour views: the
 * caller's starting colour first, then each fixed colour that differs from it. Clicking a view
 * passes its colour to the listener given at construction and dismisses the dialog. The listener
 * and the starting colour are set only in the constructor and are read once the dialog is created.
 */
package com.pro.fra.com.fel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Text-colour dialog: a row of colour swatches, the initial colour first. Touching a swatch hands
 * its colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] iColores = { Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW,
			Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY };

	private final OnColorChangedListener listener;
	private final int iColorInicial;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int iColorInicial) {
		super(context);
		this.listener = listener;
		this.iColorInicial = iColorInicial;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout paleta = new LinearLayout(getContext());
		// Converts 48 density-independent pixels to whole pixels, so at density 2.0 each swatch is
		// 96 px square.
		int iLado = (int) (48 * getContext().getResources().getDisplayMetrics().density);

		metodoAnadirColor(paleta, iColorInicial, iLado);
		for (int iColor : iColores) {
			// Skipping the starting colour keeps it from appearing twice. If it is not one of the
			// nine fixed colours, the palette has ten swatches instead of nine.
			if (iColor != iColorInicial) {
				metodoAnadirColor(paleta, iColor, iLado);
			}
		}
		setContentView(paleta);
	}

	private void metodoAnadirColor(LinearLayout paleta, final int iColor, int iLado) {
		View muestra = new View(getContext());
		muestra.setBackgroundColor(iColor);
		muestra.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.colorChanged(iColor);
				dismiss();
			}
		});
		paleta.addView(muestra, new LinearLayout.LayoutParams(iLado, iLado));
	}
}
