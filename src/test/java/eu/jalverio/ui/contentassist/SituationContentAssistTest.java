/*
 * Checks content assist at the end of unfinished documents: the proposals the editor would list,
 * and the follow elements the content assist parser computes.
 */
package eu.jalverio.ui.contentassist;

import static eu.jalverio.ui.SituationDocumentTest.open;
import static org.junit.Assert.*;

import com.google.inject.Injector;

import eu.jalverio.services.SituationGrammarAccess;

import host.SituationHost;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.xtext.GrammarUtil;
import org.eclipse.xtext.ui.editor.contentassist.antlr.FollowElement;
import org.eclipse.xtext.ui.editor.contentassist.antlr.IContentAssistParser;
import org.junit.Test;

public class SituationContentAssistTest {

	@Test
	public void proposesEntityNamesForARelationshipSource() throws Exception {
		String text = "person alice\nobject car\nowns(";
		// The offset is the end of the text, just after the open parenthesis, where a
		// relationship's source goes.
		List<String> proposals = open(text).proposals(text.length());
		// containsAll rather than equals, so other proposals offered at that point do not fail the
		// test.
		assertTrue(proposals.toString(), proposals.containsAll(Arrays.asList("alice", "car")));
	}

	@Test
	public void proposesTheKeywordsThatStartADocument() throws Exception {
		// An empty document at offset 0; only the keywords that may begin an entry are checked.
		List<String> proposals = open("").proposals(0);
		assertTrue(proposals.toString(), proposals.containsAll(Arrays.asList("time", "person", "object", "owns", "knows")));
	}

	@Test
	public void followElementsOfAnUnfinishedRelationship() throws Exception {
		Injector injector = SituationHost.start();
		// The parser reads the text directly, with no editor, and false turns off strict mode.
		Collection<FollowElement> elements = injector.getInstance(IContentAssistParser.class).getFollowElements("person alice owns(", false);
		assertEquals(1, elements.size());
		// The one follow element must belong to the source assignment of the Relationship rule.
		assertSame(injector.getInstance(SituationGrammarAccess.class).getRelationshipAccess().getSourceAssignment_2(),
			GrammarUtil.containingAssignment(elements.iterator().next().getGrammarElement()));
	}
}
