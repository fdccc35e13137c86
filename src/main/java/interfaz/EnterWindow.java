package interfaz;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import errores.ErrorGenerico;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import negocio.MainClass;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * 
 * Interfaz principal del programa. Desde esta ventana, el usuario puede elegir las opciones que
 * se van a tener en cuenta para aplicar sobre la hoja de Excel.
 *
 */
public class EnterWindow extends JFrame {

	private static final  String PUNTO = ".";
	private static final String PROCESO_TERMINADO = "Proceso terminado";
	private static final String ESCRIBIENDO_FICHEROS_NO_TRATABLES = "Escribiendo ficheros no tratables...";
	private static final String RECORRIDO_RECURSIVO_TERMINADO_INICIANDO_PROCESAMIENTO = "Recorrido recursivo terminado, iniciando procesamiento: ";
	private static final String DOS_PUNTOS = ":";
	private static final String WHITE_SPACE = " ";
	private static final String ERROR_AL_PROCESAR_LAS_HOJAS_DE_EXCEL_O_RECORRER_RECURSIVAMENTE = "Error al procesar las hojas de Excel o recorrer recursivamente ";
	private static final String PROCESO_TERMINADO_CORRECTAMENTE_EL_ARCHIVO_HA_SIDO_GENERADO_EXITOSAMENTE = "Proceso terminado correctamente. El archivo ha sido generado exitosamente ";
	private static final String SEPARADOR = File.separator;
	private static final String ESTOS_FICHEROS_DEBERÁN_SER_TRATADOS_MANUALMENTE = ". Estos ficheros deberán ser tratados manualmente ";
	private static final String FICHERO_NO_TRATABLE = "FICHERO NO TRATABLE: ";
	private static final String CARRIAGE_RETURN = "\n";
	private static final String ERROR_AL_COPIAR_EL_FICHERO_ESCAPADO = "Error al copiar el fichero escapado: ";
	private static final String DIRECTORIO_EXCEL_NO_TRATABLE = "Acme Excel no tratables";
	private static final long serialVersionUID = 1108310813923808618L;
	/**
	 * Variable de control que determina si se copian los estilos completos.
	 */
	private boolean booleanCopiarEstilosCompletos;
	private boolean booleanCopiarBordes;
	private boolean booleanTransformarDatos;
	private boolean booleanCopiarFuentes;
	/**
	 * Starts true to match checkNoCopiarEstilos, which is selected at startup. Change both
	 * together or the flags passed to processing will disagree with the screen.
	 */
	private boolean booleanNoCopiarEstilos=true;
	
	/**
	 * Constructor de la interfaz
	 */
	public EnterWindow() {
		initComponents();
		// Set after initComponents because the fields are created there. pack() has already run,
		// so these sizes take effect on the next layout of the panel.
		textFieldDirectorioInicio.setPreferredSize(new Dimension (200,30));
		textFieldDirectorioInicio.setSize(new Dimension (200,30));
		textFieldHoraInicio.setSize(new Dimension (200,30));
	}

	/**
	 * Metodo que ejecuta el seleccionamiento del directorio de destino del archivo resultado.
	 * @param e
	 */
	private void buttonArchivoDestinoActionPerformed(ActionEvent e) {
		// true selects the destination path; see seleccionaRuta.
		seleccionaRuta(true);

	}

	/**
	 * Metodo que ejecuta la seleccion del directorio desde donde se empezara a buscar los exceles.
	 * @param e
	 */
	private void buttonDirectorioInicioActionPerformed(ActionEvent e) {
		// false selects the start directory; see seleccionaRuta.
		seleccionaRuta(false);

	}

