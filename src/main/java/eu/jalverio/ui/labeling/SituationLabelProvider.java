/*
 * Supplies EObject labels by handing an injected EMF adapter-factory label provider to Xtext's
 * default provider as its delegate.
 */
package eu.jalverio.ui.labeling;

import com.google.inject.Inject;

import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.xtext.ui.label.DefaultEObjectLabelProvider;

/**
 * Provides labels for a EObjects.
 */
public class SituationLabelProvider extends DefaultEObjectLabelProvider {

	@Inject
	public SituationLabelProvider(AdapterFactoryLabelProvider delegate) {
		super(delegate);
	}
}
