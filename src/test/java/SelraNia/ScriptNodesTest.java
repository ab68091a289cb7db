/*
 * Runs PrintNode on script elements built in code and checks what reaches the context's output and
 * feed streams. It then checks name resolution in ScopeResolver and the definitions DominoTables
 * serves.
 */
package SelraNia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The print node, scoped names and the Domino scope's scripts.
 */
public class ScriptNodesTest {
	/**
	 * Both streams persist across run calls within a test, so a test resets one when it needs a
	 * fresh view.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	ByteArrayOutputStream feed = new ByteArrayOutputStream();

	void run(String tag, String text, String... attrs) throws EngineException {
		ScriptElement element = new ScriptElement(tag, text, 3);
		for (int i = 0; i < attrs.length; i += 2) {
			element.attributes.add(new ScriptAttribute(attrs[i], attrs[i + 1]));
		}
		ScriptContext context = new ScriptContext(out);
		context.feedStream = feed;
		// Only name is defined, so [name] is replaced while [none] and the unclosed [x are printed
		// as written.
		context.setValue("name", "World");
		new PrintNode(element).process(context);
	}

	@Test
	public void print() throws Exception {
		run("rsb:print", "Hello [name][none] [x");
		assertEquals("Hello World[none] [x", out.toString("UTF-8"));
		assertEquals(0, feed.size());
		// printtofeed="false" is accepted and writes nothing to the feed
		run("api:print", "Hello [name]", "printtofeed", "false");
		assertEquals(0, feed.size());
		// Both the attribute name and the value TRUE are matched without regard to case. out still
		// holds earlier output, so it is reset before the literal check.
		run("api:print", "Hello [name]", "PrintToFeed", "TRUE");
		assertEquals("Hello World", feed.toString("UTF-8"));
		out.reset();
		// literal=true prints the text without substituting names.
		run("print", "Hello [name]", "literal", "true");
		assertEquals("Hello [name]", out.toString("UTF-8"));
	}

	@Test
	public void printErrors() throws Exception {
		// An unknown attribute is rejected even next to a valid one, with the tag as the source
		// and the attribute name quoted.
		ScriptError e = assertThrows(ScriptError.class, () -> run("arc:print", "x", "literal", "true", "color", "red"));
		assertEquals("arc:print", e.getSource());
		assertTrue(e.getMessage().contains("\"color\""));
		// Every write(byte[]) fails here, and the IOException's message leads the ScriptError's
		// message.
		out = new ByteArrayOutputStream() {
			@Override
			public void write(byte[] b) throws IOException {
				throw new IOException("disk full");
			}
		};
		ScriptContext context = new ScriptContext(out);
		PrintNode node = new PrintNode(new ScriptElement("rsb:print", "x", 1));
		e = assertThrows(ScriptError.class, () -> node.process(context));
		assertTrue(e.getMessage().startsWith("disk full"));
	}

	@Test
	public void scopeResolver() {
		ScopeResolver r = PrintNode.PRINT_TAG;
		// A full key name is kept and a bare one gets rsb:. A foreign prefix is kept with print as
		// the name, and a null element resolves to the default.
		assertEquals("api:print", r.resolveKeyName("api:print"));
		assertEquals("rsb:print", r.resolveKeyName(":x"));
		assertEquals("foo:print", r.resolveKeyName("foo:bar"));
		assertEquals("foo:print", r.resolveRecordName(new ScriptElement("foo:bar", "", 1)));
		assertEquals("rsb:print", r.resolveRecordName(null));
		// matches ignores case but requires the whole name.
		assertTrue(r.matches("API:Print"));
		assertFalse(r.matches("api:printx"));
		ScopeResolver partial = new ScopeResolver("echo", "rsb:echo", "", null, "say");
		assertEquals("api:shout", partial.resolveRecordName(new ScriptElement("api:shout", "", 1)));
		assertTrue(partial.matches("rsb:say"));
		List<String> prefixes = new ArrayList<String>();
		// registerPrefixes hands each known prefix to the consumer, in this order.
		ScopeResolver.registerPrefixes(prefixes::add);
		assertEquals(List.of("rsb:", "api:", "arc:"), prefixes);
	}

	@Test
	public void dominoTables() throws Exception {
		DominoTables domino = DominoTables.getDomino();
		// The Domino scope serves 19 named definitions, and an unknown name gives null.
		assertTrue(domino.getDefinition("sys_tables.rsd").contains("title=\"Sys_Tables\""));
		assertNull(domino.getDefinition("nope.rsd"));
		assertEquals(19, domino.getDefinitionNames().length);
		// forScope on an unknown scope returns an empty object instead of null, and the scope
		// stays unregistered.
		DominoTables unknown = DominoTables.forScope("Nowhere");
		assertFalse(DominoTables.hasScope("Nowhere"));
		assertNull(unknown.getDefinition("SYS_TABLES.RSD"));
		assertEquals(0, unknown.getDefinitionNames().length);
		assertTrue(unknown.getMetadata().isEmpty());
	}
}
