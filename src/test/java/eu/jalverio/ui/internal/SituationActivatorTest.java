/*
 * Checks how the plug-in's activator starts through SituationHost: one injector per language, the
 * plugin.xml extensions created through that injector, and the bindings for the builder scope and
 * the editor callback.
 */
package eu.jalverio.ui.internal;

import static org.junit.Assert.*;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;

import host.SituationHost;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.builder.builderState.ShadowingResourceDescriptions;
import org.eclipse.xtext.builder.nature.NatureAddingEditorCallback;
import org.eclipse.xtext.resource.IResourceDescriptions;
import org.eclipse.xtext.ui.editor.IXtextEditorCallback;
import org.eclipse.xtext.ui.editor.quickfix.MarkerResolutionGenerator;
import org.eclipse.xtext.ui.resource.IResourceUIServiceProvider;
import org.junit.Test;

public class SituationActivatorTest {

	@Test
	public void startCreatesOneInjectorForTheLanguage() throws Exception {
		// start only starts the activator on its first call, so every test here shares one
		// injector.
		Injector injector = SituationHost.start();
		assertNotNull(injector);
		assertSame(injector, SituationActivator.getInstance().getInjector("eu.jalverio.Situation"));
		// An unknown language name gives null from getInjector but makes getRuntimeModule throw
		// IllegalArgumentException.
		assertNull(SituationActivator.getInstance().getInjector("eu.jalverio.Other"));
		try {
			SituationActivator.getInstance().getRuntimeModule("eu.jalverio.Other");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void pluginXmlExtensionsAreCreatedThroughTheInjector() throws Exception {
		SituationHost.start();
		// Each element name is looked up in plugin.xml, whose class attribute names both the
		// extension factory and the class it creates.
		assertTrue(SituationHost.createExtension("parser") instanceof Resource.Factory);
		assertTrue(SituationHost.createExtension("resourceServiceProvider") instanceof IResourceUIServiceProvider);
		assertTrue(SituationHost.createExtension("markerResolutionGenerator") instanceof MarkerResolutionGenerator);
	}

	@Test
	public void builderScopeAndEditorCallbackAreConstructed() throws Exception {
		Injector injector = SituationHost.start();
		// The builder scope is the named IResourceDescriptions binding; here it must be the
		// ShadowingResourceDescriptions class.
		assertTrue(injector.getInstance(Key.get(IResourceDescriptions.class,
			Names.named("org.eclipse.xtext.scoping.namespaces.DefaultGlobalScopeProvider.BUILDER_SCOPE"))) instanceof ShadowingResourceDescriptions);
		// The editor callback bound for the language is the one that adds the Xtext nature.
		assertTrue(injector.getInstance(IXtextEditorCallback.class) instanceof NatureAddingEditorCallback);
	}
}
