/*
 * JUnit tests that drive the plug-in through the stubbed server and check what it prints and
 * stores. Before each test, a server is built on a fresh temporary folder, which enables the
 * plug-in, and an op player "Admin" joins from 127.0.0.60. Standard output is captured, so the
 * console and player messages of the stubs can be searched. Each test sends commands with
 * dispatch, connects players and then checks the printed text, Main.getPlayers() and the files
 * under plugins/ChroneenAddress.
 */
package mc.chroneenaddress.hu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Autoflush matters because the ConsoleCommandSender and Player stubs print with println,
		// and printed reads the buffer straight away.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir);
		server.connect("Admin", "127.0.0.60", true);
	}

	void console(String line) {
		server.dispatch(server.getConsoleSender(), line);
	}

	boolean printed(String text) throws Exception {
		return out.toString("UTF-8").contains(text);
	}

	String read(String name) throws Exception {
		return Files.readString(new File(dir, "plugins/ChroneenAddress/" + name).toPath());
	}

	@Test
	void enablesAndDisables() throws Exception {
		server.stop();
		// Splitting on the version text gives three pieces when that text appears twice, once from
		// enabling in start and once from stop; split drops trailing empty pieces, so some output
		// must follow the second one.
		assertEquals(3, out.toString("UTF-8").split("Version: §e3.0").length);
		assertTrue(read("config.yml").contains("Ban-elkövető-címit: false"));
	}

	@Test
	void storesAnAddressThatARestartKeeps() throws Exception {
		console("chroneenip Steve 127.0.0.5");
		// The same command is sent here by an op player instead of the console, so both senders
		// are expected to be accepted.
		server.dispatch(server.getPlayer("Admin"), "chroneenip Alex 127.0.0.6");
		assertTrue(printed("Steve §fcíme frissítve: §e\"127.0.0.5\""));
		// A second server on the same folder enables a new plug-in instance from the files, so the
		// checks below expect the data saved by the first one.
		new Server(dir);
		assertEquals("127.0.0.5", Main.getPlayers().getString("emberek.steve"));
		assertEquals("127.0.0.6", Main.getPlayers().getString("emberek.alex"));
	}

	@Test
	void protectsAnOnlinePlayerOnce() throws Exception {
		// The stored form comes from InetAddress, so "::1" is expected back as 0:0:0:0:0:0:0:1.
		server.connect("Steve", "::1", false);
		// With a name and no address, the online player's own address is used; the repeat and the
		// offline name show the two refusal messages.
		console("chroneenip Steve");
		console("chroneenip Steve");
		console("chroneenip Nobody");
		assertEquals("0:0:0:0:0:0:0:1", Main.getPlayers().getString("emberek.steve"));
		assertTrue(printed("Az ember már védett!") && printed("Ember nem elérhető!"));
	}

	@Test
	void showsUsage() throws Exception {
		console("chroneenip");
		assertTrue(printed("Használat: §b/chroneenip (ember) (address)"));
	}

	@Test
	void refusesAPlayerWhoIsNotOp() throws Exception {
		// connect returns the joined Player, which then becomes the sender; Bob is not op, so
		// nothing may be stored.
		server.dispatch(server.connect("Bob", "127.0.0.3", false), "chroneenip Bob 127.0.0.3");
		assertTrue(printed("[Bob] §c§8[§6§lChroneen§8] §eParancshoz nincs"));
		assertNull(Main.getPlayers().get("emberek.bob"));
	}

	@Test
	void refusesAProtectedNameFromAnotherAddress() throws Exception {
		console("chroneenip Steve 127.0.0.5");
		// A null result means the pre-login result was not ALLOWED; the stub then prints the kick
		// message after "refused:".
		assertNull(server.connect("Steve", "127.0.0.6", false));
		assertTrue(printed("Steve refused: §cEzzel a névvel"));
		assertTrue(printed("[Admin] §8(§4§l!§8) §fPróbálta valaki"));
		assertTrue(read("bannoltak.txt").contains("Steve §fpróbált"));
		assertNotNull(server.connect("Other", "127.0.0.6", false));
		assertNotNull(server.connect("Steve", "127.0.0.5", false));
		server.connect("Steve", "127.0.0.6", false);
		assertTrue(printed("Próbált §eOther") && !printed("mint §eAdmin"));
		console("chroneenip Alex localhost");
		// Names under .invalid never resolve, so Gone is expected to be refused from any address,
		// while Alex gets the loopback address of localhost.
		console("chroneenip Gone nosuchhost.invalid");
		assertNotNull(server.connect("Alex", "127.0.0.1", false));
		assertNull(server.connect("Gone", "127.0.0.1", false));
	}

	@Test
	void bansTheOffendersAddressWhenSet() throws Exception {
		// getConfig caches its object, so this in-memory change is seen by later reads through
		// getConfig without saving.
		Main.getPlugin().getConfig().set("Ban-elkövető-címit", true);
		console("chroneenip Steve 127.0.0.5");
		assertNull(server.connect("Steve", "127.0.0.6", false));
		// The offender's address is expected to be put through banIP, so even a different name
		// from it is refused.
		assertNull(server.connect("Other", "127.0.0.6", false));
	}

	@Test
	void alertsOnJoin() throws Exception {
		console("chroneenip Steve 127.0.0.5");
		server.connect("Steve", "127.0.0.5", false);
		server.connect("Alex", "127.0.0.5", false);
		assertTrue(printed("[Steve] §8[§6§lChroneen§8] §7Védelem"));
		assertTrue(printed("[Admin] §8(§4§l!§8) §eAlex §fazonos címel"));
	}
}
