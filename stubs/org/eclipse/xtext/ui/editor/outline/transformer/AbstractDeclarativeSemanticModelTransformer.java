/**
 * Stand-in for Xtext 1.0's AbstractDeclarativeSemanticModelTransformer. Xtext 2.10's outline tree
 * provider does the work: a node per model object, labelled by the bound ILabelProvider, its
 * children the object's contents; subclasses customise it by its declarative methods.
 */
package org.eclipse.xtext.ui.editor.outline.transformer;

import com.google.inject.Inject;
import com.google.inject.Provider;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.ui.editor.model.XtextDocument;
import org.eclipse.xtext.ui.editor.outline.IOutlineNode;
import org.eclipse.xtext.ui.editor.outline.impl.DefaultOutlineTreeProvider;

public abstract class AbstractDeclarativeSemanticModelTransformer extends DefaultOutlineTreeProvider implements ISemanticModelTransformer {

	@Inject
	private Provider<XtextDocument> documentProvider;

	public IOutlineNode transformSemanticModel(EObject semanticModel) {
		XtextDocument document = documentProvider.get();
		document.setInput((XtextResource) semanticModel.eResource());
		return createRoot(document);
	}

	/** A node for every model object, also where the label provider gives it no text. */
	@Override
	protected void _createNode(IOutlineNode parentNode, EObject modelElement) {
		createEObjectNode(parentNode, modelElement);
	}
}
