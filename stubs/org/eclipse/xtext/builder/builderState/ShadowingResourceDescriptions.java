/**
 * Stand-in for Xtext 1.0's ShadowingResourceDescriptions, the builder's scope: Xtext 2.10's
 * CurrentDescriptions.ResourceSetAware does that work, reading the index that the running builder
 * lays over the resource set. It needs a workspace and builder, which are not here.
 */
package org.eclipse.xtext.builder.builderState;

import org.eclipse.xtext.builder.clustering.CurrentDescriptions;

public class ShadowingResourceDescriptions extends CurrentDescriptions.ResourceSetAware {
}
