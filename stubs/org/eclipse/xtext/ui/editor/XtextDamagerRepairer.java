/**
 * Stand-in for Xtext 1.0's XtextDamagerRepairer: JFace's DefaultDamagerRepairer builds the
 * presentation from the tokens of the bound ITokenScanner.
 */
package org.eclipse.xtext.ui.editor;

import com.google.inject.Inject;

import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.ITokenScanner;

public class XtextDamagerRepairer extends DefaultDamagerRepairer implements IDamagerRepairer {

	@Inject
	public XtextDamagerRepairer(ITokenScanner scanner) {
		super(scanner);
	}
}
