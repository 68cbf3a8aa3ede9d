/*
 * Scores each row of the first file, in the form key,item,count. The score is the count divided by
 * the key's size from the second file, times the natural log of the customer count over the number
 * of baskets holding the item, taken from the third file. The second and third files are loaded
 * into maps keyed by their first column. Every line of the second file adds to the customer count,
 * duplicates included. The first file is then streamed, and each row is written as key,item,score
 * to a file named with "_TFIDF" before the first file's extension.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TreeMap;

public class TFIDF {
	public static void main(String[] args) {
		
		if (args[0].equals("?")){
			System.out.println("3 files to be passed: 1-basket-items-count 2-customer-basketdimension 3-item-distbasket. NO HEADER PLEASE");
			System.exit(0);
		}
		BufferedReader num1 = null;
		BufferedReader den1 = null;
		BufferedReader den2 = null;
		BufferedWriter bw = null;
		int numCustomers = 0;
		try {
			num1 = new BufferedReader(new FileReader(args[0]));
			den1 = new BufferedReader(new FileReader(args[1]));
			den2 = new BufferedReader(new FileReader(args[2]));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		}
		String[] name = args[0].split("\\.(?=[^./\\\\]*$)");

		try {
			bw = new BufferedWriter(new FileWriter(name[0] + "_TFIDF."
					+ name[1]));
		} catch (IOException e1) {
			e1.printStackTrace();
			System.exit(1);
		}
		// Values are kept as strings and parsed per row. A key repeated in its file keeps its last
		// value.
		TreeMap<String, String> denom1 = new TreeMap<String, String>();
		TreeMap<String, String> denom2 = new TreeMap<String, String>();

		String riga = "";
		String[] rigaSplit = null;
		int numeratore1;
		int denominatore1;
		int denominatore2;

		while (true) {
			try {
				riga = den1.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (riga == null)
				break;

			numCustomers++;
			rigaSplit = riga.split(",");

			denom1.put(rigaSplit[0], rigaSplit[1]);

		}
		while (true) {
			try {
				riga = den2.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (riga == null)
				break;

			rigaSplit = riga.split(",");
			denom2.put(rigaSplit[0], rigaSplit[1]);

		}

		double tfidf;
		int i = 0;
		while (true) {
			try {
				riga = num1.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (riga == null)
				break;

			i++;
			rigaSplit = riga.split(",");
			numeratore1 = Integer.parseInt(rigaSplit[2]);
		
			// A key missing from the map gives null, and Integer.parseInt(null) throws
			// NumberFormatException, which ends the run.
			denominatore1 = Integer.parseInt(denom1.get(rigaSplit[0]));

			denominatore2 = Integer.parseInt(denom2.get(rigaSplit[1]));

			// The casts avoid integer division. Count 2, basket size 4, 100 customers and
			// an item in 10 baskets give 0.5 * ln(10) ≈ 1.151. An item in numCustomers baskets
			// gives ln(1) = 0.
			tfidf = (((double) numeratore1 / denominatore1) * (Math.log((double) numCustomers / denominatore2)));

			try {
				bw.write(rigaSplit[0] + "," + rigaSplit[1] + "," + tfidf + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Output is flushed every 1000 rows, and once more before closing, so the remaining
			// rows are written.
			if (i % 1000 == 0) {
				try {
					bw.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		try {
			bw.flush();
			bw.close();
			num1.close();
			den1.close();
			den2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("done!");
	}
}
