/*
 * Runs the Main activity under Robolectric and checks each user path by clicking views found by
 * id. It asserts on what Main leaves behind: public fields such as iPaso, view visibility and
 * text, the drawable a background came from, toasts, started intents and Android log lines. setUp
 * builds a fresh activity per test after resetting Main's static picture and message indexes. The
 * helpers press dialog views by their visible text, press alert-dialog buttons and then let the
 * main looper run, and join the log lines for one tag so calls can be counted.
 */
package com.pro.fra.com.fel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives Main as Android starts it, through the views and handlers that its layouts bind; one
 * test a job of JOBS.md, with the rules each job rests on beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;

	@Before
	public void setUp() {
		// These are static fields, so they are set back before the activity is built and every
		// test starts from the same picture and message index.
		Main.iFoto = -1;
		Main.iMensaje = -1;
		// setup() runs the activity through create, start, post-create, resume and visible, so the
		// layout is attached and the start-up ad and tracker work has already happened.
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	private void pulsar(int iId) {
		main.findViewById(iId).performClick();
	}

	private boolean visible(int iId) {
		return main.findViewById(iId).getVisibility() == View.VISIBLE;
	}

	private Button tarjeta() {
		return (Button) main.findViewById(R.id.boton_central);
	}

	private void pulsarTexto(Dialog dialogo, String sTexto) {
		ArrayList<View> vistas = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches text that contains sTexto, ignoring case. The first match
		// is clicked, and if nothing matches, get(0) throws.
		dialogo.getWindow().getDecorView().findViewsWithText(vistas, sTexto, View.FIND_VIEWS_WITH_TEXT);
		vistas.get(0).performClick();
	}

	private void pulsarBoton(int iBoton) {
		// Alert-dialog buttons hand their click to a handler message, so the main looper is idled
		// to let the listener and the dismiss run before the caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(iBoton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int fondo() {
		// The shadow records the resource id a drawable was built from, so backgrounds are
		// compared against R.drawable ids.
		return shadowOf(tarjeta().getBackground()).getCreatedFromResId();
	}

	private Uri siguienteUri() {
		// Takes the oldest unread started intent off Robolectric's queue, so a second call sees
		// the next one, or null.
		return shadowOf(main).getNextStartedActivity().getData();
	}

	private String log(String sEtiqueta) {
		// Each message ends with a newline, so the result is "" when nothing was logged and
		// "loadAd\n" means exactly one call.
		StringBuilder sLineas = new StringBuilder();
		for (ShadowLog.LogItem linea : ShadowLog.getLogsForTag(sEtiqueta)) {
			sLineas.append(linea.msg).append('\n');
		}
		return sLineas.toString();
	}

	private EditText campo(int iId) {
		return (EditText) ShadowDialog.getLatestDialog().findViewById(iId);
	}

	@Test
	public void arrancaEnElPaso1() {
		for (int iId : new int[] { R.id.boton_opcion1, R.id.boton_opcion2, R.id.boton_opcion3,
				R.id.boton_opcion4, R.id.boton_opcion5, R.id.boton_opcion6, R.id.texto_inferior }) {
			assertTrue(visible(iId));
		}
		for (int iId : new int[] { R.id.boton_central, R.id.boton_home, R.id.boton_siguiente,
				R.id.imagen_redes_sociales, R.id.imagen_guardar }) {
			assertFalse(visible(iId));
		}
		// Exact equality proves the banner requested an ad once during start-up.
		assertEquals("loadAd\n", log("AdView"));
		assertTrue(main.tracker != null);
	}

	@Test
	public void elegirCategoriaPasaAlPaso2ConSuFotoYUnEvento() {
		// Setting text beforehand makes the empty-text check below prove that choosing a category
		// clears the card.
		tarjeta().setText("viejo");
		pulsar(R.id.boton_opcion3);
		assertEquals(2, main.iPaso);
		assertTrue(visible(R.id.boton_central));
		assertFalse(visible(R.id.boton_opcion3));
		assertEquals(R.drawable.foto30, fondo());
		assertEquals("", tarjeta().getText().toString());
		assertEquals(Main.iNumeroFotosOpcion3, main.iNumeroFotosOpcionElegida);
		assertEquals(Main.iNumeroMensajesOpcion3, main.iNumeroMensajesOpcionElegida);
		// The tracker writes category | action | label | value, so this event has an empty label
		// and the value 0.
		assertEquals("com.pro.fra.com.fel | Opción tarjeta elección 3 |  | 0\n", log("Tracker"));
	}

	@Test
	public void lasFotosDanLaVueltaEnAmbosExtremos() {
		pulsar(R.id.boton_opcion1);
		// Going back from the first picture wraps to index 12 (foto112). Pressing next then wraps
		// to foto10 and then foto11.
		pulsar(R.id.boton_anterior_interno);
		assertEquals(12, Main.iFoto);
		assertEquals(R.drawable.foto112, fondo());
		pulsar(R.id.boton_siguiente_interno);
		assertEquals(R.drawable.foto10, fondo());
		pulsar(R.id.boton_siguiente_interno);
		assertEquals(R.drawable.foto11, fondo());
	}

	@Test
	public void losMensajesDanLaVueltaYMuestranLosBotonesDeTexto() {
		pulsar(R.id.boton_opcion2);
		// The colour, size and place buttons stay hidden until the card shows a message.
		assertFalse(visible(R.id.boton_texto_color));
		pulsar(R.id.boton_texto_sig);
		assertEquals(main.getString(R.string.mensajepadre2), tarjeta().getText().toString());
		assertTrue(visible(R.id.boton_texto_color));
		assertTrue(visible(R.id.boton_texto_tamano));
		assertTrue(visible(R.id.boton_texto_colocar));
		// Three presses back from mensajepadre2 go 2→1→0→9, so the messages wrap at the start. One
		// press forward from 9 then wraps to mensajepadre0.
		for (int i = 0; i < 3; i++) {
			pulsar(R.id.boton_texto_ant);
		}
		assertEquals(main.getString(R.string.mensajepadre9), tarjeta().getText().toString());
		pulsar(R.id.boton_texto_sig);
		assertEquals(main.getString(R.string.mensajepadre0), tarjeta().getText().toString());
	}

	@Test
	public void editarElTextoConAceptarYConElBotonDelDialogo() {
		pulsar(R.id.boton_opcion1);
		pulsar(R.id.boton_texto_sig);
		pulsar(R.id.boton_texto_editar);
		EditText texto = campo(R.id.dialog_personalizar_texto);
		// The edit dialog opens holding the card's current message.
		assertEquals(main.getString(R.string.mensaje2), texto.getText().toString());
		texto.setText("Hola");
		pulsarBoton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Hola", tarjeta().getText().toString());

		pulsar(R.id.boton_texto_editar);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		// The dialog's own delete and OK buttons are a second path besides the alert's positive
		// button. Applying an empty text hides the colour, size and place buttons again but keeps
		// the edit button.
		pulsarTexto(dialogo, main.getString(R.string.texto_borrar));
		assertEquals("", campo(R.id.dialog_personalizar_texto).getText().toString());
		pulsarTexto(dialogo, main.getString(R.string.texto_ok));
		assertFalse(dialogo.isShowing());
		assertEquals("", tarjeta().getText().toString());
		assertFalse(visible(R.id.boton_texto_color));
		assertFalse(visible(R.id.boton_texto_tamano));
		assertFalse(visible(R.id.boton_texto_colocar));
		assertTrue(visible(R.id.boton_texto_editar));
	}

	@Test
	public void elColorElegidoPasaAlTexto() {
		pulsar(R.id.boton_opcion1);
		pulsar(R.id.boton_texto_sig);
		pulsar(R.id.boton_texto_color);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		// android.R.id.content holds the view given to setContentView, here the palette
		// LinearLayout.
		ViewGroup paleta = (ViewGroup) ((ViewGroup) dialogo.findViewById(android.R.id.content)).getChildAt(0);
		// The third swatch is RED only when the card's starting text colour is BLACK or WHITE. The
		// starting colour goes first, so any other colour would push WHITE into this slot.
		paleta.getChildAt(2).performClick();
		assertEquals(Color.RED, tarjeta().getCurrentTextColor());
		assertFalse(dialogo.isShowing());
	}

	/**
	 * Opens the size dialog on sValor, presses sBoton in it (none if null), checks the field,
	 * answers with iBoton and checks the card's text size in sp.
	 */
	private void tamano(String sValor, String sBoton, String sCampo, int iBoton, int iTamano) {
		pulsar(R.id.boton_texto_tamano);
		EditText campo = campo(R.id.campo_number_picker);
		campo.setText(sValor);
		if (sBoton != null) {
			pulsarTexto(ShadowDialog.getLatestDialog(), sBoton);
		}
		assertEquals(sCampo, campo.getText().toString());
		pulsarBoton(iBoton);
		// getTextSize is in pixels, so the expected sp size is scaled: at scaledDensity 1.0, 18 sp
		// is 18.0 px.
		assertEquals(iTamano * main.getResources().getDisplayMetrics().scaledDensity, tarjeta().getTextSize(), 0.01);
	}

	@Test
	public void elTamanoSumaRestaYSeAplicaDentroDeLosLimites() {
		pulsar(R.id.boton_opcion1);
		pulsar(R.id.boton_texto_sig);
		// "+" adds 2 (16→18), and the positive button applies it.
		tamano("16", "+", "18", DialogInterface.BUTTON_POSITIVE, 18);
		// In the field, "+" stops at 60, and the negative button leaves the card at 18.
		tamano("60", "+", "60", DialogInterface.BUTTON_NEGATIVE, 18);
		// The minus button is matched by a minus sign, not a hyphen. In the field, "−" stops at 4.
		tamano("4", "−", "4", DialogInterface.BUTTON_NEGATIVE, 18);
		// On apply, 62 is capped to 50, 3 is raised to 4, and an empty field keeps the previous
		// size (4) without ending the activity.
		tamano("62", null, "62", DialogInterface.BUTTON_POSITIVE, 50);
		tamano("3", null, "3", DialogInterface.BUTTON_POSITIVE, 4);
		tamano("", null, "", DialogInterface.BUTTON_POSITIVE, 4);
		assertFalse(main.isFinishing());
	}

	@Test
	public void cadaBotonDeColocacionAlineaElTextoYCierra() {
		pulsar(R.id.boton_opcion1);
		pulsar(R.id.boton_texto_sig);
		pulsar(R.id.boton_texto_colocar);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		pulsarTexto(dialogo, "↘");
		// The ↘ button aligns the text bottom-right with a left padding of 80 px and closes its
		// dialog.
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, tarjeta().getGravity());
		assertEquals(80, tarjeta().getPaddingLeft());
		assertFalse(dialogo.isShowing());
	}

	@Test
	public void navegarEntrePasos() {
		pulsar(R.id.boton_opcion1);
		// Two presses of next go from step 2 to step 3, where save and share appear and next
		// hides.
		pulsar(R.id.boton_siguiente);
		pulsar(R.id.boton_siguiente);
		assertEquals(3, main.iPaso);
		assertTrue(visible(R.id.imagen_guardar));
		assertTrue(visible(R.id.imagen_redes_sociales));
		assertTrue(visible(R.id.boton_anterior));
		assertFalse(visible(R.id.boton_siguiente));

		pulsar(R.id.boton_anterior);
		assertEquals(2, main.iPaso);
		assertTrue(visible(R.id.boton_texto_ant));
		assertFalse(visible(R.id.imagen_guardar));
		// The interstitial logs "show " plus its unit id, so only the prefix is checked. Going
		// back from step 3 showed one.
		assertTrue(log("InterstitialAd").startsWith("show"));

		pulsar(R.id.boton_home);
		assertEquals(1, main.iPaso);
		assertTrue(visible(R.id.boton_opcion1));
		// The step buttons jump straight to any step, in either direction.
		pulsar(R.id.boton_paso3);
		assertEquals(3, main.iPaso);
		pulsar(R.id.boton_paso2);
		assertEquals(2, main.iPaso);
		pulsar(R.id.boton_paso1);
		assertEquals(1, main.iPaso);
	}

	private Bitmap leer(String sRuta) throws Exception {
		FileInputStream entrada = new FileInputStream(sRuta);
		try {
			return BitmapFactory.decodeStream(entrada);
		} finally {
			// The stream is closed in finally so a failed decode does not leave the file open.
			entrada.close();
		}
	}

	@Test
	public void guardarEscribeElPngDeLaTarjeta() throws Exception {
		pulsar(R.id.boton_opcion1);
		pulsar(R.id.boton_siguiente);
		pulsar(R.id.imagen_guardar);
		File fichero = new File(main.sRutaFichero);
		// The file is named PersonalCard- plus digits, with a .png extension, and sits in the
		// folder named by carpeta_imagenes. Its bitmap has the card's exact size.
		assertTrue(fichero.getName().matches("PersonalCard-\\d+\\.png"));
		assertEquals(main.getString(R.string.carpeta_imagenes), fichero.getParentFile().getName());
		Bitmap imagen = leer(main.sRutaFichero);
		assertEquals(tarjeta().getWidth(), imagen.getWidth());
		assertEquals(tarjeta().getHeight(), imagen.getHeight());
		assertEquals("Saved: " + main.getString(R.string.carpeta_imagenes) + "/" + fichero.getName(),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void compartirGuardaLaTarjetaYAbreElSelector() throws Exception {
		pulsar(R.id.boton_opcion1);
		pulsar(R.id.boton_siguiente);
		pulsar(R.id.imagen_redes_sociales);
		Intent selector = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("image/png", envio.getType());
		assertEquals(Uri.parse("file://" + main.sRutaFichero), envio.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(leer(main.sRutaFichero) != null);
		// One share raises the share counter from 0 to 1.
		assertEquals(1, main.iContadorImagenCompartida);
	}

	@Test
	public void siNoSePuedeEscribirNiGuardaRutaNiComparte() throws Exception {
		File carpeta = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.carpeta_imagenes));
		carpeta.getParentFile().mkdirs();
		// A plain file at the folder's path means nothing can be written inside it.
		assertTrue(carpeta.createNewFile());
		pulsar(R.id.boton_opcion1);
		// The save and share views are hidden on step 1, but performClick still runs their
		// handlers.
		pulsar(R.id.imagen_guardar);
		// A failed save leaves the path empty and shows "Not saved: ". Sharing then starts nothing
		// and does not count.
		assertEquals("", main.sRutaFichero);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not saved: "));
		pulsar(R.id.imagen_redes_sociales);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(0, main.iContadorImagenCompartida);
	}

	@Test
	public void elMenuRecomiendaValoraYBuscaSimilares() {
		// A PopupMenu supplies a Menu object so the options menu can be built and driven without
		// showing it.
		Menu menu = new PopupMenu(main, tarjeta()).getMenu();
		main.onCreateOptionsMenu(menu);

		main.onOptionsItemSelected(menu.findItem(R.id.menu_opcion_recomendar));
		Intent selector = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		assertEquals("text/plain", ((Intent) selector.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		main.onOptionsItemSelected(menu.findItem(R.id.menu_opcion_valorar));
		assertEquals(main.getString(R.string.votar_agradecimiento), ShadowToast.getTextOfLatestToast());
		// Rating shows a thank-you toast and opens this app's store listing.
		assertEquals("market://details?id=com.pro.fra.com.fel", siguienteUri().toString());

		main.onOptionsItemSelected(menu.findItem(R.id.menu_opcion_aplicaciones_similares));
		assertEquals("market://search?q=pub:EjemploDev", siguienteUri().toString());
	}

	private AlertDialog pulsarHastaVotar() {
		pulsar(R.id.boton_opcion1);
		// The rating dialog must not appear before press iTope. The check runs before each press,
		// so the last press is the one that raises it.
		for (int i = 0; i < main.iTope; i++) {
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			pulsar(R.id.boton_siguiente_interno);
		}
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		return dialogo;
	}

	private AlertDialog votarYPulsarPasadoElTope(int iBoton) {
		AlertDialog dialogo = pulsarHastaVotar();
		pulsarBoton(iBoton);
		// After answering, the loop presses one more time than the count that first raised the
		// dialog.
		for (int i = 0; i <= main.iTope; i++) {
			pulsar(R.id.boton_siguiente_interno);
		}
		return dialogo;
	}

	@Test
	public void trasValorarSiNoVuelveAPreguntar() {
		// The latest dialog is still the first one, so after rating no further prompt appears. The
		// positive answer opened the store listing.
		assertEquals(votarYPulsarPasadoElTope(DialogInterface.BUTTON_POSITIVE), ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("market://details?id=com.pro.fra.com.fel", siguienteUri().toString());
	}

	@Test
	public void trasNoGraciasVuelveAPreguntarPasadoElTope() {
		// After "no thanks", pressing past the count again raises a new dialog, and nothing was
		// started.
		assertNotSame(votarYPulsarPasadoElTope(DialogInterface.BUTTON_NEGATIVE), ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void trasDosComparticionesCadaPulsacionPreguntaYDesdeSalir() {
		pulsar(R.id.boton_opcion1);
		pulsar(R.id.imagen_redes_sociales);
		pulsar(R.id.imagen_redes_sociales);
		// Two shares alone raise no dialog. From then on, the first next-picture press asks, and
		// every later press raises a new dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pulsar(R.id.boton_siguiente_interno);
		AlertDialog primero = ShadowAlertDialog.getLatestAlertDialog();
		pulsar(R.id.boton_siguiente_interno);
		assertNotSame(primero, ShadowAlertDialog.getLatestAlertDialog());

		main.onBackPressed();
		// The exit dialog's rate entry opens the same rating dialog, identified by its title.
		pulsarTexto(ShadowDialog.getLatestDialog(), main.getString(R.string.menu_valorar));
		assertEquals(main.getString(R.string.votar_titulo),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void salirSinGraciasEnviaElEventoYTermina() {
		main.onBackPressed();
		pulsarBoton(DialogInterface.BUTTON_NEGATIVE);
		// Leaving with "no thanks" sends the shared-cards count (0 here), shows the interstitial
		// and finishes the activity.
		assertTrue(log("Tracker").contains("Número postales compartidas:  | #0"));
		assertTrue(log("InterstitialAd").startsWith("show"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void salirConAceptarAbreLaOtraAplicacion() {
		main.onBackPressed();
		pulsarBoton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.pro.fot.mar.uno", siguienteUri().toString());
		// Accepting opens another app's store listing and leaves the activity running.
		assertFalse(main.isFinishing());
	}

	@Test
	public void cadaAplicacionSimilarAbreSuFichaYEnviaUnEvento() {
		main.onBackPressed();
		pulsarTexto(ShadowDialog.getLatestDialog(), main.getString(R.string.menu_aplicaciones_similares));
		ViewGroup lista = (ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
		// The similar-apps dialog lists 22 entries.
		assertEquals(22, lista.getChildCount());
		for (int i = 0; i < lista.getChildCount(); i++) {
			lista.getChildAt(i).performClick();
			assertTrue(siguienteUri().toString().startsWith("market://details?id=com.pro"));
			// The count rises by exactly one per click. Opening the exit and similar-apps dialogs
			// logged no tracker events.
			assertEquals(i + 1, ShadowLog.getLogsForTag("Tracker").size());
		}
		main.metodoBotonOpcionQuizLocal3(null);
		// Called directly with a null view. Under the default locale this opens a different
		// listing from the Spanish one checked next.
		assertEquals("market://details?id=com.pro.quizz.quizz_flags", siguienteUri().toString());
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void elQuizLocalSigueAlPais() {
		main.metodoBotonOpcionQuizLocal3(null);
		// The es-ES locale selects the Spain listing, and the event's action names the country.
		assertEquals("market://details?id=com.pro.quizz.quizz_foot_spain", siguienteUri().toString());
		assertTrue(log("Tracker").contains("Opción Salir Quiz 3 Spain"));
	}
}
