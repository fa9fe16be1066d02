// Stand-in for the JMX service that the loading application server hands to this service.
// It registers in the JVM's platform MBeanServer, so that any JMX client connected to the JVM sees
// the MBeans.
package org.ow2.jonas.jmx;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.ObjectName;

public class JmxService
{
    /**
     * Register an MBean
     *
     * @param mbean MBean to register
     * @param objName Its ObjectName
     */
    public void registerMBean(Object mbean, ObjectName objName)
        throws JMException
    {
        ManagementFactory.getPlatformMBeanServer().registerMBean(mbean, objName);
    }

    /**
     * Unregister an MBean
     *
     * @param objName ObjectName of the MBean to unregister
     */
    public void unregisterMBean(ObjectName objName)
        throws JMException
    {
        ManagementFactory.getPlatformMBeanServer().unregisterMBean(objName);
    }
}
