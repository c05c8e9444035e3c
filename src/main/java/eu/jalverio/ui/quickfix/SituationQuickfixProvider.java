package eu.jalverio.ui.quickfix;

import org.eclipse.xtext.ui.editor.quickfix.DefaultQuickfixProvider;

/**
 * Custom quickfixes.
 */
public class SituationQuickfixProvider extends DefaultQuickfixProvider {
}
