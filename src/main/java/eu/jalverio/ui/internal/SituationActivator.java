/*
 * Eclipse UI plugin activator that, on start, stores itself as the static instance and builds one
 * Guice injector for "eu.jalverio.Situation". The injector stacks modules: UI bindings override
 * runtime bindings, and shared-state bindings override both. getInjector returns null for any
 * other name, or before start has run.
 */
package eu.jalverio.ui.internal;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.util.Modules;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.xtext.ui.shared.SharedStateModule;
import org.osgi.framework.BundleContext;

public class SituationActivator extends AbstractUIPlugin {

	private Map<String, Injector> injectors = new HashMap<String, Injector>();

	public Injector getInjector(String language) {
		return injectors.get(language);
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The instance is set before the injector is built, and the UI module is also given this
		// plugin directly.
		INSTANCE = this;
		try {
			injectors.put("eu.jalverio.Situation", Guice.createInjector(
				Modules.override(
					Modules.override(getRuntimeModule("eu.jalverio.Situation"))
						.with(getUiModule("eu.jalverio.Situation")))
					.with(getSharedStateModule())
				));
		} catch (Exception e) {
			// Logged and rethrown, so a failed injector build also fails plugin start.
			Logger.getLogger(getClass()).error(e.getMessage(), e);
			throw e;
		}
	}

	private static SituationActivator INSTANCE = null;

	public static SituationActivator getInstance() {
		return INSTANCE;
	}

	protected com.google.inject.Module getRuntimeModule(String grammar) {
		if ("eu.jalverio.Situation".equals(grammar)) {
			return new eu.jalverio.SituationRuntimeModule();
		}
		// Only the one grammar name is supported; any other name is rejected here and in
		// getUiModule.
		throw new IllegalArgumentException(grammar);
	}

	protected com.google.inject.Module getUiModule(String grammar) {
		if ("eu.jalverio.Situation".equals(grammar)) {
			return new eu.jalverio.ui.SituationUiModule(this);
		}
		throw new IllegalArgumentException(grammar);
	}

	protected Module getSharedStateModule() {
		return new SharedStateModule();
	}
	
}
