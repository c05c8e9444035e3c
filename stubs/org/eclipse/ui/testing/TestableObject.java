package org.eclipse.ui.testing;

/**
 * Stand-in: PlatformUI refers to this class, which no org.eclipse.ui.workbench jar on Maven Central holds.
 */
public class TestableObject {
}
