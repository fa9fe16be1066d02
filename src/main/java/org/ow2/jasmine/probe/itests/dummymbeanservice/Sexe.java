/*
 * The two sexes a Person can have; an MXBean exposes each as its name.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

// ============================================================================
// Sexe
// ============================================================================

public enum Sexe
{
	FEMALE, MALE
}
