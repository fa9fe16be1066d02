package org.ow2.jasmine.probe.itests.dummymbeanservice;

/**
 * Management interface of the Complex MXBean, whose attributes are composite data.
 */
public interface ComplexMXBean
{
    Person getPerson();

    StructOneField getStructOneField();
}
