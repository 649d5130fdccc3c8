/*
 * Drives the plugin through DirectoryServer, built from the example config entry, and checks the
 * text that each bind, search or setting change returns. An accepted bind returns the validated
 * message with the user's full DN, and any other bind returns the bind-goes-on text. A search
 * answers for a user only while that user's last bind was accepted. Each test builds its own
 * server, so bind state never carries over between tests. load makes the variants of the entry
 * that some tests need.
 */
package com.belnovia.opends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opends.server.config.ConfigException;
import org.opends.server.core.DirectoryServer;

/**
 * Runs the plugin through the stand-in server, on the example's config entry.
 */
public class WikidPluginTest
{
	/**
	 * A relative path, so the tests must run from the directory that holds stubs.
	 */
	private static final Path EXAMPLE = Paths.get("stubs/wikid-plugin.ldif");
	private static final String VALIDATED = "SUCCESS Wikid plugin: User PIN validated. dn: ";
	/**
	 * The text an operation gives when it is left to go on, prefixed by the operation's name;
	 * searches are checked the same way with "search".
	 */
	private static final String BIND_GOES_ON = "bind" + DirectoryServer.GOES_ON;

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so edited copies of the
	 * entry never touch the example file.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// The example's config entry with one line replaced.
	private DirectoryServer load(String line, String replacement) throws Exception
	{
		Path entry = folder.newFile().toPath();
		// replace changes every occurrence of line. If line is not in the example, the copy is
		// identical to it and the test runs on the unchanged config.
		Files.writeString(entry, Files.readString(EXAMPLE).replace(line, replacement));
		return new DirectoryServer(entry);
	}

	@Test
	public void bindsAreCheckedWithTheAuthenticationServer() throws Exception
	{
		DirectoryServer server = new DirectoryServer(EXAMPLE);

		// A DN that already carries its domain comes back as given.
		assertEquals(VALIDATED + "uid=bob,domain=070000000002", server.bind("uid=bob,domain=070000000002", "246810"));
		// The passcode with a space is sent as one string, and a bare uid comes back with domain
		// 050000000001 appended.
		assertEquals(VALIDATED + "uid=carol,domain=050000000001", server.bind("uid=carol", "1234 567890"));
		assertEquals(VALIDATED + "uid=alice,domain=050000000001", server.bind("uid=alice", "123456"));
		// A wrong passcode is not refused; the plugin lets the bind go on.
		assertEquals(BIND_GOES_ON, server.bind("uid=alice", "654321"));
		// Neither an empty DN nor a DN without a uid is checked by the plugin.
		assertEquals(BIND_GOES_ON, server.bind("", "123456"));
		assertEquals(BIND_GOES_ON, server.bind("cn=Directory Manager", "123456"));
	}

	@Test
	public void searchAfterAGoodBindAnswersForTheUser() throws Exception
	{
		DirectoryServer server = new DirectoryServer(EXAMPLE);
		// Before any accepted bind, a search is only let go on.
		assertEquals("search" + DirectoryServer.GOES_ON, server.search("dc=example", "(uid=alice)", "uid"));

		server.bind("uid=alice,domain=050000000001", "123456");
		String answer = server.search("domain=050000000001", "(uid=alice)", "uid cn");

		// The answer opens with the dn line, so a leading blank or header would fail here.
		assertTrue(answer, answer.startsWith("dn: uid=alice,domain=050000000001\n"));
		for (String line : new String[] { "objectClass: domain", "objectClass: uid", "objectClass: cn", "uid: alice", "cn: alice", "domain: 050000000001", "dc: 050000000001" })
		{
			// Each attribute line is framed by newlines, so none of them may be the last line of
			// the answer.
			assertTrue(answer, answer.contains("\n" + line + "\n"));
		}
		// The success line closes the answer with no newline after it.
		assertTrue(answer, answer.endsWith("\nSUCCESS Wikid plugin: Matching user entry found."));

		// A failed bind ends the earlier success, so the same search goes back to going on.
		assertEquals(BIND_GOES_ON, server.bind("uid=alice,domain=050000000001", "654321"));
		assertEquals("search" + DirectoryServer.GOES_ON, server.search("domain=050000000001", "(uid=alice)", "uid"));

		server.bind("uid=carol", "1234 567890");
		answer = server.search("domain=050000000001", "(uid=carol)", "cn");
		// The last accepted bind decides whose entry a search returns, so nothing of alice may
		// remain.
		assertTrue(answer, answer.contains("\ncn: carol\n") && !answer.contains("alice"));
		// A bind that the plugin does not validate also ends carol's answers.
		server.bind("cn=Directory Manager", "secret");
		assertEquals("search" + DirectoryServer.GOES_ON, server.search("domain=050000000001", "(uid=carol)", "cn"));
		server.shutdown();
	}

	@Test
	public void aChangedServerCodeIsUsedByTheNextBind() throws Exception
	{
		DirectoryServer server = new DirectoryServer(EXAMPLE);

		// The text lists the results of the change listeners: here one SUCCESS that needs no admin
		// action.
		assertEquals("server-code changed: [ConfigChangeResult[resultCode=SUCCESS, adminActionRequired=false]]", server.set("server-code", "090000000003"));
		// The new server code becomes the domain in the DN of the next bind.
		assertEquals(VALIDATED + "uid=dave,domain=090000000003", server.bind("uid=dave", "135790"));
	}

	@Test
	public void withoutItsSettingsThePluginLetsBindsGoOn() throws Exception
	{
		// Points the config at a settings file that does not exist. A bind whose credentials would
		// otherwise pass then goes on instead of failing.
		DirectoryServer server = load("stubs/wikid-settings.properties", "stubs/missing.properties");

		assertEquals(BIND_GOES_ON, server.bind("uid=alice", "123456"));
	}

	@Test
	public void anUnsupportedPluginTypeIsRefused() throws Exception
	{
		try
		{
			// Registering the plugin for post-operation-bind must make the server's constructor
			// throw ConfigException.
			load("ds-cfg-plugin-type: shutdown", "ds-cfg-plugin-type: post-operation-bind");
			fail("the plugin took a type it does not handle");
		}
		catch (ConfigException e)
		{
			// The message names the type as its enum constant, not as the hyphenated config text.
			assertEquals("The Wikid plugin cannot be registered for the plugin type POST_OPERATION_BIND", e.getMessage());
		}
	}
}
