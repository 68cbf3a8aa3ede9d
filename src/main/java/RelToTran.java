/*
 * Turns a file of basket,item rows into one line per basket, with that basket's items separated by
 * spaces. The output file is named with "_tr" before the extension. Rows with the same first field
 * are joined only while they are consecutive, so input that is not sorted gives a basket several
 * lines. When the first field changes, the gathered line is written and a new one starts; the last
 * line is written after the end of input.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class RelToTran {
	public static void main(String[] args) {
		if (args[0].equals("?")){
			System.out.println("due colonne,separate da virgole e senza divisori e senza intestazioni. Ordinati per prima colonna (basket). La seconda colonna contiene gli items");
			System.exit(0);
		}
		
		
		
		
		
		BufferedReader br = null;
		BufferedWriter bw = null;
		
		String[] fileSplit = args[0].split("\\.(?=[^./\\\\]*$)");
		

		try {
			br = new BufferedReader(new FileReader(args[0]));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		}
		try {
			bw = new BufferedWriter(new FileWriter(
					fileSplit[0] + "_tr." + fileSplit[1]));
		} catch (IOException e1) {
			e1.printStackTrace();
			System.exit(1);
		}
		String riga = "";
		String[] rigaSplit;

		int i = 0;
		String oldBasket = "";
		String out = "";

		while (true) {
			i++;
			try {
				riga = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (riga == null)
				break;
			if(i % 100000 == 0)
				System.out.println(i);

			rigaSplit = riga.split(",");
		
			// The first row only seeds the basket and its items, so nothing is written until the
			// first field changes.
			if (i == 1){
				oldBasket = rigaSplit[0];
				out = out + rigaSplit[1];
				continue;					
			}
			if (rigaSplit[0].equals(oldBasket)){
				out = out + " " + rigaSplit[1];
			} else {
				try {
					bw.write(out + "\n");
					bw.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				out = rigaSplit[1];
				oldBasket = rigaSplit[0];
			}				
		}
		// Empty input never sets out, so the output gets a single empty line.
		try {
			bw.write(out + "\n");
			bw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// i was also raised for the final null read, so i - 1 is the number of rows read.
		System.out.println("done! " + (i - 1) + " rows");
		try {
			bw.close();
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
