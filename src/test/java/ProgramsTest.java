/*
 * Runs command-line programs end to end: each test writes small input files into the working
 * directory, calls a program's main, then checks what it printed and the file it wrote. The write
 * and read helpers handle the files. The printed helper captures standard output around one run.
 * The translate helper rewrites the two dictionary files before calling Translate.main.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

// Runs each program's main as a user would, in Surefire's working directory under target/.
public class ProgramsTest {

	private static void write(String name, String... lines) throws IOException {
		Path path = Path.of(name);
		// Bare names like "recat.csv" have no parent, while "dizionari/..." needs its folder
		// created first.
		if (path.getParent() != null)
			Files.createDirectories(path.getParent());
		Files.write(path, List.of(lines));
	}

	private static List<String> read(String name) throws IOException {
		return Files.readAllLines(Path.of(name));
	}

	private static String printed(Runnable program) {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer, and the finally block restores
		// System.out even if the program throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			program.run();
		} finally {
			System.setOut(old);
		}
		// Stripping removes the trailing line break, so assertions compare bare text.
		return buffer.toString().strip();
	}

	@Test
	void provaPrintsTheInnerLetters() {
		assertEquals("ipp", printed(() -> Prova.main(new String[] {})));
	}

	@Test
	void recatAppendsSequentialCodes() throws IOException {
		write("recat.csv", "A,B", "x,1", "y,2");
		assertEquals("finito. 2 codici aggiunti.", printed(() -> Recat.main(new String[] {"recat.csv"})));
		assertEquals(List.of("A,B,B_COD", "x,1,\"1\"", "y,2,\"2\""), read("recat_cod.csv"));
	}

	@Test
	void relToTranJoinsTheItemsOfEachBasket() throws IOException {
		write("rel.csv", "1,a", "1,b", "2,c", "3,d", "3,e");
		assertEquals("done! 5 rows", printed(() -> RelToTran.main(new String[] {"rel.csv"})));
		assertEquals(List.of("a b", "c", "d e"), read("rel_tr.csv"));
	}

	@Test
	void tfidfWeighsCountsByBasketSizeAndRarity() throws IOException {
		write("counts.csv", "c1,x,2", "c1,y,2", "c2,x,1");
		write("sizes.csv", "c1,4", "c2,1", "c3,2");
		write("baskets.csv", "x,2", "y,1");
		TFIDF.main(new String[] {"counts.csv", "sizes.csv", "baskets.csv"});
		// The expected strings are built from the same double expressions, so they match Java's
		// own formatting; for c1,x the term count 2 is divided by basket size 4 and multiplied by
		// ln(3 baskets in sizes.csv / 2 baskets holding x).
		assertEquals(List.of("c1,x," + 2.0 / 4.0 * Math.log(3.0 / 2.0), "c1,y," + 2.0 / 4.0 * Math.log(3.0 / 1.0),
				"c2,x," + 1.0 / 1.0 * Math.log(3.0 / 2.0)), read("counts_TFIDF.csv"));
	}

	@Test
	void takeFirstNKeepsAtMostNRowsPerCustomer() throws IOException {
		write("ranked.csv", "c1,a", "c1,b", "c1,c", "c2,d", "c2,e", "c2,f");
		TakeFirstN.main(new String[] {"ranked.csv", "2"});
		assertEquals(List.of("c1,a", "c1,b", "c2,d", "c2,e"), read("ranked_first_2.csv"));
	}

	private static List<String> translate(String... flags) throws IOException {
		write("dizionari/articolo_sel.csv", "ART,MKT,DESC", "A1,M1,\"Milk 1L\"", "A2,M2,\"Bread 500g\"",
				"A3,M1,\"Milk 2L\"");
		write("dizionari/marketing_sel.csv", "MKT,L1,K1,L2,K2,L3,K3,L4,K4,L5,K5,L6,SUB,L7",
				"M1,\"Food\",F,\"Fresh\",FR,\"Dairy\",DA,\"Milk\",MI,\"Whole\",WH,\"Cow\",C01,\"WholeMilk\"",
				"M2,\"Food\",F,\"Fresh\",FR,\"Bakery\",BA,\"Bread\",BR,\"White\",WT,\"Loaf\",C02,\"Sliced\"");
		Translate.main(flags);
		// The output name comes from the fourth flag, so "articles.csv" is read back as
		// "articles_renamed.csv"; the input file must therefore be flags[3].
		return read(flags[3].split("\\.")[0] + "_renamed.csv");
	}

	@Test
	void translateArticlesJoinsEveryAntecedentItem() throws IOException {
		// With -w2 each article label is L6 and L7 of its marketing row plus the description, and
		// several antecedent items are joined by --AND--.
		write("articles.csv", "\"A1 <- A2 A3\";12;0.25;0.8;1.5", "\"A2 <- A1\";3;0.1;0.5;2.0");
		assertEquals(List.of("CONS;ANT;ABS SUPP;REL SUPP;CONF;LIFT",
				"\"Cow-WholeMilk-Milk 1L\";\"Loaf-Sliced-Bread 500g\" --AND-- \"Cow-WholeMilk-Milk 2L\";12;0.25;0.8;1.5",
				"\"Loaf-Sliced-Bread 500g\";\"Cow-WholeMilk-Milk 1L\";3;0.1;0.5;2.0"),
				translate("-sd", "-la", "-w2", "articles.csv"));
	}

	@Test
	void translateArticlesWithWindowZeroKeepsOnlyTheDescription() throws IOException {
		write("bare.csv", "\"A1 <- A2\";3;0.1;0.5;2.0");
		// Window zero leaves an empty prefix, so only a dash precedes the description.
		assertEquals("\"-Milk 1L\";\"-Bread 500g\";3;0.1;0.5;2.0", translate("-sd", "-la", "-w0", "bare.csv").get(1));
	}

	@Test
	void translateSectorsWritesCommaDecimals() throws IOException {
		write("sectors.csv", "\"M1 <- M2\";12;0.25;0.8;1.5");
		// With -sc the numeric fields are written with comma decimals, for example 0.25 becomes
		// 0,25.
		assertEquals(List.of("CONS;ANT;ABS SUPP;REL SUPP;CONF;LIFT", "\"Cow-WholeMilk\";\"Loaf-Sliced\";12;0,25;0,8;1,5"),
				translate("-sc", "-ls", "-w1", "sectors.csv"));
	}

	@Test
	void translateSubcategoriesMatchesColumnTwelve() throws IOException {
		// With -lc codes are looked up by the SUB column, so C01 resolves to the M1 row and C02 to
		// the M2 row.
		write("subcategories.csv", "\"C01 <- C02 C01\";12;0.25;0.8;1.5");
		assertEquals(List.of("CONS;ANT;ABS SUPP;REL SUPP;CONF;LIFT",
				"\"Whole-Cow\";\"White-Loaf\" --AND-- \"Whole-Cow\";12;0.25;0.8;1.5"),
				translate("-sd", "-lc", "-w1", "subcategories.csv"));
	}
}
