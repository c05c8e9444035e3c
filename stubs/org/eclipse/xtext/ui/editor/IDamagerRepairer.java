/**
 * Stand-in for Xtext 1.0's IDamagerRepairer: one object that both damages and repairs the presentation.
 */
package org.eclipse.xtext.ui.editor;

import org.eclipse.jface.text.presentation.IPresentationDamager;
import org.eclipse.jface.text.presentation.IPresentationRepairer;

public interface IDamagerRepairer extends IPresentationDamager, IPresentationRepairer {
}
