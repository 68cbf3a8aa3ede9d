/*
 * Relabels association rules read from a semicolon-separated rule file, replacing item codes with
 * text taken from comma-separated dictionary files, and writes the result to a new CSV. The main
 * method checks four arguments and picks one of three lookup levels. It then loads TreeMaps whose
 * values join a chosen number of dictionary columns, and streams the rule file one line at a time.
 * Each rule "consequent <- antecedents" becomes a quoted consequent, the quoted antecedents joined
 * by --AND--, and four metric columns, with dots optionally turned into commas.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TreeMap;

public class Translate
{
	/**
	 * Expects exactly these arguments in order: separator flag, level flag, window flag, input
	 * path. Each level branch opens its own readers and writer, fills its maps fully before
	 * reading any rule, and closes everything when the rule file ends.
	 */
	public static void main (String[] args)
	{
		
		
		// Accepts only -sc or -sd first, -la, -ls or -lc second, and -w0 through -w7 third.
		// Anything else prints the usage text and exits with status 0. The path in args[3] is not
		// checked here, so a missing file is reported later and ends the run with status 1.
		if(args.length!=4 || !((args[0].equals("-sc") || args[0].equals("-sd")) &&
				(args[1].equals("-la") || args[1].equals("-ls") || args[1].equals("-lc")) &&
				(args[2].equals("-w1") || args[2].equals("-w2") || args[2].equals("-w3")|| args[2].equals("-w4") || args[2].equals("-w0") || args[2].equals("-w5") || args[2].equals("-w6") || args[2].equals("-w7"))))
		{
			System.out.println("parameters: -s[decimal separator: c=comma,d=dot] -l[a=articolo,s=segmento,c=sottocategoria] -w[integer with window size(backwards)] inputFile");																
			System.exit(0);
		}
		
		if(args[0].equals("-help"))
		{
			System.out.println("parameters: -s[decimal separator: c=comma,d=dot] -l[a=articolo,s=segmento,c=sottocategoria] -w[integer with window size(backwards)] inputFile");																
			System.exit(0);
		}
		
		// Turns the validated window flag into a number from 0 to 7; for example, -w3 gives 3.
		int window=0;
		if(args[2].equals("-w0"))
			window=0;
		if(args[2].equals("-w1"))
			window=1;
		if(args[2].equals("-w2"))
			window=2;
		if(args[2].equals("-w3"))
			window=3;
		if(args[2].equals("-w4"))
			window=4;
		if(args[2].equals("-w5"))
			window=5;
		if(args[2].equals("-w6"))
			window=6;
		if(args[2].equals("-w7"))
			window=7;
		
		
		// With -sc every metric value written later has its dots replaced by commas; with -sd the
		// values are copied as read.
		boolean commaSeparated=false;
		if(args[0].equals("-sc"))
			commaSeparated=true;
		
		
		
		
		// Only the branch that matches the level flag opens these readers.
		BufferedReader out=null;
		BufferedReader mkt=null;
		BufferedReader art=null;
		
		// Exactly one of the three level branches below runs, because the check above guarantees
		// args[1] is one of these three flags.
		String mktLevel="";
		if(args[1].equals("-la"))
			mktLevel="a";
		if(args[1].equals("-ls"))
			mktLevel="s";
		if(args[1].equals("-lc"))
			mktLevel="c";
		
		// Article level: rule items are keys of articolo_sel.csv, whose second column gives the
		// key used in marketing_sel.csv.
		if(mktLevel.equals("a"))
		{
		
			try {
				out = new BufferedReader(new FileReader(args[3]));
				mkt = new BufferedReader(new FileReader("dizionari/marketing_sel.csv"));
				art = new BufferedReader(new FileReader("dizionari/articolo_sel.csv"));
			} catch (FileNotFoundException e) {e.printStackTrace();System.exit(1);}
		
			// Skips the first row of both dictionaries so that it never becomes a map entry.
			try {art.readLine();mkt.readLine();} catch (IOException e1) {e1.printStackTrace();}
			
			// Key is column 0. The value is column 1, then "-----", then column 2 without its
			// first and last character. For example, the row A1,M9,"Pen" maps A1 to M9-----Pen.
			TreeMap<String, String> mapArt=new TreeMap<>();
			String riga="";
			String rigaSplit[]=null;
			while(true) 
			{
				try {riga=art.readLine();} catch (IOException e) {e.printStackTrace();}
				if(riga==null)
					break;
				
				rigaSplit=riga.split(",");
				mapArt.put(rigaSplit[0], rigaSplit[1]+"-----"+rigaSplit[2].substring(1, rigaSplit[2].length()-1));
			}
		
		
			// Keyed by column 0 of marketing_sel.csv. When a key repeats, the later row overwrites
			// the earlier one. Window 0 stores an empty string, so translated items come out as
			// "-name".
			TreeMap<String, String> mapMark=new TreeMap<>();	
			
			if(window==0)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], "");	
				}
			
			// Window 1 keeps only column 13. Each larger window adds the next odd column to the
			// left, and window 7 joins columns 1, 3, 5, 7, 9, 11 and 13. Each field loses its
			// first and last character, and the fields are joined with "-".
			if(window==1)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			else if(window==2)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			else if(window==3)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					// For example, window 3 joins columns 9, 11 and 13, so the fields "x","y","z"
					// give x-y-z.
					mapMark.put(rigaSplit[0], rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			else if(window==4)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			else if(window==5)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			else if(window==6)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[3].substring(1, rigaSplit[3].length()-1)+"-"+rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			else if(window==7)		
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[1].substring(1, rigaSplit[1].length()-1)+"-"+rigaSplit[3].substring(1, rigaSplit[3].length()-1)+"-"+rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
		
			BufferedWriter bw=null;
			// The output name is the text before the first dot of the file name. For example,
			// "rules.v2.csv" becomes "rules_renamed.csv".
			String nomeFile[]=args[3].split("\\.(?=[^/\\\\]*$)");
			try{bw=new BufferedWriter(new FileWriter(nomeFile[0]+"_renamed.csv"));}catch(IOException e){e.printStackTrace();System.exit(1);}
			// Six header columns: the two translated sides of the rule, followed by the four
			// metric columns copied from the input.
			try {bw.write("CONS;ANT;ABS SUPP;REL SUPP;CONF;LIFT\n");bw.flush();} catch (IOException e1) {e1.printStackTrace();}
				
			riga="";
			rigaSplit=null;
			while(true) 
			{
				// At the end of input this closes the writer and all three readers before leaving
				// the loop.
				try {riga=out.readLine();} catch (IOException e) {e.printStackTrace();}
				if(riga==null)
				{
					try {bw.close();out.close();mkt.close();art.close();} catch (IOException e) {e.printStackTrace();}
					break;
				}
				
				// Column 0 holds the rule text wrapped in one character on each side, which
				// substring drops. Columns 1 to 4 are the metrics, and any later columns are not
				// written.
				rigaSplit=riga.split(";");
				
				String regola=rigaSplit[0].substring(1, rigaSplit[0].length()-1);
				String regola1="";
				String regola2="";
				String outCoda="";
				if(commaSeparated)
				{	
					// replace changes every dot in the value, not just the first; for example,
					// 0.25 becomes 0,25.
					outCoda=rigaSplit[1].replace(".", ",");
					outCoda=outCoda+";"+rigaSplit[2].replace(".", ",")+";"+rigaSplit[3].replace(".", ",")+";"+rigaSplit[4].replace(".", ",")+"\n";
				}
				else
				{	
					outCoda=rigaSplit[1];
					outCoda=outCoda+";"+rigaSplit[2]+";"+rigaSplit[3]+";"+rigaSplit[4]+"\n";
				}

				// The rule must use " <- " with single spaces. The text before it is the
				// consequent, and the text after it is a list of antecedent codes separated by
				// single spaces.
				String regolaSplit[]=regola.split(" <- ");	
				
				// Two lookups: article code to marketing key plus name, then marketing key to the
				// window text. A code missing from mapArt gives null, and the split then throws
				// NullPointerException. A key missing from mapMark is written as the text null.
				regola1=mapArt.get(regolaSplit[0]);
				String regola1Split[]=regola1.split("-----");
				regola1="\""+mapMark.get(regola1Split[0])+"-"+regola1Split[1]+"\"";
				
				String codaSplit[]=regolaSplit[1].split(" ");
				// The first antecedent is written alone and each later one is appended after "
				// --AND-- ". For example, "A <- B C" becomes "b" --AND-- "c", with b and c
				// standing for the translated items.
				for(int i=0;i<codaSplit.length;i++)
				{
					String regola2Split[]=mapArt.get(codaSplit[i]).split("-----");
					if(i==0)
						regola2="\""+mapMark.get(regola2Split[0])+"-"+regola2Split[1]+"\"";
					else
						regola2=regola2+" --AND-- \""+mapMark.get(regola2Split[0])+"-"+regola2Split[1]+"\"";
				}
			
				// Flushing after every line puts each finished row into the file even if a later
				// line throws.
				try {bw.write(regola1+";"+regola2+";"+outCoda);bw.flush();} catch (IOException e) {e.printStackTrace();}
			}
		}
		
		
		// Sector level: rule items are looked up directly in marketing_sel.csv, and the article
		// dictionary is never opened.
		if(mktLevel.equals("s"))
		{
			
			// In this branch window 0 already keeps column 13, so window 6 covers all seven odd
			// columns from 1 to 13. That makes 6 the largest window that still has columns to add.
			if(args[2].equals("-w7"))
			{
				System.out.println("you are working with sectors, you can have a window's max size=6!");																
				System.exit(0);
			}
			
			try {
				out = new BufferedReader(new FileReader(args[3]));
				mkt = new BufferedReader(new FileReader("dizionari/marketing_sel.csv"));
			} catch (FileNotFoundException e) {e.printStackTrace();System.exit(1);}
			
			try {mkt.readLine();} catch (IOException e1) {e1.printStackTrace();}
			
			String riga="";
			String rigaSplit[]=null;
			
			TreeMap<String, String> mapMark=new TreeMap<>();	
			
			// Windows here are one step wider than at article level. Window n joins n+1 odd
			// columns ending at column 13, and each one is trimmed of its first and last
			// character.
			if(window==0)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			if(window==1)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			if(window==2)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			if(window==3)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			if(window==4)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			if(window==5)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[0], rigaSplit[3].substring(1, rigaSplit[3].length()-1)+"-"+rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
		
			if(window==6)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					// Window 6 joins columns 1, 3, 5, 7, 9, 11 and 13.
					mapMark.put(rigaSplit[0], rigaSplit[1].substring(1, rigaSplit[1].length()-1)+"-"+rigaSplit[3].substring(1, rigaSplit[3].length()-1)+"-"+rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1)+"-"+rigaSplit[13].substring(1, rigaSplit[13].length()-1));	
				}
			
			BufferedWriter bw=null;
			// The output name is built the same way as at article level.
			String nomeFile[]=args[3].split("\\.(?=[^/\\\\]*$)");
			try{bw=new BufferedWriter(new FileWriter(nomeFile[0]+"_renamed.csv"));}catch(IOException e){e.printStackTrace();System.exit(1);}
			try {bw.write("CONS;ANT;ABS SUPP;REL SUPP;CONF;LIFT\n");bw.flush();} catch (IOException e1) {e1.printStackTrace();}
			
			riga="";
			rigaSplit=null;
			while(true) 
			{
				try {riga=out.readLine();} catch (IOException e) {e.printStackTrace();}
				if(riga==null)
				{
					// Only two readers are open in this branch, so only those are closed along
					// with the writer.
					try {bw.close();out.close();mkt.close();} catch (IOException e) {e.printStackTrace();}
					break;
				}
				
				rigaSplit=riga.split(";");
				
				String regola=rigaSplit[0].substring(1, rigaSplit[0].length()-1);
				String regola1="";
				String regola2="";
				String outCoda="";
				if(commaSeparated)
				{	
					outCoda=rigaSplit[1].replace(".", ",");
					outCoda=outCoda+";"+rigaSplit[2].replace(".", ",")+";"+rigaSplit[3].replace(".", ",")+";"+rigaSplit[4].replace(".", ",")+"\n";
				}
				else
				{	
					outCoda=rigaSplit[1];
					outCoda=outCoda+";"+rigaSplit[2]+";"+rigaSplit[3]+";"+rigaSplit[4]+"\n";
				}
				
				String regolaSplit[]=regola.split(" <- ");	
				
				// The consequent code maps straight to its window text in quotes, with no name
				// part and no article lookup.
				regola1="\""+mapMark.get(regolaSplit[0])+"\"";
				
				String codaSplit[]=regolaSplit[1].split(" ");
				for(int i=0;i<codaSplit.length;i++)
				{
					if(i==0)
						regola2="\""+mapMark.get(codaSplit[i])+"\"";
					else
						regola2=regola2+" --AND-- \""+mapMark.get(codaSplit[i])+"\"";
				}
			
				try {bw.write(regola1+";"+regola2+";"+outCoda);bw.flush();} catch (IOException e) {e.printStackTrace();}
			}
		
		}
		
		
		
		// Subcategory level: rule items are matched against column 12 of marketing_sel.csv rather
		// than column 0.
		if(mktLevel.equals("c"))
		{
			// Window 5 already spans columns 1 to 11, the six odd columns left of the key column,
			// so -w6 and -w7 are refused.
			if(args[2].equals("-w7") || args[2].equals("-w6"))
			{
				System.out.println("you are working with subcategories, you can have a window's max size=5!");																
				System.exit(0);
			}
		
			try {
				out = new BufferedReader(new FileReader(args[3]));
				mkt = new BufferedReader(new FileReader("dizionari/marketing_sel.csv"));
			} catch (FileNotFoundException e) {e.printStackTrace();System.exit(1);}
			
			try {mkt.readLine();} catch (IOException e1) {e1.printStackTrace();}
			
			String riga="";
			String rigaSplit[]=null;
			
			TreeMap<String, String> mapMark=new TreeMap<>();	
			
			// Keyed by column 12, and window 0 keeps column 11. Many rows can share one column-12
			// value, and the last one read wins.
			if(window==0)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[12], rigaSplit[11].substring(1, rigaSplit[11].length()-1));	
				}
		
			if(window==1)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[12], rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1));	
				}
		
			if(window==2)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[12], rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1));	
				}
		
			if(window==3)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[12], rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1));	
				}
		
			if(window==4)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					mapMark.put(rigaSplit[12], rigaSplit[3].substring(1, rigaSplit[3].length()-1)+"-"+rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1));	
				}
		
			if(window==5)
				while(true) 
				{
					try {riga=mkt.readLine();} catch (IOException e) {e.printStackTrace();}
					if(riga==null)
						break;
					
					rigaSplit=riga.split(",");
					// Window 5 joins columns 1, 3, 5, 7, 9 and 11.
					mapMark.put(rigaSplit[12], rigaSplit[1].substring(1, rigaSplit[1].length()-1)+"-"+rigaSplit[3].substring(1, rigaSplit[3].length()-1)+"-"+rigaSplit[5].substring(1, rigaSplit[5].length()-1)+"-"+rigaSplit[7].substring(1, rigaSplit[7].length()-1)+"-"+rigaSplit[9].substring(1, rigaSplit[9].length()-1)+"-"+rigaSplit[11].substring(1, rigaSplit[11].length()-1));	
				}
			
			BufferedWriter bw=null;
			String nomeFile[]=args[3].split("\\.(?=[^/\\\\]*$)");
			try{bw=new BufferedWriter(new FileWriter(nomeFile[0]+"_renamed.csv"));}catch(IOException e){e.printStackTrace();System.exit(1);}
			try {bw.write("CONS;ANT;ABS SUPP;REL SUPP;CONF;LIFT\n");bw.flush();} catch (IOException e1) {e1.printStackTrace();}
			
			riga="";
			rigaSplit=null;
			while(true) 
			{
				try {riga=out.readLine();} catch (IOException e) {e.printStackTrace();}
				if(riga==null)
				{
					// Closes the writer and the two readers opened in this branch.
					try {bw.close();out.close();mkt.close();} catch (IOException e) {e.printStackTrace();}
					break;
				}
				
				rigaSplit=riga.split(";");
				
				String regola=rigaSplit[0].substring(1, rigaSplit[0].length()-1);
				String regola1="";
				String regola2="";
				String outCoda="";
				if(commaSeparated)
				{	
					outCoda=rigaSplit[1].replace(".", ",");
					outCoda=outCoda+";"+rigaSplit[2].replace(".", ",")+";"+rigaSplit[3].replace(".", ",")+";"+rigaSplit[4].replace(".", ",")+"\n";
				}
				else
				{	
					outCoda=rigaSplit[1];
					outCoda=outCoda+";"+rigaSplit[2]+";"+rigaSplit[3]+";"+rigaSplit[4]+"\n";
				}
				
				String regolaSplit[]=regola.split(" <- ");	
				
				// Lookup works as in the sector branch, but the keys come from column 12.
				regola1="\""+mapMark.get(regolaSplit[0])+"\"";
				
				String codaSplit[]=regolaSplit[1].split(" ");
				for(int i=0;i<codaSplit.length;i++)
				{
					if(i==0)
						regola2="\""+mapMark.get(codaSplit[i])+"\"";
					else
						regola2=regola2+" --AND-- \""+mapMark.get(codaSplit[i])+"\"";
				}
			
				try {bw.write(regola1+";"+regola2+";"+outCoda);bw.flush();} catch (IOException e) {e.printStackTrace();}
			}
			
		}
	}
}
