/**
 * Stand-in for Xtext 1.0's ISemanticModelTransformer: turns a parsed model into the outline tree
 * (Xtext 2.10's outline nodes).
 */
package org.eclipse.xtext.ui.editor.outline.transformer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.ui.editor.outline.IOutlineNode;

public interface ISemanticModelTransformer {

	IOutlineNode transformSemanticModel(EObject semanticModel);
}
