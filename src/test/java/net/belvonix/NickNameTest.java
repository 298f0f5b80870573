/*
 * Runs the nickme command on the stub server, which loads the plugin named in plugin.yml with its
 * data folder under a temporary directory, and checks display names, list names and the messages
 * each sender collects. start() gives every test a fresh server with A and B online, and only A
 * holds nicknameme.nickme. The last test stops the server and starts a new one on the same folder
 * to check that nicknames survive the restart.
 */
package net.belvonix;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NickNameTest{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Server s;
	private Player a;
	private Player b;

	@Before
	public void start() throws Exception{
		s = new Server(tmp.getRoot());
		a = s.join("A");
		b = s.join("B");
		// B holds no node, so its calls test refusal.
		a.permissions.add("nicknameme.nickme");
	}

	@Test
	public void setsAndRemovesOwnName(){
		s.dispatch(a, "nickme &cAli");
		assertEquals("§cAli§r", a.getDisplayName());
		assertEquals("§cAli§r", a.getPlayerListName());
		assertEquals("§aNick name set to §cAli§a.", a.messages.get(0));
		s.dispatch(b, "nickme Bo");
		assertEquals("B", b.getDisplayName());
		assertEquals("§cNo permission.", b.messages.get(0));
		s.dispatch(a, "nickme remove");
		assertEquals("§cNo permission.", a.messages.get(1));
		a.permissions.add("nicknameme.nickme.remove");
		s.dispatch(a, "nickme remove");
		assertEquals("A§r", a.getDisplayName());
		// Index 3 means three messages came before the removal notice, and the restored name still
		// ends in §r.
		assertEquals("§aNick name removed.", a.messages.get(3));
	}

	@Test
	public void setsOthersName(){
		a.permissions.add("nicknameme.others");
		s.dispatch(a, "nickme &9Bo b");
		assertEquals("§9Bo§r", b.getDisplayName());
		assertEquals("§aB is now §9Bo§a.", a.messages.get(0));
		s.dispatch(a, "nickme x C");
		assertEquals("§cNot online.", a.messages.get(1));
		s.dispatch(b, "nickme x A");
		assertEquals("§cNo permission.", b.messages.get(0));
	}

	@Test
	public void refusesWrongUse(){
		CommandSender console = new CommandSender("CONSOLE");
		s.dispatch(console, "nickme");
		// The usage line comes from plugin.yml and is sent by dispatch only because onCommand
		// returned false.
		assertEquals(List.of("You need to be a player to set your nick name...", "/nickme [name] <player>"), console.messages);
		s.dispatch(a, "nickme a b c");
		// A lone message shows onCommand returned true, so dispatch added no usage line.
		assertEquals(List.of("Inorrect Usage: /nickme [name] <player>"), a.messages);
	}

	@Test
	public void loadsNamesAndSettingsAtStart() throws Exception{
		a.op = true;
		s.dispatch(a, "nickme &cAli");
		s.dispatch(a, "nickme B;o B");
		s.stop();
		Path config = tmp.getRoot().toPath().resolve("NickName/config.yml");
		// Every true in the saved config becomes false, and after the restart the list name stays
		// A while the display name is still restored.
		Files.writeString(config, Files.readString(config).replace("true", "false"));
		s = new Server(tmp.getRoot());
		a = s.join("A");
		assertEquals("§cAli§r", a.getDisplayName());
		assertEquals("A", a.getPlayerListName());
		assertEquals("B;o§r", s.join("B").getDisplayName());
		assertEquals("C", s.join("C").getDisplayName());
	}
}
