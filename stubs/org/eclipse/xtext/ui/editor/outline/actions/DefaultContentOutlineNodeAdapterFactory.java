/**
 * Stand-in for Xtext 1.0's DefaultContentOutlineNodeAdapterFactory: adapts an outline node to its
 * model object when that object is of a type that getAdapterList names.
 */
package org.eclipse.xtext.ui.editor.outline.actions;

import java.util.Arrays;

import org.eclipse.xtext.ui.editor.outline.impl.EObjectNode;

public class DefaultContentOutlineNodeAdapterFactory implements IContentOutlineNodeAdapterFactory {

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (!(adaptableObject instanceof EObjectNode) || !Arrays.asList(getAdapterList()).contains(adapterType))
			return null;
		return ((EObjectNode) adaptableObject).readOnly(object -> adapterType.isInstance(object) ? adapterType.cast(object) : null);
	}

	public Class<?>[] getAdapterList() {
		return new Class<?>[0];
	}
}