	/**
	 * Metodo generico para la seleccion de las rutas del Excel destino y del directorio
	 * desde donde se empezara a buscar los ficheros
	 * @param directorioInicioArchivoDestino en el caso de ser verdadero sera la ruta del archivo destino, 
	 * en otro caso el directorio de inicio
	 */
	private void seleccionaRuta (boolean directorioInicioArchivoDestino){

		try {
			// Creamos el objeto JFileChooser
			JFileChooser chooser = new JFileChooser();
			chooser.setApproveButtonText("Seleccionar");

			if (directorioInicioArchivoDestino){
				chooser.setDialogTitle("Selecciona la ruta donde se guardará el archivo de destino.");
			}
			else {
				chooser.setDialogTitle("Selecciona la ruta desde donde se empezarán a buscar los exceles");
			}
			// Indicamos lo que podemos seleccionar: solo directorios
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Deshabilitamos el filtro de todos los ficheros
			chooser.setAcceptAllFileFilterUsed(false);
			//Abrimos la ventana, guardamos la opción seleccionada por el usuario
			int seleccion = chooser.showOpenDialog(this);
			// Si el usario, pincha en aceptar
			if(seleccion == JFileChooser.APPROVE_OPTION){
				// Seleccionamos el fichero
				String ruta=chooser.getSelectedFile().getAbsolutePath();
				System.out.println (ruta);
				if (directorioInicioArchivoDestino){
					textFieldRutaArchivoDestino.setText(ruta);
					textFieldRutaArchivoDestino.validate();
				}
				else {
					textFieldDirectorioInicio.setText(ruta);
					textFieldDirectorioInicio.validate();	
				}
			}
		} catch (Exception e3) {
			// Any failure while opening or reading the chooser is reported in a dialog, and the
			// field keeps its previous text.
			ErrorGenerico.showMessageDialog(this, "Ocurrio un error al seleccionar la ruta: " +e3.getMessage(), null,
					JOptionPane.ERROR_MESSAGE, null);
		}
	}

	/**
	 * Metodo que ejecuta el programa al apretar el boton "Comenzar"
	 * @param e
	 */
	private void buttonComenzarActionPerformed(ActionEvent e) {
		//Se comprueban los datos y se inicia el proceso de busqueda- tratamiento y
		// creación del nuevo archivo Excel
		if (validarDatos()){
			// Processing starts only when both paths pass validation.
			comenzarBusqueda();
		}

	}

