/**
 * Stand-in for Xtext 1.0's IContentOutlineNodeAdapterFactory: adapts outline nodes.
 */
package org.eclipse.xtext.ui.editor.outline.actions;

import org.eclipse.core.runtime.IAdapterFactory;

public interface IContentOutlineNodeAdapterFactory extends IAdapterFactory {
}
