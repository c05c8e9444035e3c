/**
 * Stand-in: PlatformUI refers to this class, which no org.eclipse.ui.workbench jar on Maven Central holds.
 */
package org.eclipse.ui.testing;

public class TestableObject {
}
