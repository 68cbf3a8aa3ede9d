/*
 * Copies at most n rows per customer from a file grouped by its first column. The output file is
 * named with "_first_" and n before the extension. The variable i is one more than the rows
 * already written for the current customer. A row of the same customer is kept while i is at most
 * n. The first row of a new customer is always written and resets i to 2.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TakeFirstN { // takes the first n items for each customer,
							// requires a file
							// with the items ordered by customer and by tfidf
public static void main(String[] args) {
	
	if (args[0].equals("?")){
		System.out.println("takes file with column customer ordered and field tfidf desc ordered, and takes the first n items per customer if he has n items. parameters: filename and n");
		System.exit(0);
	}
	
	BufferedReader br = null;
	BufferedWriter bw = null;
	
	// n is parsed before any file is opened, so an argument that is not a number throws at once.
	int n = Integer.parseInt(args[1]);
	
	try {
		br = new BufferedReader(new FileReader(args[0]));
	} catch (FileNotFoundException e) {
		e.printStackTrace();
		System.exit(1);
	}
	
	String[] fileSplit = args[0].split("\\.(?=[^./\\\\]*$)");
	
	try {
		bw = new BufferedWriter(new FileWriter(fileSplit[0] + "_first_" + args[1] + "." + fileSplit[1]));
	} catch (IOException e) {
		e.printStackTrace();
		System.exit(1);
	}
	
	String riga = "";
	String actualCust = "";
	int i = 1;
	boolean first = true;
	
	while (true){
		try {
			riga = br.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (riga == null)
			break;
		
		String[] rigaSplit = riga.split(",");
		
		if (first){
			actualCust = rigaSplit[0];
			first = false;
		}
		
		if (actualCust.equals(rigaSplit[0])){
			
			// With n = 3, i is 1, 2 and 3 for the rows kept and then reaches 4, so that customer's
			// later rows are skipped. With n of 0, the first customer gets no rows, but every
			// later customer still gets its first row.
			if(i < n + 1){
				
				try {
					bw.write(riga + "\n");
					i++;					
					bw.flush();
				} catch (IOException e) {			
					e.printStackTrace();
				}
			}
		} else {
			try {
				bw.write(riga + "\n");				
				i++;
			} catch (IOException e) {
				e.printStackTrace();
			}			
			actualCust = rigaSplit[0];	
			// The row just written counts as the first, so this customer's next row is checked
			// with i at 2.
			i = 2;
		}		
	}
	try {
		bw.close();
		br.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
}
