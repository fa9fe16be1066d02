// Example host: stands in for the application server that loads the Dummy MBean Service. It hands
// the service the JmxService, starts it, and stops it when Enter is pressed or standard input ends.
package org.ow2.jasmine.probe.itests.dummymbeanservice;

import org.ow2.jonas.jmx.JmxService;

public class ExampleHost
{
    public static void main(String[] args)
        throws Exception
    {
        DummyMBeanServiceImpl service = new DummyMBeanServiceImpl();
        service.setJmxService(new JmxService());
        service.start();
        System.out.println(">> Press Enter to stop");
        System.in.read();
        service.stop();
    }
}
