package com.pro.lib.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.Tracker;

public class LibreriaGlobal extends Activity {
	/**
	 * Analytics tracker read by metodoTrackerGA. It is public and not assigned in this class, so
	 * it must be set before any handler runs; otherwise each send throws inside metodoTrackerGA's
	 * catch.
	 */
	public Tracker tracker;
	/**
	 * Counter tied to the rating prompt. cancelarVotar puts it back to 0, and nothing in this
	 * class increments it.
	 */
	public int iContador=0;
	/**
	 * Becomes true only after aceptarVotar manages to start the store intent. cancelarVotar sets
	 * it back to false.
	 */
	public boolean bYaHaValorado=false;
	
	
	/**
	 * The View parameter fits the public void name(View) signature that Android needs for onClick
	 * handlers declared in layout XML. Here it also marks the source: a null view means a direct
	 * call, which sends the event label ending in "Forzado" instead of the normal one.
	 */
	public void metodoBotonOpcionTarjetas(View view){
		try{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.pro.fra.com.fel"))	;		
			// startActivity runs before the Analytics call. If no activity can handle the market
			// URI, the exception skips the event, so nothing is tracked for a failed launch.
			startActivity(intent);

			//Analytics
			if (view==null) metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Tarjetas a Medida Forzado","",0);
			else metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Tarjetas a Medida ","",0);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionTarjetas");
		}
	}
	/**
	 * Follows the same pattern as metodoBotonOpcionTarjetas, with one fixed event label. The view
	 * argument is not read.
	 */
	public void metodoBotonOpcionTarjetasAmor(View view){
		try{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.pro.fra.com.amo"))	;		
			startActivity(intent);

			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Tarjetas Amor ","",0);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionTarjetasAmor");
		}
	}
	public void metodoBotonOpcionFramesAmor(View view){
		
		try{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.pro.fot.mar.maram"))	;		
			startActivity(intent);
			
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Frames Amor ","",0);
			
		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionFramesAmor");
		}
			
}
	public void metodoBotonOpcionFraProf(View view){
		try{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.pro.fra.com.pro"))	;		
			startActivity(intent);
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Frases Profundas","",0);
			}catch(Throwable e)	{
				metodoThrowable("metodoBotonOpcionFraProf");
			}
		}
	public void metodoBotonOpcionFraAmis(View view){
			try{
				Intent intent=new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.pro.fra.com.ami"))	;		
				startActivity(intent);
				//Analytics
				metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Frases Amistad","",0);
				}catch(Throwable e)	{
					metodoThrowable("metodoBotonOpcionFraAmis");
				}
			}			
	/**
	 * Its catch label is the generic "Salir", which it shares with QuizCoches, LocalCars,
	 * LocalChistes, QuizBrasil and QuizLocal3.
	 */
	public void metodoBotonOpcionQuizFutbol(View view){
		try{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_football"))	;		
			startActivity(intent);
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Football quiz","",0);
			}catch(Throwable e)	{
				metodoThrowable("Salir");
			}
		}
	public void metodoBotonOpcionQuizCoches(View view){
		try{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_cars"))	;		
			startActivity(intent);
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Cars","",0);
			}catch(Throwable e)	{
				metodoThrowable("Salir");
			}
		}
	
/**
 * Picks its target by comparing the app's own paquete string with the first listing id, ignoring
 * case. When they match, it links to an alternative listing with its own event label, so the
 * button never opens the running app's page.
 */
public void metodoBotonOpcionFotosUno(View view){
	
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		if(this.getString(R.string.paquete).equalsIgnoreCase("com.pro.fot.mar.uno")){	
			intent.setData(Uri.parse("market://details?id=com.pro.fot.mar.inf"))	;		
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Montajes infantiles ","",0);
		}
		else{
			intent.setData(Uri.parse("market://details?id=com.pro.fot.mar.uno"))	;		
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Foto Montajes ","",0);
		}
		// In both branches the event is sent before startActivity, so it is recorded even when the
		// launch then throws.
		startActivity(intent);
		
		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionFotosUno");
		}
	}
/**
 * Runs the same self-check as metodoBotonOpcionFotosUno against a different listing id. Both
 * methods use the same listing as their alternative.
 */
