package negocio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * All working state lives in static fields that copySheetsStringPath sets. The private helpers
 * only work while that call runs, and two calls must not run at the same time.
 */
public class Util {
		
	private final static String CARRIAGE_RETURN = "\n";
	private final static String ARCHIVO = ". Archivo:";
	private final static String TRATANDO_EL_ARCHIVO_NUMERO = "tratando el archivo numero ";
	private final static String EXTENSION_XLSX = "xlsx";
	private final static String EXTENSION_XLSM = "xlsm";
	private final static String LOTE_PROG = "Lote_Prog";
	private final static String ID_PETICION_OT = "Id Petición / OT";
	private static XSSFWorkbook libroNew;
	private static Workbook libroOld;
	private static Sheet srcSheet;
	private static XSSFSheet destSheet;
	private static HSSFCellStyle styleOld;
	private static XSSFFont fontNew;
	private static boolean booleanCopiarBordes;
	private static boolean booleanCopiarFuentes;
	private static boolean booleanTransformarDatos;
	private static boolean booleanNoCopiarEstilos;
	private static HashMap<Integer,XSSFCellStyle> mapaEstilos;
	// regiones fusionadas ya añadidas a la hoja de destino, para no insertar dos veces una misma
	private static Set<CellRangeAddress> mergedRegions;
	
