/*
 * Concrete UI module, with every binding inherited unchanged from the base module.
 */
package eu.jalverio.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SituationUiModule extends AbstractSituationUiModule {
	public SituationUiModule(AbstractUIPlugin plugin) {
		super(plugin);
	}
}
