/*
 * Tests parsing, linking, validation and quick fixes of .situation documents. Each text is written
 * to a fresh temporary project and opened through SituationHost. The static helpers open and model
 * are shared with the other UI tests, which import them.
 */
package eu.jalverio.ui;

import static org.junit.Assert.*;

import eu.jalverio.situation.Domain;
import eu.jalverio.situation.Relationship;
import eu.jalverio.situation.Situation;
import eu.jalverio.ui.quickfix.SituationQuickfixProvider;

import host.SituationHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.xtext.diagnostics.Diagnostic;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolution;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolutionProvider;
import org.eclipse.xtext.validation.Issue;
import org.junit.Test;

public class SituationDocumentTest {

	/** Writes the texts as files of one project and opens the first in the editor. */
	public static SituationHost open(String... texts) throws Exception {
		// Each call gets a new directory, so files from different calls never share a folder.
		Path project = Files.createTempDirectory("project");
		String[] files = new String[texts.length];
		for (int i = 0; i < texts.length; i++)
			files[i] = Files.writeString(project.resolve(i + ".situation"), texts[i]).toString();
		return new SituationHost(files);
	}

	/**
	 * Assumes the document parsed to a root; an empty file has no contents, and get(0) then
	 * throws.
	 */
	static Situation model(SituationHost editor) {
		return (Situation) editor.resource.getContents().get(0);
	}

	@Test
	public void parsesAndLinksADocument() throws Exception {
		// things holds the entries in document order (alice, car, owns, colours); time is kept
		// apart and is not one of the things.
		SituationHost editor = open("time 3\nperson alice\nobject car\nowns(alice, car)\ncolours set red, green\n");
		// Comparing the list's text means that an unexpected issue shows up in the failure
		// message.
		assertEquals("[]", editor.issues().toString());
		Situation situation = model(editor);
		assertEquals(3, situation.getTime());
		Relationship owns = (Relationship) situation.getThings().get(2);
		assertSame(situation.getThings().get(0), owns.getSource());
		assertSame(situation.getThings().get(1), owns.getTarget());
		assertEquals(Arrays.asList("red", "green"), ((Domain) situation.getThings().get(3)).getProperties());
	}

	@Test
	public void reportsLinkingAndSyntaxErrorsWithTheirLines() throws Exception {
		Issue linking = open("person alice\nowns(alice, bob)\n").issues().get(0);
		assertEquals(Diagnostic.LINKING_DIAGNOSTIC, linking.getCode());
		assertEquals(2, (int) linking.getLineNumber());
		Issue syntax = open("person alice\n\ntime 3\n").issues().get(0);
		assertEquals(Diagnostic.SYNTAX_DIAGNOSTIC, syntax.getCode());
		assertEquals(3, (int) syntax.getLineNumber());
	}

	@Test
	public void quickFixChangesAMisspeltReference() throws Exception {
		// The injector binds the language's own quick fix provider.
		assertTrue(SituationHost.start().getInstance(IssueResolutionProvider.class) instanceof SituationQuickfixProvider);
		SituationHost editor = open("person alice\nperson bob\nknows(alice, bobb)\n");
		// The only issue is the unresolved bobb, and the first fix offered renames it to bob.
		List<IssueResolution> fixes = editor.fixes(editor.issues().get(0));
		assertEquals("Change to 'bob'", fixes.get(0).getLabel());
		fixes.get(0).apply();
		// apply edits the open editor's document, which is what the modification context hands
		// out, not the file on disk.
		assertEquals("person alice\nperson bob\nknows(alice, bob)\n", editor.document.get());
	}

	@Test
	public void resolvesAReferenceToAnotherFileOfTheProject() throws Exception {
		// bike is declared only in the second file, which is loaded beside the first in the same
		// project.
		SituationHost editor = open("person alice\nowns(alice, bike)\n", "object bike\n");
		assertEquals("[]", editor.issues().toString());
		Relationship owns = (Relationship) model(editor).getThings().get(1);
		assertEquals("bike", owns.getTarget().getName());
		// The target is resolved into the other file's resource, not into this one.
		assertNotSame(editor.resource, owns.getTarget().eResource());
	}
}