public void metodoBotonOpcionFotosDos(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		if(this.getString(R.string.paquete).equalsIgnoreCase("com.pro.fot.mar.sanv")){	
			intent.setData(Uri.parse("market://details?id=com.pro.fot.mar.inf"))	;		
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Montajes Inf ","",0);
		}
		else{
			intent.setData(Uri.parse("market://details?id=com.pro.fot.mar.sanv"))	;		
			//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Foto Montajes Sanv","",0);
		}
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionFotosDos");
		}
		
}
/**
 * Opens the same listing as the else branch of metodoBotonOpcionFotosDos, but without the
 * self-check, so it opens that listing whichever app it runs in.
 */
public void metodoBotonOpcionFotosSanValentin(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.fot.mar.sanv"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Foto Montajes Sanv","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionFotosSanValentin");
		}
		
}

public void metodoBotonOpcionIlusionesOpticas(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.programas.imagenes.opticalillusions"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Ilusiones Opticas","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionIlusionesOpticas");
		}
		
}
/**
 * Sends the same event label as metodoBotonOpcionIlusionesOpticas, so Analytics records both
 * buttons as one option.
 */
public void metodoBotonOpcionIlusionesOpticas2(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.programas.imagenes.opticalillusions2"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Ilusiones Opticas","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionIlusionesOpticas2");
		}
		
}
public void metodoBotonOpcionFotosIncreibles(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.img.inc"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Foto Increibles","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionFotosIncreibles");
		}
		
}
/**
 * Sends the same event label as metodoBotonOpcionFotosIncreibles, so the two listings are not told
 * apart in the events.
 */
public void metodoBotonOpcionFotosIncreibles2(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.img.inc2"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Foto Increibles","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionFotosIncreibles2");
		}
		
}

public void metodoBotonOpcionChistes(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.div.chi.mun"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Chistes Mundial","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionChistes");
		}
		
}
public void metodoBotonOpcionChistesEsp(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.div.chi.esp3"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Chistes Esp","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionChistesEsp");
		}
		
}
public void metodoBotonOpcionChistesEsp2(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.div.chi.esp2"))	;
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Chistes Esp2","",0);
		startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionChistesEsp2");
		}
}	
/**
 * Opens the same listing as metodoBotonOpcionFramesAmor. It differs in two ways: it tracks before
 * launching, and it uses a different label.
 */
public void metodoBotonOpcionMarcosAmor(View view){	
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.fot.mar.maram"))	;		
		//Analytics
			metodoTrackerGA(this.getString(R.string.paquete),"Frames Amor","",0);

			startActivity(intent);

		}catch(Throwable e)	{
			metodoThrowable("metodoBotonOpcionMarcosAmor");
		}	
	}
/**
 * Targets the same listing as metodoBotonOpcionQuizCoches. The event label differs only by a
 * trailing space.
 */
public void metodoBotonOpcionLocalCars(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_cars"))	;		
		startActivity(intent);
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Cars ","",0);
		}catch(Throwable e)	{
			metodoThrowable("Salir");
		}
	}
public void metodoBotonOpcionLocalChistes(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.div.chi.mun"))	;		
		startActivity(intent);
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Chistes ","",0);
		}catch(Throwable e)	{
			metodoThrowable("Salir");
		}
	}
public void metodoBotonOpcionQuizBrasil(View view){
	try{
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_brasil"))	;		
		startActivity(intent);
		//Analytics
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz Brasil ","",0);
		}catch(Throwable e)	{
			metodoThrowable("Salir");
		}
	}
	

public void metodoThrowable(String sMensaje){
}


/**
 * Forwards the four values as category, action, label and value to Tracker.sendEvent; every call
 * in this class passes 0 as lId. The Throwable catch covers a null tracker and any send failure,
 * so tracking never breaks the caller's flow.
 */
public void metodoTrackerGA(String sVentana, String sOpcion, String sDetalle, long lId){
	try{
		tracker.sendEvent(sVentana, sOpcion, sDetalle, lId);
	} catch (Throwable e) {metodoThrowable("metodoTrackerGA");}
				
}
/**
 * Returns the two-letter country of the current configuration locale, for example "ES" for Spanish
 * as used in Spain. A locale with no country gives an empty string, which matches no branch in
 * metodoBotonOpcionQuizLocal3. If the lookup throws, the method returns the initial empty string.
 */
public String metodoCodigoPais(){
	String sCodigoPais="";
	try
	{
		sCodigoPais=this.getResources().getConfiguration().locale.getCountry();
		// The fallback text begins with a space. Callers trim it before comparing, and it still
		// matches no country code, so it also falls through to the default.
		if (sCodigoPais==null)sCodigoPais=" País no identificado"; //Por si falla la consulta al locale
	} catch (Throwable e){metodoThrowable("metodoCodigoPais");}
	return sCodigoPais;
}



