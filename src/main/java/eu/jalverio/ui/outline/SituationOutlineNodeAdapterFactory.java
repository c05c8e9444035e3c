/*
 * Outline node adapter factory that reports no adapter types, since getAdapterList returns a
 * shared empty array.
 */
package eu.jalverio.ui.outline;

import org.eclipse.xtext.ui.editor.outline.actions.DefaultContentOutlineNodeAdapterFactory;

public class SituationOutlineNodeAdapterFactory extends DefaultContentOutlineNodeAdapterFactory {
	private static final Class<?>[] types = new Class<?>[] {
	};

	@Override
	public Class<?>[] getAdapterList() {
		return types;
	}
}
