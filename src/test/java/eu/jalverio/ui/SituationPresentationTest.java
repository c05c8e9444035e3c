/*
 * Checks what the editor shows for a document: syntax colouring from the damager-repairer, the
 * outline tree, the outline adapter factory, and the labels of model objects and index entries.
 * Each of these comes through SituationHost and the shared injector.
 */
package eu.jalverio.ui;

import static eu.jalverio.ui.SituationDocumentTest.model;
import static eu.jalverio.ui.SituationDocumentTest.open;
import static org.junit.Assert.*;

import com.google.inject.Injector;
import com.google.inject.Key;

import eu.jalverio.situation.Entity;
import eu.jalverio.ui.labeling.SituationDescriptionLabelProvider;
import eu.jalverio.ui.labeling.SituationLabelProvider;

import host.SituationHost;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.xtext.ui.editor.outline.IOutlineNode;
import org.eclipse.xtext.ui.editor.outline.actions.IContentOutlineNodeAdapterFactory;
import org.eclipse.xtext.ui.resource.ResourceServiceDescriptionLabelProvider;
import org.junit.Test;

public class SituationPresentationTest {

	/**
	 * Returns the first range covering offset, with start inclusive and start + length exclusive;
	 * get throws when no range covers it.
	 */
	static StyleRange styleAt(List<StyleRange> ranges, int offset) {
		return ranges.stream().filter(range -> range.start <= offset && offset < range.start + range.length).findFirst().get();
	}

	@Test
	public void keywordsNamesAndCommentsAreStyledApart() throws Exception {
		SituationHost editor = open("// c\nperson alice\n");
		List<StyleRange> ranges = editor.colouring(0, editor.document.getLength());
		// Offsets into "// c\nperson alice\n": 0 is in the comment, 5 is the p of person, and 12
		// is the a of alice.
		StyleRange comment = styleAt(ranges, 0), keyword = styleAt(ranges, 5), name = styleAt(ranges, 12);
		assertFalse(comment.similarTo(keyword));
		assertFalse(comment.similarTo(name));
		assertFalse(keyword.similarTo(name));
	}

	@Test
	public void aRangeInTheMiddleIsScannedFromItsOffset() throws Exception {
		// "person alice\n" is 13 characters, so offset 13 is where object starts; a first range of
		// length 6 that is bold shows that scanning began at 13, not at the document's start.
		List<StyleRange> ranges = open("person alice\nobject car\n").colouring(13, 10);
		assertEquals(13, ranges.get(0).start);
		assertEquals(6, ranges.get(0).length);
		assertEquals(SWT.BOLD, ranges.get(0).fontStyle);
	}

	@Test
	public void outlineHasANodeForEachModelObject() throws Exception {
		// The outline root has a single node, the Situation, whose children are the model's
		// things.
		IOutlineNode situation = open("person alice\nobject car\nowns(alice, car)\ncolours set red\n").outline().getChildren().get(0);
		List<String> labels = situation.getChildren().stream().map(node -> node.getText().toString()).collect(Collectors.toList());
		// The relationship has no name of its own and is shown as <unnamed>.
		assertEquals("[alice, car, <unnamed>, colours]", labels.toString());
		IContentOutlineNodeAdapterFactory adapters = SituationHost.start().getInstance(IContentOutlineNodeAdapterFactory.class);
		// The bound factory lists no adapter types, so asking for any type, Entity included, gives
		// null.
		assertEquals(0, adapters.getAdapterList().length);
		assertNull(adapters.getAdapter(situation.getChildren().get(0), Entity.class));
	}

	@Test
	public void labelsOfModelObjectsAndIndexEntries() throws Exception {
		Injector injector = SituationHost.start();
		// Index entries are labelled by a separate provider, bound under the
		// ResourceServiceDescriptionLabelProvider annotation.
		assertTrue(injector.getInstance(Key.get(ILabelProvider.class, ResourceServiceDescriptionLabelProvider.class)) instanceof SituationDescriptionLabelProvider);
		SituationHost editor = open("person alice\ncolours set red\n");
		ILabelProvider labels = injector.getInstance(ILabelProvider.class);
		assertTrue(labels instanceof SituationLabelProvider);
		assertEquals("alice", labels.getText(model(editor).getThings().get(0)));
		// Exported objects are labelled as name - type, for example alice - Entity.
		assertEquals("[alice - Entity, colours - Domain]", editor.indexLabels().toString());
	}
}
