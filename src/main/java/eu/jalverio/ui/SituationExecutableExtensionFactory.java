/*
 * Creates extension objects that are declared in the plugin manifest by taking them from the
 * Situation language's Guice injector, so they receive their dependencies by injection.
 */
package eu.jalverio.ui;

import com.google.inject.Injector;

import eu.jalverio.ui.internal.SituationActivator;

import org.eclipse.xtext.ui.guice.AbstractGuiceAwareExecutableExtensionFactory;
import org.osgi.framework.Bundle;

public class SituationExecutableExtensionFactory extends AbstractGuiceAwareExecutableExtensionFactory {

	@Override
	protected Bundle getBundle() {
		return SituationActivator.getInstance().getBundle();
	}
	
	@Override
	protected Injector getInjector() {
		// The key must match the language name under which the activator stores its injector.
		return SituationActivator.getInstance().getInjector("eu.jalverio.Situation");
	}
	
}