	/**
	 * Metodo que lanza en un hilo la busqueda y el procesamiento de los exceles.
	 */
	private void comenzarBusqueda() {
		// OK stays when no performance warning is shown, so runs without full styles or borders
		// start without asking. Closing the warning gives CLOSED_OPTION, which does not start.
		int opcion=JOptionPane.OK_OPTION;
		// se muestra una caja de diálogo advirtiendo que con los estilos completos se perderá
		// bastante rendimiento tanto con la ram como con la CPU. Nos advierte con el fin de que
		// el usuario pueda escojer entre capturar la mayor cantidad de datos posibles pero perdiendo
		// bastante rendimiento, o bien un fichero de menor calidad (en cuanto a cópia de estilos) pero
		// mucho mas de prisa.
		if (booleanCopiarEstilosCompletos || booleanCopiarBordes) {
			// Shown only when full styles or borders are on, since those are the costly options.
			opcion =ErrorGenerico.showConfirmDialog(this,"Ha seleccionado \"Copiar los "
					+ "estilos completos\" o \"Copiar Bordes\". Esto tendrá un impacto negativo sobre el "
					+ "rendimiento y el consumo de memoria.\n " + "¿Desea continuar?",
					"Aviso de rendimiento", JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE); 
		}
		//si el usuario decide continuar
		if (opcion == JOptionPane.OK_OPTION) {
			try {
				//Creacion de un thread se implementa como clase anónima un objeto
				// de la clase Thread que lanza el proceso de inicio de busqueda
				Thread hilo1 = new Thread(new Runnable() {

					// Runs on its own thread, so the button handler returns at once and the window
					// keeps repainting while files are scanned and processed.
					public void run() {
						//Ponemos a cero la barra de progreso
						try{
							// This thread changes the components only through the event thread, in
							// the order the changes are made here.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// Reset before the new maximum is known; the maximum is set after the
									// recursive search returns.
									progressBarProceso.setValue(0);
									// Obtenemos la hora del sistema
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
									"HH:mm:ss");
									// Se rellena el campo de texto correspondiente con la hora de inicio
									textFieldHoraInicio.setText(simpleDateFormat.format(new Date(System
											.currentTimeMillis())));
									//se revalida el componente
									textFieldHoraInicio.validate();
									textFieldHoraFin.setText("");
									//se revalida el componente
									textFieldHoraFin.validate();
								}
							});
							// Creamos el objeto mainClass, al que le pasamos la barra de progreso y el
							// area de texto log
							MainClass mainClass = new MainClass(progressBarProceso, textAreaLog);
							// Creamos una lista de Strings, para guardar los
							// exceles (hojas de cálculo) que se encuentren al rastrear
							// el directorio de inicio
							ArrayList <String> sheetsList= new ArrayList<String>(500);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									//se actualiza el log
									textAreaLog.setText("");
									textAreaLog.setText(textAreaLog.getText() + CARRIAGE_RETURN + "Iniciando recorrido recursivo y calculo de numero de archivos " + CARRIAGE_RETURN);
									textAreaLog.validate();
									// Both counters are cleared so numbers from an earlier run do not stay
									// visible.
									textFieldNumeroArchivos.setText("");
									textFieldNumeroArchivosEncontrados.setText("");
								}
							});
							/**
							 * se rellena la lista con todos los exceles (hojas de cálculo),
							 * se llama al metodo obtener ficheros, y se le pasa como
							 * parametro el  directorio de inicio que introdujo el usuario
							 */
							sheetsList=mainClass.getPathNumberFiles(new File(textFieldDirectorioInicio.getText()));
							final int numberOfFiles=sheetsList.size();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									textFieldNumeroArchivosEncontrados.setText(String.valueOf(numberOfFiles));
									/**
									 * busqueda y procesamiento filtrado de los exceles encontrados.
									 */
									// se carga la barra de progreso con el numero maximo de ficheros
									progressBarProceso.setMaximum(numberOfFiles);
							        //se actualiza el log
									textAreaLog.setText(textAreaLog.getText() + CARRIAGE_RETURN + "Numero de archivos: " + numberOfFiles+ CARRIAGE_RETURN);
									textAreaLog.validate();
									//se actualiza el log
									textAreaLog.setText(textAreaLog.getText()+ CARRIAGE_RETURN +  RECORRIDO_RECURSIVO_TERMINADO_INICIANDO_PROCESAMIENTO+CARRIAGE_RETURN);
									textAreaLog.validate();
									textFieldNumeroArchivosEncontrados.validate();
								}
							});
							// The flags are read here, when processing starts, so checkbox changes
							// during a run do not affect it.
							mainClass.procesarHojasStringPath(sheetsList,
									textFieldRutaArchivoDestino.getText(), booleanCopiarBordes,
									booleanCopiarFuentes, booleanTransformarDatos,booleanNoCopiarEstilos,textFieldNumeroArchivos);

							// The list can be large and is not read again. Dropping it and
							// requesting a collection happens before the final dialogs and the
							// copying.
							sheetsList=null;
							System.gc();
							// Creacion del sonido de informacion , provocado por el Thread una vez que finaliza la operacion de busqueda
							Toolkit.getDefaultToolkit().beep();
							/** 
							 * Se obtiene la hora del sistema
							 */
							final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
									"HH:mm:ss");
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// se inserta la hora en el textfield correspondiente
									textFieldHoraFin.setText(simpleDateFormat.format(new Date(System
											.currentTimeMillis())));
								}
							});
							// MainClass fills this list during processing. It is non-empty only
							// when some files could not be handled.
							if(mainClass.getListFicherosNoTratables().size()>0)
							{
								// showMessageDialog is modal and invokeAndWait waits for it, so copying
								// of the non-treatable files starts only after the user closes this
								// message.
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										JOptionPane.showMessageDialog(null,"Proceso terminado correctamente, pero se han encontrado archivos no tratables. \n" +
												"La hoja de resultados ha sido generada con éxito; excepto los archivos mencionados, \n" +
												"(escritos en el log). Se intentará copiar estos ficheros en un directorio dentro del " +
												"directorio donde se ha guardado la hoja de respuesta",null, JOptionPane.INFORMATION_MESSAGE,null);

										textAreaLog.setText(textAreaLog.getText()+ CARRIAGE_RETURN + ESCRIBIENDO_FICHEROS_NO_TRATABLES	+CARRIAGE_RETURN);
										textAreaLog.validate();
									}
								});
								ArrayList<String> ficherosNoTratables= mainClass.getListFicherosNoTratables();
								
								// Built with the platform's separator. A destination of "C:\out"
								// gives "C:\out\Acme Excel no tratables". mkdir creates only this
								// last level, and the destination itself was checked to exist in
								// validarDatos.
								File directorioNoTratable=new File(textFieldRutaArchivoDestino.getText()+SEPARADOR+DIRECTORIO_EXCEL_NO_TRATABLE);				
								if (!directorioNoTratable.exists())
								{directorioNoTratable.mkdir();								
								}								
								// Each file is written to the log before its copy is attempted, so
								// the log lists every non-treatable file even when its copy fails.
								for (final String ficheroNoTratable:ficherosNoTratables)
								{									
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											textAreaLog.setText(textAreaLog.getText()+ CARRIAGE_RETURN + FICHERO_NO_TRATABLE+ficheroNoTratable+ESTOS_FICHEROS_DEBERÁN_SER_TRATADOS_MANUALMENTE);
											textAreaLog.validate();
										}
									});
									// Only the file name is kept, so files with the same name from
									// different folders meet in the same place; handled below.
									File archivoDestino= new File (textFieldRutaArchivoDestino.getText()+SEPARADOR+
											DIRECTORIO_EXCEL_NO_TRATABLE+SEPARADOR+FilenameUtils.getName(ficheroNoTratable));
									String extension= FilenameUtils.getExtension(ficheroNoTratable);	
									// A file with the same name is already in the folder, for
									// example from another source directory. The current
									// milliseconds go between base name and extension:
									// "informe.xls" becomes "informe.<millis>.xls". A file with no
									// extension ends with a trailing dot.
									if (archivoDestino.exists())
									{										
										archivoDestino = new File (textFieldRutaArchivoDestino.getText()+SEPARADOR+
												DIRECTORIO_EXCEL_NO_TRATABLE+SEPARADOR+FilenameUtils.getBaseName(ficheroNoTratable)+PUNTO+System.currentTimeMillis()+PUNTO+extension);
										
									}
									// A failed copy is logged and the loop goes on, so one
									// unreadable file does not stop the rest.
									try {
										FileUtils.copyFile(new File(ficheroNoTratable), archivoDestino);

									} catch (IOException e) {
										final StringBuffer buffer= new StringBuffer();
										buffer.append(CARRIAGE_RETURN);
										buffer.append(ERROR_AL_COPIAR_EL_FICHERO_ESCAPADO);
										buffer.append(ficheroNoTratable);
										buffer.append(DOS_PUNTOS);
										buffer.append(WHITE_SPACE);
										buffer.append(e.getMessage());
										buffer.append(CARRIAGE_RETURN);
										SwingUtilities.invokeLater(new Runnable() {
											public void run() {
												textAreaLog.append(buffer.toString());
												textAreaLog.validate();
											}
										});
										e.printStackTrace();
									}
								}			
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										textAreaLog.setText(textAreaLog.getText()+ CARRIAGE_RETURN + PROCESO_TERMINADO	+CARRIAGE_RETURN);
										textAreaLog.validate();
										JOptionPane.showMessageDialog(null,PROCESO_TERMINADO,null, JOptionPane.INFORMATION_MESSAGE,null);
									}
								});

							}
							else{
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										JOptionPane.showMessageDialog(null,PROCESO_TERMINADO_CORRECTAMENTE_EL_ARCHIVO_HA_SIDO_GENERADO_EXITOSAMENTE,null, JOptionPane.INFORMATION_MESSAGE,null);
									}
								});
							}
						} catch (NullPointerException e){
							e.printStackTrace();
							mostrarError(e);
						}
						catch (OutOfMemoryError e){
							e.printStackTrace();
							mostrarError(e);
						}
						catch (IllegalArgumentException e){
							e.printStackTrace();
							mostrarError(e);
						}
						catch (Exception e){
							e.printStackTrace();
							mostrarError(e);
						}
						finally {
							// The run is over, with or without errors: a new one may start.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									buttonComenzar.setEnabled(true);
								}
							});
						}


					}
				});
				// Only one run at a time: they would share the components, the counters and the
				// result file. The button is enabled again when the run ends.
				buttonComenzar.setEnabled(false);
				// comenzamos el Thread
				hilo1.start();
			} catch (NullPointerException e) {
				ErrorGenerico.showMessageDialog(this, ERROR_AL_PROCESAR_LAS_HOJAS_DE_EXCEL_O_RECORRER_RECURSIVAMENTE+e.getLocalizedMessage(),
						null, JOptionPane.ERROR_MESSAGE, null);
				e.printStackTrace();
			}
		}
	}
	/**
	 * Muestra el error de un proceso en el hilo de eventos, ya que los procesos corren en otro hilo.
	 */
	private void mostrarError(final Throwable e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ErrorGenerico.showMessageDialog(EnterWindow.this.getParent(), ERROR_AL_PROCESAR_LAS_HOJAS_DE_EXCEL_O_RECORRER_RECURSIVAMENTE+e.getLocalizedMessage(),
						null, JOptionPane.ERROR_MESSAGE, null);
			}
		});
	}

	/**
	 * Método que valida los datos (los directorios [comprueba que no sean nulos, que los campos de directorio no coincidan con los de archivo y que existan]).
	 * @return
	 */
	private boolean validarDatos() {
		String directorioInicio = textFieldDirectorioInicio.getText();
		String rutaArchivoDestino = textFieldRutaArchivoDestino.getText();
		File directorioInicioFile= new File (directorioInicio);
		File rutaArchivoFile=new File (rutaArchivoDestino);		
		boolean valido=true;
		// Si el directorio inicio o la ruta de destino son nulos, coinciden o no existen, se muestra un error y se impide la ejecución 
		if ((directorioInicio == null) || (rutaArchivoDestino == null)
				|| ((directorioInicio != null) && (rutaArchivoDestino != null) && (directorioInicio.equals(rutaArchivoDestino))) || (!directorioInicioFile.exists()) || !(rutaArchivoFile.exists())) {
			valido = false;
			ErrorGenerico.showMessageDialog(this, "Las rutas no pueden ser nulas, no pueden coincidir y deben existir ", null, JOptionPane.ERROR_MESSAGE, null);
		}
		return valido;

	}

	/**
	 * Método que controla si se desea copiar Estilos Completos.
	 * @param e
	 */
	private void checkEstilosCompletosActionPerformed(ActionEvent e) {
		// Turning full styles on forces borders, fonts and data transformation on and locks their
		// boxes. Turning it off clears them and unlocks them for separate choice.
		booleanCopiarEstilosCompletos=checkEstilosCompletos.isSelected();
		booleanCopiarBordes=booleanCopiarEstilosCompletos;
		booleanTransformarDatos=booleanCopiarEstilosCompletos;
		booleanCopiarFuentes=booleanCopiarEstilosCompletos;
		checkCopiarBordes.setSelected(booleanCopiarBordes);
		checkCopiarFuentes.setSelected(booleanCopiarFuentes);
		checkTransformarDatos.setSelected(booleanTransformarDatos);
		checkCopiarBordes.setEnabled(!booleanCopiarEstilosCompletos);
		checkCopiarFuentes.setEnabled(!booleanCopiarEstilosCompletos);
		checkTransformarDatos.setEnabled(!booleanCopiarEstilosCompletos);
		System.out.println(booleanCopiarEstilosCompletos);		
	}

	/**
	 * Método que controla si se desea copiar los bordes de las celdas.
	 * @param e
	 */
	private void checkCopiarBordesActionPerformed(ActionEvent e) {
		booleanCopiarBordes=checkCopiarBordes.isSelected();
		System.out.println(booleanCopiarBordes);

	}

	/**
	 * Método que controla si se desea que el programa transforme los datos.
	 * @param e
	 */
	private void checkTransformarDatosActionPerformed(ActionEvent e) {
		booleanTransformarDatos=checkTransformarDatos.isSelected();
		System.out.println(booleanTransformarDatos);
	}

	/**
	 * Método que controla si se desea copiar las fuentes.
	 * @param e
	 */
	private void checkCopiarFuentesActionPerformed(ActionEvent e) {
		booleanCopiarFuentes=checkCopiarFuentes.isSelected();
		System.out.println(booleanCopiarFuentes);

	}

	/**
	 * Método que controla que información de estilo y dato se desea copiar.
	 * @param e
	 */
	private void checkNoCopiarEstilosActionPerformed(ActionEvent e) {
		// Unchecking "no copiar estilos" selects every style option, including full styles, and
		// leaves only the full-styles box enabled. Checking it again clears and disables all of
		// them.
		booleanNoCopiarEstilos=checkNoCopiarEstilos.isSelected();
		booleanCopiarBordes=!booleanNoCopiarEstilos;
		booleanTransformarDatos=!booleanNoCopiarEstilos;
		booleanCopiarFuentes=!booleanNoCopiarEstilos;
		checkCopiarBordes.setSelected(booleanCopiarBordes);
		checkCopiarFuentes.setSelected(booleanCopiarFuentes);
		checkTransformarDatos.setSelected(booleanTransformarDatos);
		checkCopiarBordes.setEnabled(false);
		checkCopiarFuentes.setEnabled(false);
		checkTransformarDatos.setEnabled(false);
		// setSelected does not fire an ActionEvent, so the other boxes' handlers never run here.
		// That is why every boolean field is assigned directly as well as its checkbox.
		booleanCopiarEstilosCompletos=!booleanNoCopiarEstilos;
		checkEstilosCompletos.setSelected(booleanCopiarEstilosCompletos);
		checkEstilosCompletos.setEnabled(!booleanNoCopiarEstilos);			
	}

	/**
	 * Método que limpia el contenido del área de texto correspondiente al Log.
	 * @param e
	 */
	private void buttonBorrarLogActionPerformed(ActionEvent e) {
		textAreaLog.setText("");
		textAreaLog.validate();
	}

	/**
	 * Método que compone el contenido de la interfaz.
	 * JGoodies Form Layout.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		dialogPane = new JPanel();
		contentPanel = new JPanel();
		label2 = new JLabel();
		textFieldHoraInicio = new JTextField();
		label5 = new JLabel();
		label1 = new JLabel();
		textFieldHoraFin = new JTextField();
		checkEstilosCompletos = new JCheckBox();
		checkNoCopiarEstilos = new JCheckBox();
		checkCopiarBordes = new JCheckBox();
		checkTransformarDatos = new JCheckBox();
		checkCopiarFuentes = new JCheckBox();
		textFieldRutaArchivoDestino = new JTextField();
		buttonArchivoDestino = new JButton();
		textFieldDirectorioInicio = new JTextField();
		buttonDirectorioInicio = new JButton();
		progressBarProceso = new JProgressBar();
		buttonComenzar = new JButton();
		label4 = new JLabel();
		textFieldNumeroArchivosEncontrados = new JTextField();
		buttonBorrarLog = new JButton();
		label3 = new JLabel();
		textFieldNumeroArchivos = new JTextField();
		scrollPane1 = new JScrollPane();
		textAreaLog = new JTextArea();
		buttonBar = new JPanel();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setIconImage(new ImageIcon(getClass().getResource("/images/redeszone.jpg")).getImage());
		setTitle("RedesZone Exceles v1.0");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== dialogPane ========
		{
			dialogPane.setBorder(Borders.DIALOG_BORDER);
			dialogPane.setLayout(new BorderLayout());

			//======== contentPanel ========
			{
				// "13*(default, $lgap)" gives rows 1 to 26, with content on odd rows and gaps on
				// even ones. Row 27 is the 205dlu row that the log takes. Columns 1, 3, 5 and 7
				// hold content; 2, 4 and 6 are gaps.
				contentPanel.setLayout(new FormLayout(
						"default, $lcgap, 58dlu, $lcgap, 383dlu, $lcgap, 151dlu",
						"13*(default, $lgap), 205dlu"));

				//---- label2 ----
				label2.setText("Hora de inicio");
				contentPanel.add(label2, cc.xy(1, 1));

				//---- textFieldHoraInicio ----
				textFieldHoraInicio.setText("Hora de inicio");
				textFieldHoraInicio.setEditable(false);
				textFieldHoraInicio.setEnabled(false);
				textFieldHoraInicio.setBackground(Color.white);
				// Width 2 spans column 3 and the gap column 4.
				contentPanel.add(textFieldHoraInicio, cc.xywh(3, 1, 2, 1));

				//---- label5 ----
				label5.setIcon(new ImageIcon(getClass().getResource("/images/redeszone.jpg")));
				// The image fills column 7 over rows 1 to 13, beside the time fields and the
				// checkboxes.
				contentPanel.add(label5, cc.xywh(7, 1, 1, 13, CellConstraints.CENTER, CellConstraints.DEFAULT));

				//---- label1 ----
				label1.setText("Hora de fin");
				contentPanel.add(label1, cc.xy(1, 3));

				//---- textFieldHoraFin ----
				textFieldHoraFin.setText("Hora de fin");
				textFieldHoraFin.setEditable(false);
				textFieldHoraFin.setEnabled(false);
				textFieldHoraFin.setBackground(Color.white);
				contentPanel.add(textFieldHoraFin, cc.xywh(3, 3, 2, 1));

				//---- checkEstilosCompletos ----
				checkEstilosCompletos.setText("Copiar estilos completos");
				checkEstilosCompletos.setToolTipText("Copia todos los estilos: bordes, Colores, fuentes y transforma los datos  (por ejemplo para pasar de número a fecha). Copiar todos los estilos conlleva un gasto masivo de memoria por la naturaleza del Excel");
				// Disabled at start because "no copiar estilos" is selected. Only unchecking that
				// box enables it.
				checkEstilosCompletos.setEnabled(false);
				checkEstilosCompletos.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						checkEstilosCompletosActionPerformed(e);
					}
				});
				contentPanel.add(checkEstilosCompletos, cc.xy(1, 5));

				//---- checkNoCopiarEstilos ----
				checkNoCopiarEstilos.setText("No copiar estilos");
				checkNoCopiarEstilos.setToolTipText("Con este check seleccionado, los estilos no se copiarán. Es mas rápido y eficiente en memoria, pero no copia estilos");
				checkNoCopiarEstilos.setSelected(true);
				checkNoCopiarEstilos.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						checkNoCopiarEstilosActionPerformed(e);
					}
				});
				contentPanel.add(checkNoCopiarEstilos, cc.xy(1, 7));

				//---- checkCopiarBordes ----
				checkCopiarBordes.setText("Copiar Bordes");
				checkCopiarBordes.setToolTipText("Copia los bordes de las celdas. Debido a la naturaleza del Excel, copiar los bordes conlleva un gasto masivo de memoria");
				checkCopiarBordes.setEnabled(false);
				checkCopiarBordes.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						checkCopiarBordesActionPerformed(e);
					}
				});
				contentPanel.add(checkCopiarBordes, cc.xy(1, 9));

				//---- checkTransformarDatos ----
				checkTransformarDatos.setText("Transformar datos");
				checkTransformarDatos.setToolTipText("Transforma los datos (por ejemplo para pasar de número a Fecha)");
				checkTransformarDatos.setEnabled(false);
				checkTransformarDatos.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						checkTransformarDatosActionPerformed(e);
					}
				});
				contentPanel.add(checkTransformarDatos, cc.xy(1, 11));

				//---- checkCopiarFuentes ----
				checkCopiarFuentes.setText("Copiar fuentes");
				checkCopiarFuentes.setToolTipText("Copia todos los atributos de las fuentes (tamaño, color, negrita, etc...)");
				checkCopiarFuentes.setEnabled(false);
				checkCopiarFuentes.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						checkCopiarFuentesActionPerformed(e);
					}
				});
				contentPanel.add(checkCopiarFuentes, cc.xy(1, 13));

				//---- textFieldRutaArchivoDestino ----
				textFieldRutaArchivoDestino.setText("Ruta del archivo de destino");
				// OR-ing BOLD into the current style keeps any existing style bits and adds bold.
				textFieldRutaArchivoDestino.setFont(textFieldRutaArchivoDestino.getFont().deriveFont(textFieldRutaArchivoDestino.getFont().getStyle() | Font.BOLD));
				textFieldRutaArchivoDestino.setToolTipText("Elige la ruta donde el archivo resultado (hoja_resultado.xlsx) se almacenará. No es posible,en esta versión, modificar el nombre");
				// Not editable, so the path can come only from the chooser. Until one is picked
				// the field keeps its placeholder text.
				textFieldRutaArchivoDestino.setEnabled(false);
				textFieldRutaArchivoDestino.setBackground(Color.white);
				textFieldRutaArchivoDestino.setEditable(false);
				// Spans columns 1 to 6, leaving column 7 for the "Examinar..." button.
				contentPanel.add(textFieldRutaArchivoDestino, cc.xywh(1, 15, 6, 1));

				//---- buttonArchivoDestino ----
				buttonArchivoDestino.setText("Examinar...");
				buttonArchivoDestino.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						buttonArchivoDestinoActionPerformed(e);
					}
				});
				contentPanel.add(buttonArchivoDestino, cc.xy(7, 15));

				//---- textFieldDirectorioInicio ----
				textFieldDirectorioInicio.setText("Ruta del directorio de inicio");
				textFieldDirectorioInicio.setEnabled(false);
				textFieldDirectorioInicio.setFont(textFieldDirectorioInicio.getFont().deriveFont(textFieldDirectorioInicio.getFont().getStyle() | Font.BOLD));
				textFieldDirectorioInicio.setToolTipText("Elige el directorio padre donde se comenzarán a buscar los exceles");
				textFieldDirectorioInicio.setBackground(Color.white);
				textFieldDirectorioInicio.setEditable(false);
				contentPanel.add(textFieldDirectorioInicio, cc.xywh(1, 17, 6, 1));

				//---- buttonDirectorioInicio ----
				buttonDirectorioInicio.setText("Examinar...");
				buttonDirectorioInicio.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						buttonDirectorioInicioActionPerformed(e);
					}
				});
				contentPanel.add(buttonDirectorioInicio, cc.xy(7, 17));

				//---- progressBarProceso ----
				progressBarProceso.setForeground(new Color(102, 255, 0));
				// Spans columns 1 to 5; column 7 of the same row holds "Comenzar".
				contentPanel.add(progressBarProceso, cc.xywh(1, 19, 5, 1));

				//---- buttonComenzar ----
				buttonComenzar.setText("Comenzar");
				buttonComenzar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						buttonComenzarActionPerformed(e);
					}
				});
				contentPanel.add(buttonComenzar, cc.xy(7, 19));

				//---- label4 ----
				label4.setText("Número de archivos encontrados");
				contentPanel.add(label4, cc.xy(1, 21));

				//---- textFieldNumeroArchivosEncontrados ----
				textFieldNumeroArchivosEncontrados.setEditable(false);
				textFieldNumeroArchivosEncontrados.setEnabled(false);
				textFieldNumeroArchivosEncontrados.setBackground(Color.white);
				textFieldNumeroArchivosEncontrados.setText("N\u00ba Archivos enc.");
				contentPanel.add(textFieldNumeroArchivosEncontrados, cc.xy(3, 21));

				//---- buttonBorrarLog ----
				buttonBorrarLog.setText("Borrar Log");
				buttonBorrarLog.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						buttonBorrarLogActionPerformed(e);
					}
				});
				contentPanel.add(buttonBorrarLog, cc.xy(7, 21));

				//---- label3 ----
				label3.setText("Número de archivos tratados");
				contentPanel.add(label3, cc.xy(1, 23));

				//---- textFieldNumeroArchivos ----
				textFieldNumeroArchivos.setEditable(false);
				textFieldNumeroArchivos.setEnabled(false);
				textFieldNumeroArchivos.setBackground(Color.white);
				textFieldNumeroArchivos.setText("N\u00ba de Archivos");
				contentPanel.add(textFieldNumeroArchivos, cc.xy(3, 23));

				//======== scrollPane1 ========
				{

					//---- textAreaLog ----
					textAreaLog.setEnabled(false);
					textAreaLog.setEditable(false);
					scrollPane1.setViewportView(textAreaLog);
				}
				// The log spans all 7 columns and rows 25 to 27, so it gets the 205dlu row.
				contentPanel.add(scrollPane1, cc.xywh(1, 25, 7, 3));
			}
			dialogPane.add(contentPanel, BorderLayout.CENTER);

			//======== buttonBar ========
			{
				buttonBar.setBorder(Borders.BUTTON_BAR_GAP_BORDER);
				buttonBar.setLayout(new FormLayout(
						"$glue, $button, $rgap, $button",
						"pref"));
			}
			dialogPane.add(buttonBar, BorderLayout.SOUTH);
		}
		contentPane.add(dialogPane, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel dialogPane;
	private JPanel contentPanel;
	private JLabel label2;
	private JTextField textFieldHoraInicio;
	private JLabel label5;
	private JLabel label1;
	private JTextField textFieldHoraFin;
	private JCheckBox checkEstilosCompletos;
	private JCheckBox checkNoCopiarEstilos;
	private JCheckBox checkCopiarBordes;
	private JCheckBox checkTransformarDatos;
	private JCheckBox checkCopiarFuentes;
	private JTextField textFieldRutaArchivoDestino;
	private JButton buttonArchivoDestino;
	private JTextField textFieldDirectorioInicio;
	private JButton buttonDirectorioInicio;
	private JProgressBar progressBarProceso;
	private JButton buttonComenzar;
	private JLabel label4;
	private JTextField textFieldNumeroArchivosEncontrados;
	private JButton buttonBorrarLog;
	private JLabel label3;
	private JTextField textFieldNumeroArchivos;
	private JScrollPane scrollPane1;
	private JTextArea textAreaLog;
	private JPanel buttonBar;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
