package negocio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class MainClass {
	
	private static final String EXTENSION_XLSM = "xlsm";
	private static final String EXTENSION_XLS = "xls";
	private static final String EXTENSION_XLSX = "xlsx";
	private static final String EXTENSION_ARCHIVO_USANDOSE = "~$";
	private static final String NOMBRE_HOJA_PLANTILLA = "hoja_limpia_plantilla.xlsx";
	private static final String NOMBRE_HOJA_RESULTADO = "hoja_resultado.xlsx";
	private ArrayList<String> listFicherosNoTratables = new ArrayList<String>();
	// tamaño máximo (en bytes) de un archivo para ser procesado
	private static final int DOS_MB = 2629091;
	private static final String PROCESO_TERMINADO_ESCRIBIENDO_FICHERO_DE_RESULTADOS = "Proceso terminado, escribiendo fichero de resultados";
	private static final String ARCHIVO_AÑADIDO_PARA_PROCESAMIENTO = "Archivo añadido para procesamiento: ";
	private static final String ARCHIVO_INTRATABLE = "Archivo intratable: ";
	private static final String CARRIAGE_RETURN = "\n";
	private JProgressBar progressBarProceso;
	private JTextArea textAreaLog;

	public MainClass(JProgressBar progressBarProceso,JTextArea textAreaLog){
		
		this.progressBarProceso = progressBarProceso;
		this.textAreaLog = textAreaLog;
		
	}


	/**
	 * Returns absolute paths of Excel files at or under file; oversized files are added to
	 * listFicherosNoTratables instead, and that list keeps growing across calls.
	 */
	public ArrayList<String> getPathNumberFiles(File file){

		//Método que recorrerá todos los directorios-ficheros xlsx de forma recursiva, para explorar cada uno de los archivos
		ArrayList<String> lista = new ArrayList<String>();

		if (file.isDirectory()) {

			StringBuffer buffer = new StringBuffer();
			buffer.append("directorio: ");
			buffer.append(file.getAbsolutePath());
			buffer.append(CARRIAGE_RETURN);
			escribirLog(buffer.toString());

			//en caso de que el directorio corresponda al directorio de ddmmaaa, no se analiza
			if (!file.getName().equalsIgnoreCase("ddmmaaa")) {

				// listFiles gives null for a directory that cannot be read; it is skipped.
				File[] hijos = file.listFiles();
				for (File child : hijos != null ? hijos : new File[0]) {

					//recursividad
					lista.addAll(this.getPathNumberFiles(child));

				}

				return lista;
			}else{

				// The directory line is already in the log, so the buffer starts again.
				buffer = new StringBuffer();
				buffer.append("directorio ESCAPADO ");
				buffer.append(file.getAbsolutePath());
				buffer.append(CARRIAGE_RETURN);
				escribirLog(buffer.toString());

				return lista;
			}

		} else {//fichero

			// Names starting with ~$ are skipped whatever their extension; the extension check
			// ignores case, so .XLSX also counts.
			if ((file.getName().startsWith(EXTENSION_ARCHIVO_USANDOSE)) ||
					!(FilenameUtils.getExtension(file.getName()).equalsIgnoreCase(EXTENSION_XLSX)||
							FilenameUtils.getExtension(file.getName()).equalsIgnoreCase(EXTENSION_XLS)||
							FilenameUtils.getExtension(file.getName()).equalsIgnoreCase(EXTENSION_XLSM)
							)){
				// archivo en uso o sin extensión de Excel: se ignora

			}else{

				StringBuffer buffer = new StringBuffer();

				// Files strictly larger than DOS_MB bytes are recorded as not processable and left
				// out of the result; a file of exactly that size is accepted.
				if(file.length() >DOS_MB){

					buffer.append(CARRIAGE_RETURN);
					buffer.append(ARCHIVO_INTRATABLE);
					buffer.append(file.getAbsolutePath());
					buffer.append(CARRIAGE_RETURN);
					listFicherosNoTratables.add(file.getAbsolutePath());
					escribirLog(buffer.toString());

				}else{

					buffer.append(CARRIAGE_RETURN);
					buffer.append(ARCHIVO_AÑADIDO_PARA_PROCESAMIENTO);
					buffer.append(file.getName());
					buffer.append(CARRIAGE_RETURN);
					escribirLog(buffer.toString());

					lista.add(file.getAbsolutePath());

				}

			}
		}

		return lista;
	}

	/**
	 * Copies every listed file into the first sheet of the bundled template, then writes
	 * hoja_resultado.xlsx into rutaArchivoDestino.
	 */
	public void procesarHojasStringPath(
			ArrayList<String> sheetsList, 
			String rutaArchivoDestino, 
			boolean booleanCopiarBordes, 
			boolean booleanCopiarFuentes, 
			boolean booleanTransformarDatos, 
			boolean booleanNoCopiarEstilos, 
			JTextField textFieldNumeroArchivos) 
					throws IOException, NullPointerException, OutOfMemoryError{

		XSSFWorkbook wbCopi;
		OutputStream hojaFinal;
		InputStream copiada = this.getClass().getResourceAsStream("/files/".concat(NOMBRE_HOJA_PLANTILLA));
		// Opened before any copying, so the file is created or truncated even if copying then
		// fails; the path is joined with the platform's separator.
		hojaFinal = new FileOutputStream(rutaArchivoDestino+File.separator+NOMBRE_HOJA_RESULTADO);
		XSSFSheet hojaDestinoTemporal;
		try {
			wbCopi = new XSSFWorkbook(copiada);
			// XSSFWorkbook has read the whole stream by now, so the template can be closed.
			copiada.close();
			hojaDestinoTemporal = wbCopi.getSheetAt(0);
			Util.copySheetsStringPath(hojaDestinoTemporal, sheetsList, true, this.progressBarProceso, this.textAreaLog, wbCopi,
					booleanCopiarBordes, booleanCopiarFuentes, booleanTransformarDatos, booleanNoCopiarEstilos, textFieldNumeroArchivos);

			StringBuffer buffer = new StringBuffer();
			buffer.append(CARRIAGE_RETURN);
			buffer.append(PROCESO_TERMINADO_ESCRIBIENDO_FICHERO_DE_RESULTADOS);
			escribirLog(buffer.toString());

			wbCopi.write(hojaFinal);
		} finally {
			// Closed also when reading or copying fails, so the result file is not left open.
			hojaFinal.close();
			copiada.close();
		}

		hojaDestinoTemporal = null;
		hojaFinal = null;
		wbCopi = null;
		copiada = null;

	}





		/**
		 * Adds the text to the log on the Swing event thread, as the scan and the processing run
		 * on a worker thread.
		 */
		private void escribirLog(final String texto) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textAreaLog.append(texto);
				}
			});
		}


		/**
		 * Returns the list itself, so changes made by the caller affect this object.
		 */
		public ArrayList<String> getListFicherosNoTratables() {
			return listFicherosNoTratables;
		}


		public void setListFicherosNoTratables(ArrayList<String> listFicherosNoTratables) {
			this.listFicherosNoTratables = listFicherosNoTratables;
		}


}
