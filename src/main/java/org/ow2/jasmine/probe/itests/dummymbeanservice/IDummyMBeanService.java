package org.ow2.jasmine.probe.itests.dummymbeanservice;

/**
 * Dummy MBean Service interface.
 */
public interface IDummyMBeanService
{
}
