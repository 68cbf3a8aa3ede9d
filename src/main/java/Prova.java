/**
 * Prints "pippo" without its first and last characters, giving "ipp".
 */
public class Prova {
	public static void main(String[] args) {
		String pippo = "pippo";
		System.out.println(pippo.substring(1, pippo.length() - 1));

	}

}
