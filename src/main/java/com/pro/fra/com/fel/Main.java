/*
 * Runs a three-step greeting-card screen. In step 1 the user picks one of six card categories. In
 * step 2 they browse that category's photos and preset messages and can edit, colour, size and
 * place the text on the central button. In step 3 they save that button as a PNG or share it. The
 * field iPaso holds the current step, and metodoActualizarBotones redraws every control from it.
 * The static iFoto and iMensaje cursors feed getIdImagen and getIdTexto, which build resource
 * names at run time. A banner ad, an interstitial ad, analytics tracking and a rating prompt are
 * layered on top, and every failure is passed to metodoThrowable, whose body here is empty, so
 * errors are swallowed.
 */
package com.pro.fra.com.fel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pro.lib.global.LibreriaGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class Main extends LibreriaGlobal implements ColorPickerDialog.OnColorChangedListener {

	/**
	 * Wrap length for photo positions in getIdImagen: positions above 20 are reduced by 20 until
	 * they fit, so 25 becomes 5.
	 */
	public static final int iNumeroFotos = 20;
	
	/**
	 * Photo counts per category; the chosen one is copied into iNumeroFotosOpcionElegida and
	 * bounds iFoto to 0..count-1, for example 0..12 for category 1.
	 */
	public static final int iNumeroFotosOpcion1 = 13;
	public static final int iNumeroFotosOpcion2 = 14;
	public static final int iNumeroFotosOpcion3 = 11;
	public static final int iNumeroFotosOpcion4 = 13;
	public static final int iNumeroFotosOpcion5 = 9;
	public static final int iNumeroFotosOpcion6 = 13;

	public static final int iNumeroMensajes= 20;
	
	/**
	 * Message counts per category; the chosen one is copied into iNumeroMensajesOpcionElegida and
	 * bounds iMensaje to 0..9.
	 */
	public static final int iNumeroMensajesOpcion1 = 10;
	public static final int iNumeroMensajesOpcion2 = 10;
	public static final int iNumeroMensajesOpcion3 = 10;
	public static final int iNumeroMensajesOpcion4 = 10;
	public static final int iNumeroMensajesOpcion5 = 10;
	public static final int iNumeroMensajesOpcion6 = 10;

	/**
	 * Static cursors, so they are shared by every instance and keep their values when the activity
	 * is recreated in the same process; -1 means nothing has been shown yet.
	 */
	public static int iMensaje = -1;
	public static int iFoto = -1;

	private AdView adView;
	private InterstitialAd interstitial;
	
	public AlertDialog alertDialoglayoutAlinear;
	public AlertDialog alertDialoglayoutEditarMensaje;
	public View dialoglayoutEditarMensaje;
	public View dialoglayoutXocrais;

	SharedPreferences valoresLocales;

	/**
	 * Limits for the text size in sp, used both by the plus/minus buttons and by the clamp applied
	 * when the size dialog is confirmed.
	 */
	final int iTamanoLetraMaximo = 60;
	final int iTamanoLetraMinimo = 4;
	public int iTamanoLetra = 16;
	/**
	 * Counts successful share launches; it is reported to analytics on exit, and a value above 1
	 * makes metodoBotonPulsado offer the rating dialog.
	 */
	int iContadorImagenCompartida = 0;
	public int iNumeroFotosOpcionElegida = 0;
	public int iNumeroMensajesOpcionElegida = 0;
	/**
	 * Absolute path of the last PNG written by metodoBotonDescargar; it is empty when the last
	 * write failed.
	 */
	public String sRutaFichero = "";
	public int iColor = 1;
	public int iTamano = 1; 
	public int iTipoLetra = 1;
	public int iPosicion = 1;
	String sMensajePersonalizado = "";
	boolean bMensajePersonalizado = false;

	/**
	 * Short names for the two visibilities that the screen switches between.
	 */
	public final int iVISIBLE = View.VISIBLE;
	public final int iINVISIBLE = View.INVISIBLE;
	/**
	 * Press-count thresholds for showing the rating dialog from metodoBotonPulsado.
	 */
	public int iTope = 45;
	public int iTopePlus = 150;

	final Animation animacion = new AlphaAnimation(1, 0);

	/**
	 * Drawable id of the photo currently on the central button, refreshed on each photo or message
	 * change; 0 when the name did not resolve.
	 */
	int iRecursoImagenCompartir = 0;
	/**
	 * Current wizard step, 1 to 3, read by metodoActualizarBotones.
	 */
	public int iPaso = 1;
	/**
	 * Category chosen in step 1, 1 to 6; 0 until a category button is pressed, and used as part of
	 * the photo and message resource names.
	 */
	public int iTipologia = 0;

	private String sCodigoPais = "";

	/**
	 * Draws the controls for the starting step before anything else, so the first frame already
	 * matches iPaso. Tracking and ads are set up in separate try blocks, so a failure in one does
	 * not stop the other or the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		metodoActualizarBotones();

		sCodigoPais = metodoCodigoPais();

		try {
			EasyTracker.getInstance().setContext(this.getApplicationContext());
			// tracker is inherited from LibreriaGlobal and receives the events sent by
			// metodoTrackerGA.
			tracker = EasyTracker.getTracker();
		} catch (Throwable e) {
			metodoThrowable("onCreate4");
		}


		try {
			metodoCargarPublicidad();
			metodoCrearPublicidadIntersticial();
		} catch (Throwable e) {
			metodoThrowable("onCreatePublicidad");
		}	
	}

	/**
	 * Builds a fresh interstitial and starts loading it in the background; displayInterstitial
	 * shows it only once loading has finished.
	 */
	public void metodoCrearPublicidadIntersticial() {
		try {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.codigo_publicidad_salida));

			// The emulator and one fixed device are registered as test devices, so they receive
			// test ads.
			AdRequest adRequestIntersticial = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("B886AEB8E4D883604A65DFF83BF68668").build();
			interstitial.loadAd(adRequestIntersticial);

		} catch (Throwable e) {
			metodoThrowable("metodoCrearPublicidadIntersticial");
		}
	}

	/**
	 * Does nothing if the ad has not finished loading, so the calling flow never waits for an ad.
	 */
	public void displayInterstitial() {
		try {
			if (interstitial.isLoaded()) {		
				interstitial.show();
			}	
		} catch (Throwable e) {
			metodoThrowable("displayInterstitial");
		}
	}	

	/**
	 * Loads the banner declared in the layout; the lifecycle methods below use the adView field
	 * set here.
	 */
	public void metodoCargarPublicidad() {
		try {

			adView = (AdView) findViewById(R.id.MyAdView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("B886AEB8E4D883604A65DFF83BF68668").build();
			adView.loadAd(adRequest);

		} catch (Throwable e) {
			metodoThrowable("onCreatePublicidad");
		}
	}

	/**
	 * The banner is resumed, paused and destroyed together with the activity, so it stops
	 * refreshing while the screen is hidden.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	} 

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	} 

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			EasyTracker.getInstance().activityStart(this);
		} catch (Throwable e) {
			metodoThrowable("onStart");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			EasyTracker.getInstance().activityStop(this);
		} catch (Throwable e) {
			metodoThrowable("onStop");
		}
	}

	/**
	 * Inflates the menu whose three entries onOptionsItemSelected handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Runs the action for the chosen entry, then returns whatever the parent class reports; if
	 * anything throws, the result stays false.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRespuesta = false;
		try {
        switch (item.getItemId()) {
        
        case (R.id.menu_opcion_recomendar):
        	metodoBotonRedesSocialesTexto(null);
        	break;
        case (R.id.menu_opcion_valorar):
    		aceptarVotar();
        	break;
        case (R.id.menu_opcion_aplicaciones_similares):
        	metodoAplicacionesSimilares();
        	break;
    		default:
    			break;
        }
        bRespuesta = super.onOptionsItemSelected(item);
		} catch (Throwable e) {
			metodoThrowable("onOptionsItemSelected");
		}
        return bRespuesta;    
      
    }

	/**
	 * Back opens an exit dialog instead of closing at once. OK calls
	 * metodoBotonOpcionFotosUno(null), while "no thanks" logs the share count, shows the
	 * interstitial if it has loaded and closes the screen.
	 */
	@Override
	public void onBackPressed()  {

		try {

			final View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_final4, null);

			AlertDialog.Builder dialogoEmergenteSalir = new AlertDialog.Builder(this);

			dialogoEmergenteSalir.setView(dialoglayout);

			// Customising the dialog has its own catch, so the dialog still shows if it fails.
			try {
				metodoPersonalizarAplicacionSalir(dialoglayout);
			} catch (Throwable e1) {
				metodoThrowable("onCreate3.5");
			}

			dialogoEmergenteSalir.setPositiveButton(getString(R.string.texto_ok), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogo1, int id) {

					metodoBotonOpcionFotosUno(null);
				}
			});
			dialogoEmergenteSalir.setNegativeButton(getString(R.string.no_gracias), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogo1, int id) {

					metodoTrackerGA(getString(R.string.paquete), "Número postales compartidas: ", "#" + iContadorImagenCompartida, 0);
					
					displayInterstitial();
					CierreFinal();	
				}
			});
			dialogoEmergenteSalir.show();

		} catch (Throwable e) {
			metodoThrowable("onBackPressed");
			// If the dialog cannot be built, the activity closes directly, so Back still works.
			finish();
		}
	}	

	/**
	 * Stops analytics for this activity before finishing; finish also runs in the catch, so the
	 * screen closes even if tracking fails.
	 */
	public void CierreFinal() {
		try {

			EasyTracker.getInstance().activityStop(this);
			finish();	
		} catch (Throwable e) {
			metodoThrowable("CierreFinal");
			finish();
		}	
	}

	/**
	 * Returns to category selection; the press also counts toward the rating prompt.
	 */
	public void metodoBotonHome(View view) {

		try {
			iPaso = 1;
			metodoActualizarBotones();
			metodoBotonPulsado();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonHome");
		}
	}

	/**
	 * Shows any interstitial that has loaded, then starts loading a new one, because an
	 * InterstitialAd object can be shown only once. After that it moves back to step 2.
	 */
	public void metodoBotonAnterior(View view) {

		try {

			displayInterstitial();
			
			metodoCrearPublicidadIntersticial();
			
			iPaso = 2;
			metodoActualizarBotones();
			metodoBotonPulsado();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonAnterior");
		}
	}

	/**
	 * Moves forward at most to step 3; at step 3 the press does nothing.
	 */
	public void metodoBotonSiguiente(View view) {

		try {
			
			if (iPaso < 3) {
				iPaso = iPaso + 1;
				metodoActualizarBotones();	
			}

		} catch (Throwable e) {
			metodoThrowable("metodoBotonSiguiente");
		}
	}

	/**
	 * Maps a photo index to a drawable by name: "foto", then the category number, then the index.
	 * For example, category 2 and index 5 give "foto25". getIdentifier returns 0 when no drawable
	 * has that name, and that 0 is returned.
	 */
	public int getIdImagen(int iPosicion) {

		// Reset first, so a failed lookup leaves 0 instead of the previous photo's id.
		iRecursoImagenCompartir = 0;

		int iFotoTemp = iPosicion;

		while (iFotoTemp > iNumeroFotos) {
			iFotoTemp = iFotoTemp - iNumeroFotos;
		}

		try {

			String sImagen = "foto" + iTipologia + iFotoTemp;
			iRecursoImagenCompartir = getResources().getIdentifier(sImagen, "drawable", getPackageName()); 

		} catch (Throwable e) {
			metodoThrowable("getIdImagen");
		}

		return iRecursoImagenCompartir;	
	}

	/**
	 * Looks up the current message as a string resource whose prefix depends on the category. For
	 * example, category 2 and iMensaje 3 give "mensajepadre3". A name that does not exist resolves
	 * to id 0, getString(0) throws, and the method returns "".
	 */
	public String getIdTexto() {

		String sTexto = "";

		try {

			// Default prefix, kept for any iTipologia outside 1..6.
			String sMensajeTemporal = "mensaje" + iMensaje;

			if (iTipologia == 1) {
				sMensajeTemporal = "mensaje" + iMensaje;
			} else if (iTipologia == 2) {
				sMensajeTemporal = "mensajepadre" + iMensaje;
			} else if (iTipologia == 3) {
				sMensajeTemporal = "mensajetres" + iMensaje;
			} else if (iTipologia == 4) {
				sMensajeTemporal = "mensajecump" + iMensaje;
			} else if (iTipologia == 5) {
				sMensajeTemporal = "mensajebebe" + iMensaje;
			} else if (iTipologia == 6) {
				sMensajeTemporal = "mensajerel" + iMensaje;
			}

			int iRecursoTemp = getResources().getIdentifier(sMensajeTemporal, "string", getPackageName()); 
			sTexto = getString(iRecursoTemp);

		} catch (Throwable e) {
			metodoThrowable("getIdTexto");
		}

		return sTexto;
	}

	/**
	 * Writes the card to a PNG first and then offers it to any app that accepts images. Passing
	 * null suppresses the "Saved" toast.
	 */
	public void metodoBotonRedesSocialesImagen(View view) {

		try {

			metodoBotonDescargar(null);
			// An empty path means the write failed and the path was cleared, so nothing is shared.
			if (sRutaFichero.length() == 0) {
				return;
			}

			Intent iCompartir = new Intent(Intent.ACTION_SEND);
			iCompartir.setType("image/png");
			Uri iImagen= Uri.parse("file://" + sRutaFichero);
			iCompartir.putExtra(Intent.EXTRA_STREAM, iImagen);
			startActivity(Intent.createChooser(iCompartir, getString(R.string.compartir_pregunta_compartir)));

			metodoTrackerGA(getString(R.string.paquete), "Compartir Redes Sociales", "Opción:" + iPaso, 0);

			// Counted only after the chooser was launched without throwing.
			iContadorImagenCompartida++;
						
		} catch (Throwable e) {
			metodoThrowable("metodoBotonRedesSocialesImagen");
		}
	}

	/**
	 * Shares a plain-text recommendation built from string resources; the subject and body both
	 * start with the same title.
	 */
	public void metodoBotonRedesSocialesTexto(View view) {

		try {

			Intent iCompartir = new Intent(Intent.ACTION_SEND);
			iCompartir.setType("text/plain");
			iCompartir.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.compartir_titulo));
			iCompartir.putExtra(Intent.EXTRA_TEXT, getString(R.string.compartir_titulo) + " " + getString(R.string.compartir_mensaje));
			startActivity(Intent.createChooser(iCompartir, getString(R.string.compartir_pregunta_compartir)));

			metodoTrackerGA(getString(R.string.paquete), "Compartir Redes Sociales", "Recomendar app", 0);

		} catch (Throwable e) {
			metodoThrowable("metodoBotonRedesSocialesTexto");
		}
	}

	/**
	 * Steps the photo cursor by +1 or -1 with wrap-around and repaints the central button. With 13
	 * photos, 12 + 1 = 13 becomes 0, and 0 - 1 = -1 becomes 12. The press also counts toward the
	 * rating prompt.
	 */
	public void metodoPintarFoto(Integer iPosicion) {

		try {

			metodoBotonPulsado();
			
			Button imagenContenedora = (Button) findViewById(R.id.boton_central);

			iFoto = iFoto + iPosicion;
			if (iFoto < 0) {
				iFoto = iNumeroFotosOpcionElegida -1;
			}
			// The upper check also covers a cursor left over from a larger category. For example,
			// iFoto 13 becomes 14 and then 0 when only 9 photos exist.
			if (iFoto > iNumeroFotosOpcionElegida - 1) {
				iFoto = 0;
			}

			imagenContenedora.setBackgroundResource(getIdImagen(iFoto));
			imagenContenedora.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha3));

			iRecursoImagenCompartir = getIdImagen(iFoto);	

		} catch (Throwable e) {
			metodoThrowable("metodoPintarFoto1");
		}
	}

	/**
	 * Steps the message cursor the same way as photos, with 10 messages giving indices 0..9, and
	 * puts the message text on the central button over the current photo.
	 */
	public void metodoPintarMensaje(Integer iPosicion) {

		try {

			metodoBotonPulsado();
			
			Button imagenContenedora = (Button) findViewById(R.id.boton_central);

			iMensaje = iMensaje + iPosicion;
			if (iMensaje < 0) {
				iMensaje = iNumeroMensajesOpcionElegida -1;
			}
			if (iMensaje > iNumeroMensajesOpcionElegida - 1) {
				iMensaje = 0;
			}

			imagenContenedora.setText(getIdTexto());

			// Recomputed from the unchanged iFoto, so the stored id keeps matching the photo that
			// is shown.
			iRecursoImagenCompartir = getIdImagen(iFoto);	

		} catch (Throwable e) {
			metodoThrowable("metodoPintarMensaje");
		}
	}


	/**
	 * iContador, bYaHaValorado and mostrarVentanaVotar come from LibreriaGlobal. Until the user
	 * has rated, the counter passing 45 resets it and shows the rating dialog. Once more than one
	 * image has been shared, every press shows the dialog without resetting the counter.
	 */
	public void metodoBotonPulsado() {

		iContador++;
		if (bYaHaValorado == false){
			if (iContador > iTope &&  !bYaHaValorado ){
				iContador = 0;
				mostrarVentanaVotar();
			}else if(iContador > iTopePlus){
				iContador = 0;
				mostrarVentanaVotar();
			}else if(iContadorImagenCompartida > 1){
				mostrarVentanaVotar();
			}
		}

	}

	/**
	 * Opens the rating dialog on request, regardless of the press counter.
	 */
	public void metodoBotonValorar(View view) {
		try {

			mostrarVentanaVotar();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonValorar");
		}
	}

	/**
	 * Shows a non-cancelable dialog with the layout for similar apps; its only button just
	 * dismisses it.
	 */
	public void metodoAplicacionesSimilares(View view) {
		try {

			final View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_similares, null);

			AlertDialog.Builder dialogoEmergenteSimilares = new AlertDialog.Builder(this);

			dialogoEmergenteSimilares.setView(dialoglayout);

			dialogoEmergenteSimilares.setCancelable(false);

			dialogoEmergenteSimilares.setNegativeButton(getString(R.string.no_gracias), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogo1, int id) {

				}
			});

			dialogoEmergenteSimilares.show();	

		} catch (Throwable e) {
			metodoThrowable("metodoAplicacionesSimilares");
		}
	}

	/**
	 * Empty here, so every catch in this activity swallows the error and the screen simply stays
	 * as it was.
	 */
	@Override
	public void metodoThrowable(String sMensaje){
	}

	/**
	 * Each category button follows the same order. It sets the category and its counts, puts the
	 * message cursor at 1, switches to step 2, redraws the controls, shows the next photo and
	 * clears any text left from a previous card. Category 1 has 13 photos.
	 */
	public void metodoBotonOpcion1(View view) {
		try {

			iTipologia = 1;
			iNumeroFotosOpcionElegida = iNumeroFotosOpcion1;
			iNumeroMensajesOpcionElegida = iNumeroMensajesOpcion1;
			iMensaje = 1;
			iPaso = 2;

			metodoActualizarBotones();

			metodoPintarFoto(1);

			metodoTrackerGA(getString(R.string.paquete), "Opción tarjeta elección 1", "",0);

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setText("");	

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcion1");
		}
	}

	/**
	 * Category 2 has 14 photos, so iFoto ranges over 0..13.
	 */
	public void metodoBotonOpcion2(View view) {
		try {

			iTipologia = 2;
			iNumeroFotosOpcionElegida = iNumeroFotosOpcion2;
			iNumeroMensajesOpcionElegida = iNumeroMensajesOpcion2;
			iMensaje = 1;
			iPaso = 2;

			metodoActualizarBotones();
			metodoPintarFoto(1);

			metodoTrackerGA(getString(R.string.paquete), "Opción tarjeta elección 2", "",0);

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setText("");	

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcion2");
		}
	}

	/**
	 * Category 3 has 11 photos, the same message count as the others, and shares the rest of the
	 * sequence.
	 */
	public void metodoBotonOpcion3(View view) {
		try {

			iTipologia = 3;
			iNumeroFotosOpcionElegida = iNumeroFotosOpcion3;
			iNumeroMensajesOpcionElegida = iNumeroMensajesOpcion3;
			iMensaje = 1;
			iPaso = 2;

			metodoActualizarBotones();
			metodoPintarFoto(1);

			metodoTrackerGA(getString(R.string.paquete), "Opción tarjeta elección 3", "",0);

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setText("");	

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcion3");
		}
	}

	/**
	 * Same as the others, except that the text is cleared before the analytics event is sent.
	 */
	public void metodoBotonOpcion4(View view) {
		try {

			iTipologia = 4;
			iNumeroFotosOpcionElegida = iNumeroFotosOpcion4;
			iNumeroMensajesOpcionElegida = iNumeroMensajesOpcion4;
			iMensaje = 1;
			iPaso = 2;

			metodoActualizarBotones();
			metodoPintarFoto(1);

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setText("");	

			metodoTrackerGA(getString(R.string.paquete), "Opción tarjeta elección 4", "",0);

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcion4");
		}
	}

	/**
	 * Category 5 has the fewest photos, 9, so the photo cursor wraps after index 8.
	 */
	public void metodoBotonOpcion5(View view) {
		try {

			iTipologia = 5;
			iNumeroFotosOpcionElegida = iNumeroFotosOpcion5;
			iNumeroMensajesOpcionElegida = iNumeroMensajesOpcion5;
			iMensaje = 1;
			iPaso = 2;

			metodoActualizarBotones();
			metodoPintarFoto(1);

			metodoTrackerGA(getString(R.string.paquete), "Opción tarjeta elección 5", "",0);

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setText("");	

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcion5");
		}
	}

	/**
	 * Category 6 has 13 photos, the same as categories 1 and 4.
	 */
	public void metodoBotonOpcion6(View view) {
		try {

			iTipologia = 6;
			iNumeroFotosOpcionElegida = iNumeroFotosOpcion6;
			iNumeroMensajesOpcionElegida = iNumeroMensajesOpcion6;
			iMensaje = 1;
			iPaso = 2;

			metodoActualizarBotones();
			metodoPintarFoto(1);

			metodoTrackerGA(getString(R.string.paquete), "Opción tarjeta elección 6", "",0);

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setText("");	

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcion6");
		}
	}

	/**
	 * Rebuilds the whole control layout from iPaso. It first hides the step panels and styling
	 * buttons, shows home, next, share and save, and resets the step indicators. The switch then
	 * turns on what the current step needs, so no state from an earlier step survives.
	 */
	public void metodoActualizarBotones() {

		try {

			Button imagenBotonInfo = (Button) findViewById(R.id.boton_temp);
			imagenBotonInfo.setVisibility(iINVISIBLE);

			ImageView imagenPaso1 = (ImageView) findViewById(R.id.boton_paso1);
			ImageView imagenPaso2 = (ImageView) findViewById(R.id.boton_paso2);
			ImageView imagenPaso3 = (ImageView) findViewById(R.id.boton_paso3);
			TextView textoInferior = (TextView) findViewById(R.id.texto_inferior);
			textoInferior.setVisibility(iINVISIBLE);

			TextView textoCabecera = (TextView) findViewById(R.id.dialog_cabecera);
			textoCabecera.setVisibility(iINVISIBLE);

			imagenPaso2.setImageResource(R.drawable.paso2);
			imagenPaso3.setImageResource(R.drawable.paso3);
			metodoVisiblePaso1(false);
			metodoVisiblePaso2(false);

			ImageButton imagenSiguiente = (ImageButton) findViewById(R.id.boton_siguiente);

			ImageButton imagenAnterior = (ImageButton) findViewById(R.id.boton_anterior);
			ImageButton imagenRedesSociales = (ImageButton) findViewById(R.id.imagen_redes_sociales);
			ImageButton imagenHome = (ImageButton) findViewById(R.id.boton_home);
			ImageButton imagenDescargar = (ImageButton) findViewById(R.id.imagen_guardar);
			Button imagenCentral = (Button) findViewById(R.id.boton_central);

			ImageButton imagenBotonColor = (ImageButton) findViewById(R.id.boton_texto_color);
			ImageButton imagenBotonTamano = (ImageButton) findViewById(R.id.boton_texto_tamano);
			ImageButton imagenBotonColocar = (ImageButton) findViewById(R.id.boton_texto_colocar);
			ImageButton imagenBotonEditar = (ImageButton) findViewById(R.id.boton_texto_editar);


			imagenHome.setVisibility(iVISIBLE);
			imagenSiguiente.setVisibility(iVISIBLE);
			imagenRedesSociales.setVisibility(iVISIBLE);
			imagenDescargar.setVisibility(iVISIBLE);

			imagenAnterior.setVisibility(iINVISIBLE);
			imagenBotonColor.setVisibility(iINVISIBLE);
			imagenBotonTamano.setVisibility(iINVISIBLE);
			imagenBotonColocar.setVisibility(iINVISIBLE);
			imagenBotonEditar.setVisibility(iINVISIBLE);


			imagenPaso1.clearAnimation();
			imagenPaso2.clearAnimation();
			imagenPaso3.clearAnimation();

			// Restores the normal next icon, because step 2 replaces it with the finish icon.
			imagenSiguiente.setBackgroundResource(R.drawable.animacionforward);

			switch (iPaso) {
			case 1:

				imagenPaso1.setImageResource(R.drawable.paso1_actual);
				imagenPaso2.setImageResource(R.drawable.paso2);
				imagenPaso3.setImageResource(R.drawable.paso3);

				// Step 1 shows only the six categories and the bottom text, with no navigation,
				// share or save controls.
				imagenHome.setVisibility(iINVISIBLE);
				imagenSiguiente.setVisibility(iINVISIBLE);
				imagenRedesSociales.setVisibility(iINVISIBLE);
				imagenDescargar.setVisibility(iINVISIBLE);

				textoInferior.setVisibility(iVISIBLE);

				metodoVisiblePaso1(true);

				break;

			case 2:

				imagenPaso1.setImageResource(R.drawable.paso1_actual);
				imagenPaso2.setImageResource(R.drawable.paso2_actual);

				// Step 2 hides share and save but keeps home and next visible.
				imagenRedesSociales.setVisibility(iINVISIBLE);
				imagenDescargar.setVisibility(iINVISIBLE);

				metodoVisiblePaso2(true);

				// The text-styling buttons are only useful when the card has text; with an empty
				// card only the edit button is offered.
				if (imagenCentral.getText().length() > 0) {
					imagenBotonColor.setVisibility(iVISIBLE);
					imagenBotonTamano.setVisibility(iVISIBLE);
					imagenBotonColocar.setVisibility(iVISIBLE);
					imagenBotonEditar.setVisibility(iVISIBLE);
				} else {
					imagenBotonEditar.setVisibility(iVISIBLE);
				}


				imagenSiguiente.setBackgroundResource(R.drawable.boton_fin);

				break;

			case 3:

				imagenPaso1.setImageResource(R.drawable.paso1_actual);
				imagenPaso2.setImageResource(R.drawable.paso2_actual);
				imagenPaso3.setImageResource(R.drawable.paso3_actual);

				// Step 3 keeps the share and save buttons shown by the base state and swaps next
				// for previous. The photo and message arrows stay hidden because step 2's panel
				// was switched off above.
				metodoVisiblePaso3(true);

				break;

			default:
				break;
			}
		} catch (Throwable e) {
			metodoThrowable("metodoActualizarBotones");
		}

	}

	/**
	 * Shows or hides the six category buttons together.
	 */
	public void metodoVisiblePaso1(boolean bVisible) {
		int iVisibleTemp = iVISIBLE;
		if (bVisible == false) {
			iVisibleTemp = iINVISIBLE;
		}

		try {


			Button imagenOpcion1 = (Button) findViewById(R.id.boton_opcion1);
			imagenOpcion1.setVisibility(iVisibleTemp);

			Button imagenOpcion2 = (Button) findViewById(R.id.boton_opcion2);
			imagenOpcion2.setVisibility(iVisibleTemp);

			Button imagenOpcion3 = (Button) findViewById(R.id.boton_opcion3);
			imagenOpcion3.setVisibility(iVisibleTemp);

			Button imagenOpcion4 = (Button) findViewById(R.id.boton_opcion4);
			imagenOpcion4.setVisibility(iVisibleTemp);

			Button imagenOpcion5 = (Button) findViewById(R.id.boton_opcion5);
			imagenOpcion5.setVisibility(iVisibleTemp);

			Button imagenOpcion6 = (Button) findViewById(R.id.boton_opcion6);
			imagenOpcion6.setVisibility(iVisibleTemp);

			// When shown, they are raised above overlapping siblings so they draw on top and
			// receive the touches.
			if (bVisible == true) {

				imagenOpcion1.bringToFront();
				imagenOpcion2.bringToFront();
				imagenOpcion3.bringToFront();
				imagenOpcion4.bringToFront();
				imagenOpcion5.bringToFront();
				imagenOpcion6.bringToFront();

			}

		} catch (Throwable e) {
			metodoThrowable("metodoVisiblePaso1");
		}
	}



	/**
	 * Shows or hides the central card together with its photo arrows and message arrows.
	 */
	public void metodoVisiblePaso2(boolean bVisible) {
		int iVisibleTemp = iVISIBLE;
		if (bVisible == false) {
			iVisibleTemp = iINVISIBLE;
		}

		try {

			Button imagenCentral = (Button) findViewById(R.id.boton_central);

			ImageView imagenAnteriorInterno = (ImageView) findViewById(R.id.boton_anterior_interno);
			ImageView imagenSiguienteInterno = (ImageView) findViewById(R.id.boton_siguiente_interno);
			ImageView imagenAnteriorInternoTexto = (ImageView) findViewById(R.id.boton_texto_ant);
			ImageView imagenSiguienteInternoTexto = (ImageView) findViewById(R.id.boton_texto_sig);


			imagenCentral.setVisibility(iVisibleTemp);
			imagenAnteriorInterno.setVisibility(iVisibleTemp);
			imagenAnteriorInternoTexto.setVisibility(iVisibleTemp);
			imagenSiguienteInterno.setVisibility(iVisibleTemp);
			imagenSiguienteInternoTexto.setVisibility(iVisibleTemp);


		} catch (Throwable e) {
			metodoThrowable("metodoVisiblePaso2");
		}
	}

	/**
	 * Shows the central card for saving and sharing. When it is visible, previous replaces next,
	 * since step 3 is the last step.
	 */
	public void metodoVisiblePaso3(boolean bVisible) {
		int iVisibleTemp = iVISIBLE;
		if (bVisible == false) {
			iVisibleTemp = iINVISIBLE;
		}

		try {

			Button imagenCentral = (Button) findViewById(R.id.boton_central);
			imagenCentral.setVisibility(iVisibleTemp);

			ImageButton imagenSiguiente = (ImageButton) findViewById(R.id.boton_siguiente);
			ImageButton imagenAnterior = (ImageButton) findViewById(R.id.boton_anterior);
			
			if (bVisible == true) {
				imagenSiguiente.setVisibility(iINVISIBLE);
				imagenAnterior.setVisibility(iVISIBLE);
			}

		} catch (Throwable e) {
			metodoThrowable("metodoVisiblePaso3");
		}
	}


	/**
	 * Arrow handlers for step 2: the photo arrows move the photo cursor by one in either
	 * direction.
	 */
	public void metodoBotonOpcionAnteriorInterno(View view) {
		try {

			metodoPintarFoto(-1);

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionAnteriorInterno");
		}
	}

	public void metodoBotonOpcionSiguienteInterno(View view) {
		try {

			metodoPintarFoto(1);

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionSiguienteInterno");
		}
	}

	/**
	 * The message arrows repaint the message and then recheck the styling buttons. A message that
	 * failed to resolve leaves the card empty, so only the edit button stays.
	 */
	public void metodoBotonOpcionAnteriorInternoTexto(View view) {
		try {

			Button imagenCentral = (Button) findViewById(R.id.boton_central);

			ImageButton imagenBotonColor = (ImageButton) findViewById(R.id.boton_texto_color);
			ImageButton imagenBotonTamano = (ImageButton) findViewById(R.id.boton_texto_tamano);
			ImageButton imagenBotonColocar = (ImageButton) findViewById(R.id.boton_texto_colocar);
			ImageButton imagenBotonEditar = (ImageButton) findViewById(R.id.boton_texto_editar);

			metodoPintarMensaje(-1);

			if (imagenCentral.getText().length() > 0) {
				imagenBotonColor.setVisibility(iVISIBLE);
				imagenBotonTamano.setVisibility(iVISIBLE);
				imagenBotonColocar.setVisibility(iVISIBLE);
				imagenBotonEditar.setVisibility(iVISIBLE);
			} else {
				imagenBotonEditar.setVisibility(iVISIBLE);
			}

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionAnteriorInternoTexto");
		}
	}

	/**
	 * Same as the previous-message handler, but moving forward; index 9 wraps to 0.
	 */
	public void metodoBotonOpcionSiguienteInternoTexto(View view) {
		try {

			Button imagenCentral = (Button) findViewById(R.id.boton_central);

			ImageButton imagenBotonColor = (ImageButton) findViewById(R.id.boton_texto_color);
			ImageButton imagenBotonTamano = (ImageButton) findViewById(R.id.boton_texto_tamano);
			ImageButton imagenBotonColocar = (ImageButton) findViewById(R.id.boton_texto_colocar);
			ImageButton imagenBotonEditar = (ImageButton) findViewById(R.id.boton_texto_editar);

			metodoPintarMensaje(1);

			if (imagenCentral.getText().length() > 0) {
				imagenBotonColor.setVisibility(iVISIBLE);
				imagenBotonTamano.setVisibility(iVISIBLE);
				imagenBotonColocar.setVisibility(iVISIBLE);
				imagenBotonEditar.setVisibility(iVISIBLE);
			} else {
				imagenBotonEditar.setVisibility(iVISIBLE);
			}

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionSiguienteInternoTexto");
		}
	}

	/**
	 * Renders the central button into a bitmap and writes it as a PNG under a folder named by a
	 * string resource on external storage. On success sRutaFichero holds its path.
	 */
	public void metodoBotonDescargar(View view) {

		try {

			ImageView imagenPaso3 = (ImageView) findViewById(R.id.boton_paso3);
			imagenPaso3.setImageResource(R.drawable.paso3_actual);


			Button tv = (Button) findViewById(R.id.boton_central);
			// The old cache is discarded first, so the bitmap reflects the current photo, text,
			// colour and placement.
			tv.destroyDrawingCache();
			tv.buildDrawingCache();
			Bitmap thumbnail = tv.getDrawingCache();

			String sCarpetaPersonal = getString(R.string.carpeta_imagenes);
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/" + sCarpetaPersonal);    
			myDir.mkdirs();
			// The file name takes a random number from 0 to 9999, for example
			// "PersonalCard-4821.png". A file with the same name is deleted and replaced.
			Random generator = new Random(); 
			int n = 10000; 
			n = generator.nextInt(n); 
			String fname = "PersonalCard-"+ n +".png";
			File file = new File (myDir, fname);
			if (file.exists ()) {
				file.delete (); 
			}
			try {

				FileOutputStream out = new FileOutputStream(file);
				try {
					// compress returning false is turned into an exception, so it takes the same
					// failure path as an I/O error.
					if (!thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out)) {
						throw new IOException(fname);
					}
					out.flush();
				} finally {
					// Closed in finally, so the stream is released even when the write fails.
					out.close();
				}

			} catch (Exception e) {
				metodoThrowable("metodoBotonDescargarIntermedio");
				// No path is kept for a file that was not written, and the user is told.
				sRutaFichero = "";
				Toast.makeText(this, "Not saved: " + sCarpetaPersonal + "/" + fname, Toast.LENGTH_SHORT).show();
				return;
			}

			try {

				// Asks the system to rescan external storage so the new image appears in
				// galleries. A security refusal is ignored because the file is already written.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
			
			} catch (Throwable e1) {
				metodoThrowable("metodoBotonGuardarFoto Security");
			}

			// Reached only when the PNG was written.
			sRutaFichero = Environment.getExternalStorageDirectory().toString() + "/" + sCarpetaPersonal + "/" + fname;
			
			// The toast shows only for a direct button press; callers that pass null, such as
			// sharing, stay silent.
			if (view != null) {
				Toast.makeText(this, "Saved: " + sCarpetaPersonal + "/" + fname, Toast.LENGTH_SHORT).show();
			}
			
		} catch (Throwable e) {
			metodoThrowable("metodoBotonDescargar");
		}

	}

	/**
	 * Opens the colour picker with this activity as the listener; the chosen colour arrives in
	 * colorChanged. If reading the current text colour throws, white is used as the starting
	 * colour.
	 */
	public void metodoBotonColor(final View view)
	{	

		try {

			final Button imagenContenedora = (Button) findViewById(R.id.boton_central);

			try {

				// On white text the picker starts on black, otherwise on white.
				if (imagenContenedora.getTextColors().getDefaultColor() == Color.WHITE) {
					new ColorPickerDialog(this, this, Color.BLACK).show();
				} else {
					new ColorPickerDialog(this, this, Color.WHITE).show();
				}

			} catch (Throwable e) {
				new ColorPickerDialog(this, this, Color.WHITE).show();
			}

		} catch (Throwable e) {
			metodoThrowable("metodoBotonColor");
		}

	}

	/**
	 * Opens the size dialog. Its layout is kept in dialoglayoutXocrais so the plus and minus
	 * handlers can find the number field, which starts at the current size.
	 */
	public void metodoBotonTamano(View view) {

		try {

			dialoglayoutXocrais = getLayoutInflater().inflate(R.layout.number_picker_xocrais, null);

			AlertDialog.Builder dialogoEmergenteTamano = new AlertDialog.Builder(this);
			dialogoEmergenteTamano.setView(dialoglayoutXocrais);

			TextView objetoTamanoTexto = (TextView) dialoglayoutXocrais.findViewById(R.id.campo_number_picker);
			objetoTamanoTexto.setText(iTamanoLetra + "");

			dialogoEmergenteTamano.setPositiveButton(getString(R.string.texto_ok), new DialogInterface.OnClickListener() {

				// This listener runs after the method has returned, so it has its own catch. Values
				// above 60 become 50 and values below 4 become 4. For example, 62 -> 50 and 3 -> 4.
				// setTextSize takes the value in sp.
				public void onClick(DialogInterface dialogo1, int id) {

					try {
						Button imagenContenedora = (Button) findViewById(R.id.boton_central);

						TextView objetoTamanoTexto = (TextView) dialoglayoutXocrais.findViewById(R.id.campo_number_picker);
						String sTamanoTexto = objetoTamanoTexto.getText().toString();
						int iTamanoTemp = Integer.parseInt(sTamanoTexto);
						iTamanoLetra = iTamanoTemp;	
						if (iTamanoLetra > iTamanoLetraMaximo) {
							iTamanoLetra = 50;
						}
						if (iTamanoLetra < iTamanoLetraMinimo) {
							iTamanoLetra = iTamanoLetraMinimo;
						}
						imagenContenedora.setTextSize(iTamanoLetra);
					} catch (Throwable e) {
						metodoThrowable("metodoBotonTamano");
					}
				}
			});
			dialogoEmergenteTamano.setNegativeButton(getString(R.string.texto_cancelar), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogo1, int id) {
				}
			});
			dialogoEmergenteTamano.show();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonTamano");
		}

	}

	/**
	 * Raises the field by 2 only while it is below 60, so 58 becomes 60 and then stops. A field
	 * that is not a number throws, and the error is swallowed without a change. This requires
	 * metodoBotonTamano to have inflated the dialog first.
	 */
	public void metodoBotonSumar(View view) {

		try {

			TextView objetoTamanoTexto = (TextView) dialoglayoutXocrais.findViewById(R.id.campo_number_picker);
			String sTamanoTexto = objetoTamanoTexto.getText().toString();
			int iTamanoTemp = Integer.parseInt(sTamanoTexto);
			if (iTamanoTemp < iTamanoLetraMaximo) {
				iTamanoTemp = iTamanoTemp + 2;
				objetoTamanoTexto.setText(iTamanoTemp + "");
			}

		} catch (Throwable e) {
			metodoThrowable("metodoBotonSumar");
		}
	}

	/**
	 * Lowers the field by 2 only while it is above 4, so an odd value such as 5 can reach 3; OK
	 * then raises it to 4.
	 */
	public void metodoBotonRestar(View view) {

		try {

			TextView objetoTamanoTexto = (TextView) dialoglayoutXocrais.findViewById(R.id.campo_number_picker);
			String sTamanoTexto = objetoTamanoTexto.getText().toString();
			int iTamanoTemp = Integer.parseInt(sTamanoTexto);
			if (iTamanoTemp > iTamanoLetraMinimo) {
				iTamanoTemp = iTamanoTemp - 2;
				objetoTamanoTexto.setText(iTamanoTemp + "");
			}

		} catch (Throwable e) {
			metodoThrowable("metodoBotonRestar");
		}
	}



	/**
	 * Opens the text editor, prefilled with the card's current text. The layout and the created
	 * dialog are kept in fields so the clear and close buttons inside it can reach them.
	 */
	public void metodoBotonEditar(View view) {
		try {

			dialoglayoutEditarMensaje = getLayoutInflater().inflate(R.layout.dialog_texto, null);

			AlertDialog.Builder dialogoEmergenteEditar = new AlertDialog.Builder(this);


			dialogoEmergenteEditar.setView(dialoglayoutEditarMensaje);

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			if (imagenContenedora.getText().length() > 0) {
				EditText objetoMensajeEditTexto = (EditText) dialoglayoutEditarMensaje.findViewById(R.id.dialog_personalizar_texto);
				objetoMensajeEditTexto.setText(imagenContenedora.getText().toString());
			}

			dialogoEmergenteEditar.setPositiveButton(getString(R.string.texto_ok), new DialogInterface.OnClickListener() {

				// Applies the typed text and shows the colour, size and placement buttons only
				// when the text is not empty. The edit button itself stays visible.
				public void onClick(DialogInterface dialogo1, int id) {

					Button imagenContenedora = (Button) findViewById(R.id.boton_central);

					EditText objetoMensajeEditTexto = (EditText) dialoglayoutEditarMensaje.findViewById(R.id.dialog_personalizar_texto);
					sMensajePersonalizado = objetoMensajeEditTexto.getText().toString();

					imagenContenedora.setText(sMensajePersonalizado); 

					ImageButton imagenBotonColor = (ImageButton) findViewById(R.id.boton_texto_color);
					ImageButton imagenBotonTamano = (ImageButton) findViewById(R.id.boton_texto_tamano);
					ImageButton imagenBotonColocar = (ImageButton) findViewById(R.id.boton_texto_colocar);

					if (sMensajePersonalizado.length() == 0) {
						imagenBotonColor.setVisibility(iINVISIBLE);
						imagenBotonTamano.setVisibility(iINVISIBLE);
						imagenBotonColocar.setVisibility(iINVISIBLE);
					} else {
						imagenBotonColor.setVisibility(iVISIBLE);
						imagenBotonTamano.setVisibility(iVISIBLE);
						imagenBotonColocar.setVisibility(iVISIBLE);
					}
				}
			});
			dialogoEmergenteEditar.setNegativeButton(getString(R.string.texto_cancelar), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogo1, int id) {
				}
			});
			alertDialoglayoutEditarMensaje = dialogoEmergenteEditar.create();
			alertDialoglayoutEditarMensaje.show();


		} catch (Throwable e) {
			metodoThrowable("metodoBotonEditar");
		}
	}

	/**
	 * Empties the editor field without touching the card; the text is applied only on OK or close.
	 * This requires the editor to have been opened at least once.
	 */
	public void metodoBotonBorrar(View view) {

		try {


			EditText objetoMensajeEditTexto = (EditText) dialoglayoutEditarMensaje.findViewById(R.id.dialog_personalizar_texto);
			objetoMensajeEditTexto.setText("");

		} catch (Throwable e) {
			metodoThrowable("metodoBotonBorrar");
		}

	}

	/**
	 * Does the same as the editor's OK button and then dismisses the editor dialog.
	 */
	public void metodoBotonEditarTextoCerrar(View view) {
		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);

			EditText objetoMensajeEditTexto = (EditText) dialoglayoutEditarMensaje.findViewById(R.id.dialog_personalizar_texto);
			sMensajePersonalizado = objetoMensajeEditTexto.getText().toString();

			imagenContenedora.setText(sMensajePersonalizado); 

			ImageButton imagenBotonColor = (ImageButton) findViewById(R.id.boton_texto_color);
			ImageButton imagenBotonTamano = (ImageButton) findViewById(R.id.boton_texto_tamano);
			ImageButton imagenBotonColocar = (ImageButton) findViewById(R.id.boton_texto_colocar);

			if (sMensajePersonalizado.length() == 0) {
				imagenBotonColor.setVisibility(iINVISIBLE);
				imagenBotonTamano.setVisibility(iINVISIBLE);
				imagenBotonColocar.setVisibility(iINVISIBLE);
			} else {
				imagenBotonColor.setVisibility(iVISIBLE);
				imagenBotonTamano.setVisibility(iVISIBLE);
				imagenBotonColocar.setVisibility(iVISIBLE);
			}

			alertDialoglayoutEditarMensaje.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonEditarTextoCerrar");
		}
	}

	/**
	 * Direct jumps to a step; they only redraw controls, without changing the photo, message or
	 * text.
	 */
	public void metodoBotonPaso1(View view) {
		try {

			iPaso = 1;
			metodoActualizarBotones();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonPaso1");
		}
	}

	public void metodoBotonPaso2(View view) {
		try {

			iPaso = 2;
			metodoActualizarBotones();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonPaso2");
		}
	}

	public void metodoBotonPaso3(View view) {
		try {

			iPaso = 3;
			metodoActualizarBotones();


		} catch (Throwable e) {
			metodoThrowable("metodoBotonPaso3");
		}
	}

	/**
	 * Opens the nine-way placement grid and keeps the dialog, so each placement handler can close
	 * it after applying its choice.
	 */
	public void metodoBotonColocacion(View view) {

		try {

			final View dialoglayoutAlinear = getLayoutInflater().inflate(R.layout.dialog_alinear, null);

			AlertDialog.Builder dialogoEmergenteAlinear = new AlertDialog.Builder(this);
			dialogoEmergenteAlinear.setView(dialoglayoutAlinear);
			dialogoEmergenteAlinear.setPositiveButton(getString(R.string.texto_cancelar), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialogo1, int id) {
				}
			});
			alertDialoglayoutAlinear = dialogoEmergenteAlinear.create();

			alertDialoglayoutAlinear.show();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonColocacion");
		}
	}

	/**
	 * Placement handlers are named by row and column: row 1 is top, 2 is centre and 3 is bottom;
	 * column 1 is left, 2 is centre and 3 is right. Padding is in pixels, with 80 on the side away
	 * from the text. Adding the gravity constants gives the same value as OR-ing them, because
	 * their bits do not overlap.
	 */
	public void metodoBotonOpcionalinear11(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(9, 9, 80, 9);
			imagenContenedora.setGravity(Gravity.TOP + Gravity.LEFT);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear11");
		}
	}

	/**
	 * Top centre, with equal 18-pixel side padding.
	 */
	public void metodoBotonOpcionalinear12(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(18, 9, 18, 9);
			imagenContenedora.setGravity(Gravity.TOP + Gravity.CENTER_HORIZONTAL);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear12");
		}
	}

	/**
	 * Top right: the 80-pixel padding goes on the left.
	 */
	public void metodoBotonOpcionalinear13(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(80, 9, 9, 9);
			imagenContenedora.setGravity(Gravity.TOP + Gravity.RIGHT);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear13");
		}
	}

	/**
	 * Middle left, with 19 pixels on the text side instead of 9.
	 */
	public void metodoBotonOpcionalinear21(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(19, 9, 80, 9);
			imagenContenedora.setGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear21");
		}
	}

	/**
	 * Full centre, with the same padding as the top-centre choice.
	 */
	public void metodoBotonOpcionalinear22(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(18, 9, 18, 9);
			imagenContenedora.setGravity(Gravity.CENTER);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear22");
		}
	}

	/**
	 * Middle right: 80 pixels on the left and 19 on the right.
	 */
	public void metodoBotonOpcionalinear23(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(80, 9, 19, 9);
			imagenContenedora.setGravity(Gravity.CENTER_VERTICAL + Gravity.RIGHT);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear23");
		}
	}

	/**
	 * Bottom left, with the same padding as top left.
	 */
	public void metodoBotonOpcionalinear31(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(9, 9, 80, 9);
			imagenContenedora.setGravity(Gravity.BOTTOM + Gravity.LEFT);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear31");
		}
	}

	/**
	 * Bottom centre uses 9 pixels on every side, unlike the other centred choices.
	 */
	public void metodoBotonOpcionalinear32(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(9, 9, 9, 9);
			imagenContenedora.setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear32");
		}
	}

	/**
	 * Bottom right: the 80-pixel padding goes on the left. As in every placement handler, the card
	 * is restyled before the dialog is cancelled, so the choice still applies if cancelling
	 * throws.
	 */
	public void metodoBotonOpcionalinear33(View view) {

		try {

			Button imagenContenedora = (Button) findViewById(R.id.boton_central);
			imagenContenedora.setPadding(80, 9, 9, 9);
			imagenContenedora.setGravity(Gravity.BOTTOM + Gravity.RIGHT);

			alertDialoglayoutAlinear.cancel();

		} catch (Throwable e) {
			metodoThrowable("metodoBotonOpcionalinear33");
		}
	}

	/**
	 * Called with the colour picked in the dialog; it is applied directly to the card text.
	 */
	@Override
	public void colorChanged(int color) {

		Button imagenContenedora = (Button) findViewById(R.id.boton_central);
		imagenContenedora.setTextColor(color);

	}

}
