/*
 * Checks MainClass by driving it as its window does: workbooks built with Apache POI are written
 * under a temporary start folder, getPathNumberFiles scans that folder, and
 * procesarHojasStringPath writes hoja_resultado.xlsx into a temporary destination folder, which
 * the tests read back. The progress bar, the log area and the file-count field are shared with
 * MainClass across each test. The log area also records whether it was written outside the Swing
 * event thread. Each check first waits for the event thread so that queued component updates have
 * landed.
 */
package negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives MainClass as EnterWindow does: scan the start folder, then combine into the destination.
 */
public class MainClassTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File inicio;
	private File destino;
	private JProgressBar progressBar;
	private JTextArea textAreaLog;
	/** Set when the log is changed outside the Swing event thread. */
	private boolean fueraDelHiloDeEventos;
	private JTextField textFieldNumeroArchivos;
	private MainClass mainClass;

	@Before
	public void setUp() throws IOException {
		// JUnit rebuilds both folders and all components before each test, so no state carries
		// over between tests.
		inicio = temp.newFolder("inicio");
		destino = temp.newFolder("destino");
		progressBar = new JProgressBar();
		textAreaLog = new JTextArea() {
			public void append(String texto) {
				// The flag is only ever set to true, so a single append made off the event thread
				// fails the later check in esperarHiloDeEventos.
				fueraDelHiloDeEventos |= !SwingUtilities.isEventDispatchThread();
				super.append(texto);
			}
		};
		// Gives the log area a scroll-pane parent, as it would have in a window.
		new JScrollPane(textAreaLog);
		textFieldNumeroArchivos = new JTextField();
		mainClass = new MainClass(progressBar, textAreaLog);
	}

	/** Writes the rows from row 0 on into the first sheet; a null cell is left out. */
	private File libro(Workbook wb, String ruta, Object[]... filas) throws IOException {
		Sheet sheet = wb.createSheet("Hoja1");
		for (int i = 0; i < filas.length; i++) {
			Row row = sheet.createRow(i);
			for (int j = 0; j < filas[i].length; j++) {
				// Only String and Double values make cells, so a null or any other value leaves a
				// gap at that column.
				if (filas[i][j] instanceof String) {
					row.createCell(j).setCellValue((String) filas[i][j]);
				} else if (filas[i][j] instanceof Double) {
					row.createCell(j).setCellValue((Double) filas[i][j]);
				}
			}
		}
		return escribir(wb, ruta);
	}

	/**
	 * Overwrites any file already at that path, which lets a test change a workbook after libro
	 * and write it again.
	 */
	private File escribir(Workbook wb, String ruta) throws IOException {
		File file = new File(inicio, ruta);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		return file;
	}

	/** Scans the start folder and combines what it found, flags as the window passes them. */
	private Sheet combinar(boolean estilos) throws Exception {
		ArrayList<String> lista = mainClass.getPathNumberFiles(inicio);
		// MainClass is expected to advance the bar once per scanned file, so its maximum is the
		// list size.
		progressBar.setMaximum(lista.size());
		mainClass.procesarHojasStringPath(lista, destino.getAbsolutePath(), estilos, estilos, estilos, !estilos,
				textFieldNumeroArchivos);
		// Waits for the event thread before the result is read, so the progress and count
		// assertions see final values.
		esperarHiloDeEventos();
		try (FileInputStream in = new FileInputStream(new File(destino, "hoja_resultado.xlsx"))) {
			return new XSSFWorkbook(in).getSheetAt(0);
		}
	}

	/** Waits until the event thread has run the component changes queued so far. */
	private void esperarHiloDeEventos() throws Exception {
		// The event thread runs tasks in the order they were queued, so this empty task returns
		// only after every earlier invokeLater update has run.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertFalse(fueraDelHiloDeEventos);
	}

	/**
	 * Reads every cell as text, so it only suits rows that hold string cells.
	 */
	private static List<String> valores(Row row) {
		List<String> valores = new ArrayList<String>();
		for (Cell cell : row) {
			valores.add(cell.getStringCellValue());
		}
		return valores;
	}

	@Test
	public void recorridoEncuentraLosExcelesYApartaLosGrandes() throws Exception {
		File xls = libro(new HSSFWorkbook(), "a/uno.xls", new Object[] { "x" });
		File xlsx = libro(new XSSFWorkbook(), "a/b/dos.XLSX", new Object[] { "x" });
		File xlsm = libro(new XSSFWorkbook(), "tres.xlsm", new Object[] { "x" });
		libro(new XSSFWorkbook(), "~$abierto.xlsx", new Object[] { "x" });
		libro(new HSSFWorkbook(), "ddmmaaa/escapado.xls", new Object[] { "x" });
		new File(inicio, "notas.txt").createNewFile();
		File grande = new File(inicio, "grande.xls");
		try (RandomAccessFile raf = new RandomAccessFile(grande, "rw")) {
			// An empty file of this size is expected to be set apart as untreatable rather than
			// listed, even though it has a valid extension.
			raf.setLength(2629092);
		}

		ArrayList<String> lista = mainClass.getPathNumberFiles(inicio);
		esperarHiloDeEventos();

		// The results are compared as sets because the scan order is not fixed. They show that
		// .xls, .XLSX and .xlsm files in any case and at any depth are kept, while "~$" files, the
		// ddmmaaa folder and the text file are skipped.
		assertEquals(new HashSet<String>(Arrays.asList(xls.getAbsolutePath(), xlsx.getAbsolutePath(),
				xlsm.getAbsolutePath())), new HashSet<String>(lista));
		assertEquals(Arrays.asList(grande.getAbsolutePath()), mainClass.getListFicherosNoTratables());
		assertTrue(textAreaLog.getText().contains("Archivo intratable: " + grande.getAbsolutePath()));
		assertTrue(textAreaLog.getText().contains("directorio ESCAPADO"));
		assertTrue(textAreaLog.getText().contains("Archivo añadido para procesamiento: uno.xls"));
	}

	@Test
	public void combinaLasFilasDeDatosTrasLaCabecera() throws Exception {
		libro(new HSSFWorkbook(), "viejo.xls", new Object[] { "titulo" }, new Object[] { "Id Petición / OT", "Nombre" },
				new Object[] { "OT-1", "uno" }, new Object[] { "OT-2", "dos" });
		libro(new XSSFWorkbook(), "sub/nuevo.xlsx", new Object[] { " Lote_Prog ", "Estado" },
				new Object[] { "L-1", "hecho" }, new Object[] {}, new Object[] { "", "sin lote" });
		// The order is captured so the expected rows follow the same file order that combinar
		// uses.
		ArrayList<String> orden = new ArrayList<String>(mainClass.getPathNumberFiles(inicio));

		Sheet resultado = combinar(false);

		List<List<String>> esperado = new ArrayList<List<String>>();
		for (String ruta : orden) {
			if (ruta.endsWith(".xls")) {
				// Rows at or above the header row are dropped, whether the header is "Id Petición
				// / OT" after a title row or " Lote_Prog " with spaces. Each data row is copied
				// with its file's path in the column after its cells.
				esperado.add(Arrays.asList("OT-1", "uno", ruta));
				esperado.add(Arrays.asList("OT-2", "dos", ruta));
			} else {
				esperado.add(Arrays.asList("L-1", "hecho", ruta));
				// a row with no cells gets only the path
				esperado.add(Arrays.asList(ruta));
				esperado.add(Arrays.asList("", "sin lote", ruta));
			}
		}
		List<List<String>> filas = new ArrayList<List<String>>();
		// A source row past the data leaves an empty row behind, as the code creates it first.
		for (int i = 1; i <= resultado.getLastRowNum(); i++) {
			// Rows in the result that have no cells are skipped here, so only their contents and
			// order are compared.
			if (resultado.getRow(i).getPhysicalNumberOfCells() > 0) {
				filas.add(valores(resultado.getRow(i)));
			}
		}
		assertEquals(esperado, filas);
		// Two files were combined, so the bar ends at 2 and the count field shows "2".
		assertEquals(2, progressBar.getValue());
		assertEquals("2", textFieldNumeroArchivos.getText());
	}

	@Test
	public void copiaLosEstilosSoloSiSePide() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		CellStyle estilo = wb.createCellStyle();
		estilo.setBorderBottom(CellStyle.BORDER_THIN);
		estilo.setDataFormat(wb.createDataFormat().getFormat("0.000"));
		Font fuente = wb.createFont();
		fuente.setBoldweight(Font.BOLDWEIGHT_BOLD);
		estilo.setFont(fuente);
		libro(wb, "estilos.xls", new Object[] { "Lote_Prog" }, new Object[] { "L-1", 1.5d });
		wb.getSheetAt(0).getRow(1).getCell(1).setCellStyle(estilo);
		escribir(wb, "estilos.xls");

		CellStyle copiado = combinar(true).getRow(1).getCell(1).getCellStyle();
		assertEquals(CellStyle.BORDER_THIN, copiado.getBorderBottom());
		assertEquals("0.000", copiado.getDataFormatString());
		assertTrue(((XSSFCellStyle) copiado).getFont().getBold());

		// A second run overwrites hoja_resultado.xlsx. Without the style flags the cell keeps the
		// workbook's default style, at index 0.
		CellStyle sinEstilo = combinar(false).getRow(1).getCell(1).getCellStyle();
		assertEquals(0, sinEstilo.getIndex());
	}

	@Test
	public void llevaLasCeldasCombinadasASusFilas() throws Exception {
		HSSFWorkbook viejo = new HSSFWorkbook();
		libro(viejo, "a.xls", new Object[] { "titulo" }, new Object[] { "Lote_Prog" },
				new Object[] { "L-1", "b", null, null, "m" }, new Object[] { "L-2", "x", null, null, null, null, "d" },
				new Object[] { "L-3", "z" });
		// E3:F3 sits on the L-1 row, and G4:G5 spans the L-2 and L-3 rows.
		viejo.getSheetAt(0).addMergedRegion(CellRangeAddress.valueOf("E3:F3"));
		viejo.getSheetAt(0).addMergedRegion(CellRangeAddress.valueOf("G4:G5"));
		escribir(viejo, "a.xls");
		XSSFWorkbook nuevo = new XSSFWorkbook();
		libro(nuevo, "b/b.xlsx", new Object[] { "Lote_Prog" }, new Object[] { "L-4", "b", null, null, "m" });
		nuevo.getSheetAt(0).addMergedRegion(CellRangeAddress.valueOf("E2:F2"));
		escribir(nuevo, "b/b.xlsx");
		boolean viejoPrimero = mainClass.getPathNumberFiles(inicio).get(0).endsWith(".xls");

		Sheet resultado = combinar(false);

		// Merged regions move with their rows. If the .xls is first, its data rows 3 to 5 land on
		// rows 2 to 4, so E3:F3 becomes E2:F2 and G4:G5 becomes G3:G4. The .xlsx row 2 then lands
		// on row 5, giving E5:F5. If the .xlsx is first, every region keeps its row.
		List<String> esperado = viejoPrimero ? Arrays.asList("E2:F2", "G3:G4", "E5:F5")
				: Arrays.asList("E2:F2", "E3:F3", "G4:G5");
		assertEquals(new HashSet<String>(esperado), regiones(resultado));
	}

	private static HashSet<String> regiones(Sheet sheet) {
		HashSet<String> regiones = new HashSet<String>();
		for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
			regiones.add(sheet.getMergedRegion(i).formatAsString());
		}
		return regiones;
	}

	@Test
	public void hojaSinCabeceraCopiaSoloLaTerceraFila() throws Exception {
		libro(new XSSFWorkbook(), "sin.xlsx", new Object[] { "a" }, new Object[] { "b" }, new Object[] { "c" },
				new Object[] { "d" });

		Sheet resultado = combinar(false);

		// No cell reads Lote_Prog or the other header text, so only the third row, "c", is copied,
		// into row 1.
		assertEquals(1, resultado.getLastRowNum());
		assertEquals("c", resultado.getRow(1).getCell(0).getStringCellValue());
	}

	@Test
	public void numerosEnLasColumnasAYBCuentanComoDatos() throws Exception {
		libro(new XSSFWorkbook(), "num.xlsx", new Object[] { "Lote_Prog" }, new Object[] { 7d },
				new Object[] { "", 8d });

		Sheet resultado = combinar(false);

		// A number in column A, or a blank A with a number in B, still makes a data row, and its
		// value keeps the numeric type.
		assertEquals(7d, resultado.getRow(1).getCell(0).getNumericCellValue(), 0);
		assertEquals(8d, resultado.getRow(2).getCell(1).getNumericCellValue(), 0);
	}
}