	/**
	 * Copia los contenidos de las hojas en una hoja de destino
	 * @param hojaDestino Hoja de destino
	 * @param sheetList Lista de hojas a copiar
	 * @param copyStyle Indicador de copiado de estilos
	 * @param progressBarProceso Barra de progreso, para indicar el progreso
	 * @throws IOException
	 */
	public static void copySheetsStringPath(XSSFSheet hojaDestino, ArrayList<String> sheetList, boolean copyStyle, final JProgressBar progressBarProceso, final JTextArea textAreaLog, XSSFWorkbook libroResultado, boolean booleanCopiarBordesAux, 
			boolean booleanCopiarFuentesAux, 
			boolean booleanTransformarDatosAux, 
			boolean booleanNoCopiarEstilosAux, final JTextField textFieldNumeroArchivos) throws IOException, OutOfMemoryError,IllegalArgumentException {
		libroNew = libroResultado;
		destSheet = hojaDestino;
		
		mapaEstilos = new HashMap<Integer,XSSFCellStyle>();
		mergedRegions = new HashSet<CellRangeAddress>();
		booleanCopiarBordes = booleanCopiarBordesAux;
		booleanCopiarFuentes = booleanCopiarFuentesAux;
		booleanTransformarDatos = booleanTransformarDatosAux;
		booleanNoCopiarEstilos = booleanNoCopiarEstilosAux;
		
		int maxColumnNum = 0;
		int destRowNum = 1;
		int contador = 1;//para controlar el número de archivos tratados
		
		Iterator<String> sheetPathIterator = sheetList.iterator();
	
		// The log area must sit in a JScrollPane viewport, because its parent's parent is cast to
		// the scroll pane.
		JScrollPane scrollPaneAux = (JScrollPane) textAreaLog.getParent().getParent();
		StringBuffer buffer = new StringBuffer();
		while (sheetPathIterator.hasNext()) {
			StringBuffer rutaHojaExcel = new StringBuffer(sheetPathIterator.next());
			InputStream original = new FileInputStream(rutaHojaExcel.toString());
			try {
				// Only .xlsx and .xlsm are read as XSSF. Any other extension is read as a legacy HSSF
				// workbook.
				if(FilenameUtils.getExtension(rutaHojaExcel.toString()).equalsIgnoreCase(EXTENSION_XLSX)||FilenameUtils.getExtension(rutaHojaExcel.toString()).equalsIgnoreCase(EXTENSION_XLSM)){
					libroOld = new XSSFWorkbook(original);
				}else{
					libroOld = new HSSFWorkbook(original);
				}
				// Only the first sheet of each file is copied.
				srcSheet = libroOld.getSheetAt(0);
			} finally {
				// The workbook constructor has read the whole stream at this point, or failed, so
				// it can be closed.
				original.close();
			}
			original = null;
			// Each file gets its own styles: the cache keys are hash codes of source styles,
			// which only hold indexes into the file's own fonts and formats.
			mapaEstilos.clear();
			// positions holds the header row index and the count of data rows after it. With the
			// header in row 3 and 10 counted rows, rows 4 to 14 of the source are read. If no
			// header is found, the result is {1, 0}, so only row 2 is read.
			int[] positions = getRowNumber();
			int firstDataRow = positions[0] + 1;
			int maxRowNumber = positions[1] + firstDataRow;
			
			buffer.append(CARRIAGE_RETURN);
			buffer.append(TRATANDO_EL_ARCHIVO_NUMERO);
			buffer.append(contador);
			buffer.append(ARCHIVO);
			buffer.append(rutaHojaExcel);
			buffer.append(CARRIAGE_RETURN);
			buffer.append("Nº de filas de la hoja: ");
			buffer.append(maxRowNumber);
			final String textoLog = buffer.toString();
			buffer = new StringBuffer();
			buffer.append(contador);
			final String textoNumeroArchivos = buffer.toString();
			// This method runs on a worker thread, so the Swing components are updated on the
			// event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textAreaLog.append(textoLog);
					scrollPaneAux.validate();
					textFieldNumeroArchivos.setText(textoNumeroArchivos);
					textFieldNumeroArchivos.validate();
				}
			});
			buffer = new StringBuffer();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"HH:mm:ss");
			System.out.println("hora inicio tratamiento documentos: " + simpleDateFormat.format(new Date(System.currentTimeMillis())));
			Row srcRow = null;
			XSSFRow destRow = null;
			int i = 0;
		
			for(i=firstDataRow;i<=maxRowNumber;i++){
				srcRow = srcSheet.getRow(i);
				destRow = destSheet.createRow(destRowNum);
				if (srcRow != null) {
					copyRow(srcRow, destRow);
			
					// getLastCellNum is one past the last cell index, so the path lands one column
					// further. With cells in columns 0 to 4 it returns 5, column 5 stays empty and
					// the file path goes in column 6.
					short lastCellNum = destRow.getLastCellNum();
					destRow.createCell(lastCellNum + 1);
					destRow.getCell(lastCellNum + 1).setCellValue(rutaHojaExcel.toString());
					
					if (srcRow.getLastCellNum() > maxColumnNum) {
						maxColumnNum = srcRow.getLastCellNum();
					}
					srcRow = null;
					// The destination row advances only when the source row exists, so gaps in the
					// source leave no gaps in the destination.
					destRowNum++;
				}
			}
			
			// srcSheet still holds the sheet, so column widths can be read after the workbook
			// field is cleared.
			libroOld = null;
			System.out.println("hora fin tratamiento documento: " + simpleDateFormat.format(new Date(System.currentTimeMillis())));
			// maxColumnNum carries over between files, and widths come from the current source
			// sheet. Each file therefore overwrites the widths set by earlier files, up to the
			// widest row seen so far.
			for (i = 0; i <= maxColumnNum; i++) {
				destSheet.setColumnWidth(i, srcSheet.getColumnWidth(i));
			}
			
			srcSheet = null;
			positions = null;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					progressBarProceso.setValue(progressBarProceso.getValue() + 1);
					progressBarProceso.validate();
				}
			});
			// The caller's list is emptied as files finish. If an exception stops the loop, the
			// list still holds the failing file and every file after it.
			sheetPathIterator.remove();
			contador++;
		}
		
		mapaEstilos = null;
		mergedRegions = null;
		sheetList = null;
		System.gc();
	}
	
	/**
	 * Devuelve el número de filas no vacias en el excel
	 */
	private static int[] getRowNumber() throws IOException {
		int noOfRows = 0;
		int initialRow=1;
		int[] posiciones = new int[2];
		Iterator<Row> rows = srcSheet.rowIterator();
		boolean enc=false;
		while (rows.hasNext()) {
			Row row=rows.next();
			Cell celda = row.getCell(0);
			if(Objects.nonNull(celda)){
				String value = textoDeCelda(celda);
				if(!enc){
					if((Objects.nonNull(value))&&(value.equals(ID_PETICION_OT)||value.equals(LOTE_PROG))){
						enc=true;
						initialRow=row.getRowNum();
					}
					continue;
				}else{
					if ((Objects.nonNull(value))&&(!value.equals(""))) {
						noOfRows++;
					}else if((Objects.nonNull(value))&&(value.equals(""))){
						Cell celda2 = row.getCell(1);
						if(Objects.nonNull(celda2)){
							String value2 = textoDeCelda(celda2);
							if((Objects.nonNull(value2))&&(!value2.equals(""))){
								noOfRows++;
							}
						}
					}
				}
			}
		
			
		}
		posiciones[0] = initialRow;
		posiciones[1] = noOfRows;
		return posiciones;
	}
	
	/**
	 * Returns the cell's text, trimmed. Numbers, booleans, errors and formulas with such results
	 * have no text value: they are read as shown, so they count as data.
	 */
	private static String textoDeCelda(Cell celda) {
		try {
			return celda.getStringCellValue().trim();
		} catch (IllegalStateException e) {
			return new DataFormatter().formatCellValue(celda).trim();
		}
	}

	/**
	 * Este método se utiliza para copiar filas
	 * @param srcRow El objeto Row de origen
     * @param destRow El objeto Row de destino
	 */
	private static void copyRow(Row srcRow, XSSFRow destRow)throws OutOfMemoryError,IllegalArgumentException {

    	destRow.setHeight(srcRow.getHeight());
    	int j = 0;
    	// A row with no cells gives -1 for both, so the loop does not run.
    	int firstCellNum = Math.max(srcRow.getFirstCellNum(), 0);
    	int lastCellNum = srcRow.getLastCellNum();
    	// Because lastCellNum is one past the last cell, the final pass finds no cell and does
    	// nothing.
    	for (j = firstCellNum; j <= lastCellNum; j++) {
	  		Cell oldCell = srcRow.getCell(j);   // ancienne cellule
	  		Cell newCell = destRow.getCell(j);  // new cell
	  		if (oldCell != null) {
	  			if (newCell == null) {
	  				newCell = destRow.createCell(j);
	  			}
	  			// copy chaque cellule
	  			copyCell(oldCell, newCell);
	    		// copy les informations de fusion entre les cellules
	    		CellRangeAddress mergedRegion = getMergedRegion(srcRow.getRowNum(), (short) oldCell.getColumnIndex());
		    			
	    		if (mergedRegion != null) {
		    		// The region moves to the destination rows that receive its source rows.
		    		int desplazamiento = destRow.getRowNum() - srcRow.getRowNum();
		      		CellRangeAddress newMergedRegion = new CellRangeAddress(mergedRegion.getFirstRow() + desplazamiento, mergedRegion.getLastRow() + desplazamiento, mergedRegion.getFirstColumn(), mergedRegion.getLastColumn());
	      			// The set lives for the whole copySheetsStringPath call, so a region over
	      			// several rows is added only once.
	      			if (!mergedRegions.contains(newMergedRegion))
	      			{
	      				mergedRegions.add(newMergedRegion);
	      				destSheet.addMergedRegion(newMergedRegion);
	      			}
	    		}
	  			mergedRegion=null;
	  		}
	  		oldCell = null;
  		}
    	srcRow= null;
  	}
	/**
	 * Copia el contenido de de un objeto Cell en otro utilizando un CellStyle
	 * Nota: Advertir que el estilo de la celda se clona como se crea un nuevo estilo de celda ya que podría haber más de un estilo de celda por workbook
	 * @param oldCell Celda de origen
	 * @param newCell Celda de destino
	 */
	private static void copyCell(Cell oldCell, Cell newCell)throws OutOfMemoryError,IllegalArgumentException {
		CellStyle oldCellStyle = null;
		// When styles are not copied, destination cells keep the workbook's default style.
		if(!booleanNoCopiarEstilos){
			oldCellStyle = oldCell.getCellStyle();
			if (oldCellStyle instanceof XSSFCellStyle) {
				
				int codigoHashEstilo = oldCellStyle.hashCode();
				XSSFCellStyle newCellStyle;
				// Styles are cached by the source style's hashCode for the current file. Any two
				// source styles with the same hash share one destination style.
				if(mapaEstilos.containsKey(codigoHashEstilo)){
					newCellStyle = mapaEstilos.get(codigoHashEstilo);
					newCell.setCellStyle(newCellStyle);
				}else{
					newCellStyle = libroNew.createCellStyle();
					newCellStyle.cloneStyleFrom(oldCellStyle);
					mapaEstilos.put(codigoHashEstilo, newCellStyle);
				}
			
				newCell.setCellStyle(newCellStyle);
			}else if (oldCellStyle instanceof HSSFCellStyle) {
				//copiamos el estilo 
				styleOld = (HSSFCellStyle)oldCellStyle;
				oldCellStyle = null;
				int codigoHashEstilo = styleOld.hashCode();
				XSSFCellStyle newCellStyle = null;
				if(mapaEstilos.containsKey(codigoHashEstilo)){
					newCellStyle = mapaEstilos.get(codigoHashEstilo);
					// asignamos el estilo a la celda.
					newCell.setCellStyle(newCellStyle);
				}else{
					//el estilo no existia lo creamos ahora, lo copiamos y lo metemos en el map
					newCellStyle = libroNew.createCellStyle();
					// Borders, data format and font are copied only when their flag is on. Fill,
					// hidden, indent, locked, alignment and wrap are always copied. XSSF sources
					// are cloned whole and ignore these flags.
					if(booleanCopiarBordes){
						newCellStyle.setBorderBottom(styleOld.getBorderBottom());
						newCellStyle.setBorderLeft(styleOld.getBorderLeft());
						newCellStyle.setBorderRight(styleOld.getBorderRight());
						newCellStyle.setBorderTop(styleOld.getBorderTop());
					}
					if(booleanTransformarDatos){
						// Format indexes differ between workbooks, so the format string is looked
						// up in the source and then resolved in the destination, which creates it
						// there if missing.
						DataFormat formatOld = libroOld.createDataFormat();
						DataFormat formatNew = libroNew.createDataFormat();
						newCellStyle.setDataFormat(formatNew.getFormat(formatOld.getFormat(styleOld.getDataFormat())));
						formatOld = null;
					}
					if(booleanCopiarFuentes){
						HSSFFont fontOld = styleOld.getFont(libroOld);
						XSSFFont fontNew = libroNew.createFont();
						
						fontNew.setBoldweight(fontOld.getBoldweight());
				        fontNew.setCharSet(fontOld.getCharSet());
				        fontNew.setColor(fontOld.getColor());
				        fontNew.setFontName(fontOld.getFontName());
				        fontNew.setFontHeight(fontOld.getFontHeight());
				        fontNew.setItalic(fontOld.getItalic());
				        fontNew.setStrikeout(fontOld.getStrikeout());
				        fontNew.setTypeOffset(fontOld.getTypeOffset());
				        fontNew.setUnderline(fontOld.getUnderline());
				        fontOld = null;
						newCellStyle.setFont(fontNew);
					}
					
					
					
					newCellStyle.setFillBackgroundColor(styleOld.getFillBackgroundColor());
					newCellStyle.setFillForegroundColor(styleOld.getFillForegroundColor());
					newCellStyle.setFillPattern(styleOld.getFillPattern());
					
					newCellStyle.setHidden(styleOld.getHidden());
					newCellStyle.setIndention(styleOld.getIndention());
					
					newCellStyle.setLocked(styleOld.getLocked());
					
					newCellStyle.setVerticalAlignment(styleOld.getVerticalAlignment());
					newCellStyle.setWrapText(styleOld.getWrapText());
					newCellStyle.setAlignment(styleOld.getAlignment());
					newCell.setCellStyle(newCellStyle);
					//reseteamos los valores
					styleOld = null;
					oldCellStyle= null;
					mapaEstilos.put(codigoHashEstilo, newCellStyle);
				}
			}
		}
		
		// Values are copied the same way for both formats. Formulas are copied as text without
		// evaluation, and unknown types leave the cell without a value.
		if(oldCell instanceof HSSFCell){
			switch (oldCell.getCellType()) {
				case Cell.CELL_TYPE_NUMERIC:
					newCell.setCellValue(oldCell.getNumericCellValue());
					break;
				case Cell.CELL_TYPE_STRING:
					newCell.setCellValue(oldCell.getStringCellValue());
					break;
				case Cell.CELL_TYPE_FORMULA:
					newCell.setCellFormula(oldCell.getCellFormula());
					break;
				case Cell.CELL_TYPE_BLANK:
					newCell.setCellType(Cell.CELL_TYPE_BLANK);
					break;
				case Cell.CELL_TYPE_BOOLEAN:
					newCell.setCellValue(oldCell.getBooleanCellValue());
					break;
				case Cell.CELL_TYPE_ERROR:
					newCell.setCellErrorValue(oldCell.getErrorCellValue());
					break;
				default:    
					break;      
			}
		}else if(oldCell instanceof XSSFCell){
			switch (oldCell.getCellType()) {
				case Cell.CELL_TYPE_NUMERIC:
					newCell.setCellValue(oldCell.getNumericCellValue());
					break;
				case Cell.CELL_TYPE_STRING:
					newCell.setCellValue(oldCell.getStringCellValue());
					break;
				case Cell.CELL_TYPE_FORMULA:
					newCell.setCellFormula(oldCell.getCellFormula());
					break;
				case Cell.CELL_TYPE_BLANK:
					newCell.setCellType(Cell.CELL_TYPE_BLANK);
					break;
					
					case Cell.CELL_TYPE_BOOLEAN:
						newCell.setCellValue(oldCell.getBooleanCellValue());
						break;
					case Cell.CELL_TYPE_ERROR:
						newCell.setCellErrorValue(oldCell.getErrorCellValue());
						break;
					default:
						break;
			}
		}
		
		oldCell = null;
		oldCellStyle= null;
		
	}

	/**
	 * Maps a source format index to the destination by its format string. It needs libroOld and
	 * libroNew to be set.
	 */
	private static short transformDataFormat(short index){
		DataFormat formatOld = libroOld.createDataFormat();
        DataFormat formatNew = libroNew.createDataFormat();
        return formatNew.getFormat(formatOld.getFormat(index));
		
	}

	/**
	 * Builds a destination font from styleOld's font in libroOld, so both fields must be set. The
	 * result is also kept in the static fontNew.
	 */
	private static XSSFFont transformFont() {
		HSSFFont fontOld = styleOld.getFont(libroOld);
        fontNew = libroNew.createFont();
        
        fontNew.setBoldweight(fontOld.getBoldweight());
        fontNew.setCharSet(fontOld.getCharSet());
        fontNew.setColor(fontOld.getColor());
        fontNew.setFontName(fontOld.getFontName());
        fontNew.setFontHeight(fontOld.getFontHeight());
        fontNew.setItalic(fontOld.getItalic());
        fontNew.setStrikeout(fontOld.getStrikeout());
        fontNew.setTypeOffset(fontOld.getTypeOffset());
        fontNew.setUnderline(fontOld.getUnderline());
        fontOld = null;
        return fontNew;
	}

	/**
	 * Obtener Region Fusionada
	 * Devuelva el CellRangeAddress del merge celulas más cercano al libro y hoja de referencia, si el objeto de celda especificada se encuentra dentro de
	 * @param sheet La hoja que contiene los rangos fusionada
	 * @param rowNum Fila-índice de la celda que suelen ser buscados
	 * @param cellNum Columna-índice de la celda que se suele buscar
	 * @return la localización rango fusionado o nulo si la celda no se incluye en ninguna combina
	 */
	public static CellRangeAddress getMergedRegion(HSSFSheet sheet, int rowNum, short cellNum) {
		// Returns the first merged region that contains the cell, or null when there is none.
		for (int i = 0; i < sheet.getNumMergedRegions(); i++)
		{
			CellRangeAddress merged = sheet.getMergedRegion(i);
	    	if (merged.isInRange(rowNum, cellNum)) {
	    		return merged;
	    	}
	    }
	    return null;
	}
	
	/**
	 * Obtener Región Fusionada
	 * Devuelva el CellRangeAddress del merge celulas más cercano a la hoja de origen actual, si el objeto de celda especificada se encuentra dentro de
	 * @param rowNum Fila-índice de la celda que suelen ser buscados
	 * @param cellNum Columna-índice de la celda que se suele buscar
	 * @return la localización rango fusionado o nulo si la celda no se incluye en ninguna combina
	 */
	public static CellRangeAddress getMergedRegion(int rowNum, short cellNum) {
		// Searches the source sheet of the file being copied and returns the first region
		// containing the cell.
		int numberOfMergedRegions = srcSheet.getNumMergedRegions();
		int i = 0;
		for (i = 0; i < numberOfMergedRegions; i++) {
			CellRangeAddress merged = srcSheet.getMergedRegion(i);
			if (merged.isInRange(rowNum, cellNum)) {
				return merged;
			}
		}
		return null;
	}
	
	
	/**
	 * Obtener Region Fusionada
	 * Devuelva el CellRangeAddress del merge celulas más cercano al libro y hoja de referencia, si el objeto de celda especificada se encuentra dentro de
	 * @param sheet La hoja que contiene los rangos fusionada
	 * @param rowNum Fila-índice de la celda que suelen ser buscados
	 * @param cellNum Columna-índice de la celda que se suele buscar
	 * @return la localización rango fusionado o nulo si la celda no se incluye en ninguna combina
	 */
	public static CellRangeAddress getMergedRegion(XSSFSheet sheet, int rowNum, short cellNum) {
		for (int i = 0; i < sheet.getNumMergedRegions(); i++)
		{
			CellRangeAddress merged = sheet.getMergedRegion(i);
	    	if (merged.isInRange(rowNum, cellNum)) {
	    		return merged;
	    	}
	    }
	    return null;
	}

}