public void metodoPersonalizarAplicacionSalir(View dialoglayout){
}

/**
 * Starts with the flags listing as a default, then overwrites the URI in whichever branch matches
 * the trimmed country code. For example, "BR" sends the Brasil event and opens the Brasil listing,
 * while an unlisted code such as "US" takes the final else and keeps the flags target. Each branch
 * tracks before startActivity.
 */
public void metodoBotonOpcionQuizLocal3(View view){
	try{
	Intent intent=new Intent(Intent.ACTION_VIEW);
	intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_flags"))	;		
	String sCodigoPais=metodoCodigoPais();
	if (sCodigoPais.trim().equals("PT"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Portugal.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_portugal"));

	}else if (sCodigoPais.trim().equals("BR"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Brasil","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_brasil"));
	}else if (sCodigoPais.trim().equals("ES"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Spain","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_spain"));
	}else if (sCodigoPais.trim().equals("UY"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Uruguay.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_uruguay"));
	}else if (sCodigoPais.trim().equals("AR"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Argentina.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_argentina"));
	}else if (sCodigoPais.trim().equals("DE"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Alemania.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_deutschland"));
	}else if (sCodigoPais.trim().equals("MX"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 México.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_mexico"));
	}else if (sCodigoPais.trim().equals("CO"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Colombia.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_colombia"));
	}else if(sCodigoPais.trim().equals("FR"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Francia.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_france"));
	}else if(sCodigoPais.trim().equals("IT"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Italia.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_italia"));
	}else if(sCodigoPais.trim().equals("TR"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Turquía.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_turkiye"));
	}else if(sCodigoPais.trim().equals("NL"))
	{
		metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz 3 Holanda.","",0);
		intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_foot_nederland"));
	}
	else{
			metodoTrackerGA(this.getString(R.string.paquete),"Opción Salir Quiz Flags","",0);
			intent.setData(Uri.parse("market://details?id=com.pro.quizz.quizz_flags"));
		}			
	
	
	startActivity(intent);

	}catch(Throwable e)	{
	metodoThrowable("Salir");
	}
}

/**
 * Shows the thanks toast before the try, so it appears even if the store cannot be opened. The
 * listing id is built from the app's own paquete string.
 */
public void aceptarVotar() {
	Toast.makeText(this, R.string.votar_agradecimiento, Toast.LENGTH_SHORT).show();
	try {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="+this.getString(R.string.paquete)));
		startActivity(intent);
		// Set only after startActivity returns, so a failed launch leaves the app counted as not
		// rated.
		bYaHaValorado=true;
	} catch (Throwable e) {metodoThrowable("aceptarVotar");}
}



public void cancelarVotar() {
	iContador=0; // Si le da a "no, gracias" se reinicia la cuenta.
	// Not marked as rated, so the prompt comes back after the counter passes its limit again.
	bYaHaValorado=false;
}

/**
 * Builds the rating dialog. setCancelable(false) blocks dismissal by the back button and by
 * outside touches, so the dialog closes only through its two buttons. These route to aceptarVotar
 * or cancelarVotar, which keeps the shared rating state in step with what the user chose.
 */
public void mostrarVentanaVotar() {
	try {
		AlertDialog.Builder dialogoEmergenteVotar = new AlertDialog.Builder(this);
		dialogoEmergenteVotar.setTitle(R.string.votar_titulo);
		dialogoEmergenteVotar.setIcon(R.drawable.imagen_votar2);
		dialogoEmergenteVotar.setCancelable(false);
		dialogoEmergenteVotar.setMessage(R.string.votar_mensaje_emergente);
		dialogoEmergenteVotar.setPositiveButton(R.string.votar_si,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo1, int id) {
						aceptarVotar();
					}
				});
		// The negative button resets the counter without opening anything.
		dialogoEmergenteVotar.setNegativeButton(R.string.votar_no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo1, int id) {
						cancelarVotar();
					}
				});
		dialogoEmergenteVotar.show();
	} catch (Throwable e) {metodoThrowable("mostrarVentanaVotar");}
}


/**
 * Opens a store search limited to one publisher's listings, with the same catch pattern as the
 * option buttons.
 */
public void metodoAplicacionesSimilares() {
	try {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:EjemploDev"));
		startActivity(intent);
		}catch (Throwable e) {metodoThrowable("metodoAplicacionesSimilares");}
	}

}
