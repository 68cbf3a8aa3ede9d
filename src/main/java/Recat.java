/*
 * Copies a comma-separated file to a new file named with "_cod" before its extension. The copy
 * adds one column: its header is the last header field plus "_COD", and each data row gets a
 * quoted counter starting at 1. Rows are read and written one at a time, then the number of codes
 * added is printed.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Recat { // appends a sequential code column named after the last header field

	public static void main(String[] args) {
		
		BufferedReader br = null;
		BufferedWriter bw = null;

		try {
			br = new BufferedReader(new FileReader(args[0]));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		// The name is cut at the last dot of its file name, so "data.csv" gives "data_cod.csv".
		String[] fileSplit = args[0].split("\\.(?=[^./\\\\]*$)");
		
		try {
			// If the file name has no dot, the split yields one element, so fileSplit[1] throws
			// and the program ends.
			bw = new BufferedWriter(new FileWriter(fileSplit[0] + "_cod" + "." + fileSplit[1]));
		} catch (IOException e1) {
			e1.printStackTrace();
			System.exit(1);
		}
		
		String titulo = "";
		try {
			titulo = br.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String[] tituloSplit = titulo.split(",");
		String newField = tituloSplit[tituloSplit.length - 1] + "_COD";
		
		try {
			bw.write(titulo + "," + newField
					+ "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}

		String act = "";
		int cod = 0;
		while (true){
			cod++;
			try {
				act = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (act == null)
				break;
			try {
				
				bw.write(act + "," +  "\"" + cod + "\"" + "\n");
				bw.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		
		}
		
		// The last pass raised cod before finding the end of input, so cod is one above the rows
		// written. Three data rows leave cod at 4, which is reported as 3.
		cod--;
		System.out.println("finito. " + cod + " codici aggiunti.");
		try {
			bw.close();
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
