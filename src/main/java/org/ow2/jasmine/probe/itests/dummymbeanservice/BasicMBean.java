/*
 * Defines the JMX standard MBean interface: CIncrement, CAmplitude and CStep are read-write
 * attributes, the other getters are read-only attributes, and reset() is an operation clients can
 * invoke.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

/**
 * Management interface of the Basic standard MBean.
 */
public interface BasicMBean
{
    String getName();

    int getCIncrement();

    void setCIncrement(int increment);

    int getCAmplitude();

    void setCAmplitude(int amplitude);

    int getCStep();

    void setCStep(int step);

    String getVDescription();

    int getVPeriod();

    int getVIncremented();

    int getVSinusoidal();

    int getCInt1();

    int getCInt2();

    float getCFloat1();

    float getCFloat2();

    void reset();
}
