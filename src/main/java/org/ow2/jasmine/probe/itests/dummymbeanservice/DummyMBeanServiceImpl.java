/*
 * Lifecycle service that publishes test MBeans through an injected JmxService. setJmxService must
 * be called before start or stop, since both use that field. start loads properties and creates
 * one Basic for each name in the comma-separated mbeans.list key, with per-name settings or the
 * Basic defaults. It then registers one Complex with fixed sample data. Every successfully
 * registered ObjectName goes into mbeansList, which stop walks to unregister them. The
 * configuration comes from a file under the JONAS_BASE conf directory, or otherwise from a
 * classpath resource.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.ObjectName;

import org.ow2.jonas.jmx.JmxService;

/**
 * Dummy MBean Service implementation.
 */
public class DummyMBeanServiceImpl implements IDummyMBeanService
{
    /**
     * Configuration properties
     */
    private Properties config = new Properties();

    /**
     * Name of the property used to configure the path of the JONAS_BASE directory
     */
    static final String JONAS_BASE_PROPERTY_NAME = "jonas.base";

    /**
     * Name of the property used to configure the name of the configuration file to used to
     * initialize properties.
     */
    static final String CONF_FILE_PROPERTY_NAME = "dummy-mbeans.conf";

    /**
     * Default name of the properties file to initialize the <code>config</code> field
     */
    static final String DEFAULT_PROPERTIES_FILE_NAME = "default-dummy-mbeans.properties";

    /**
     * Default domain name ('domain.name' key in the configuration properties)
     */
    static final String DEFAULT_OBJNAME_DOMAIN_NAME = "jtests";

    /**
     * Default category ('mbean.<name>.category' key in the configuration properties)
     */
    static final String DEFAULT_CATEGORY_VALUE = "default";

    /**
     * JMX Service
     */
    private JmxService jmxService = null;

    /**
     * List of ObjectName of the registred MBeans
     */
    private ArrayList<ObjectName> mbeansList = new ArrayList<ObjectName>();

    /**
     * Start method.
     */
    public void start()
        throws Exception
    {
        System.out.println(">> Starting the Dummy MBean Service ...");
        // A fresh list means stop only unregisters what the latest start registered.
        this.mbeansList = new ArrayList<ObjectName>();

        // Properties must be loaded before any key is read below. config is never cleared, so on a
        // second start newly loaded keys overwrite or add to the old ones.
        loadConfiguration();

        System.out.println(">> Register the Dummy-MBeans in the MBeanServer");
        String domain = this.config.getProperty("domain.name", DEFAULT_OBJNAME_DOMAIN_NAME);
        // A missing mbeans.list gives an empty string, so no Basic MBean is registered. "a, b"
        // yields the names a and b after trim, and StringTokenizer skips empty runs such as ",,".
        StringTokenizer mbList =
            new StringTokenizer(this.config.getProperty("mbeans.list", "").trim(), ",");
        while (mbList.hasMoreTokens())
        {
            String mbName = mbList.nextToken().trim();
            String category = this.config.getProperty("mbean." + mbName + ".category", DEFAULT_CATEGORY_VALUE).trim();
            String csIncrement = this.config.getProperty("mbean." + mbName + ".increment",
                                                         Integer.toString(Basic.DEFAULT_INCREMENT)).trim();
            // These parse calls sit outside the try below, so a malformed number throws out of
            // start and no later MBean is registered, the Complex included.
            int cIncrement = Integer.parseInt(csIncrement);
            String csAmplitude = this.config.getProperty("mbean." + mbName + ".amplitude",
                                                         Integer.toString(Basic.DEFAULT_AMPLITUDE)).trim();
            int cAmplitude = Integer.parseInt(csAmplitude);
            String csStep = this.config.getProperty("mbean." + mbName + ".step",
                                         Integer.toString(Basic.DEFAULT_STEP)).trim();
            int cStep = Integer.parseInt(csStep);
            String csInt1 = this.config.getProperty("mbean." + mbName + ".int1",
                                         Integer.toString(Basic.DEFAULT_INT_1)).trim();
            int cInt1 = Integer.parseInt(csInt1);
            String csInt2 = this.config.getProperty("mbean." + mbName + ".int2",
                                         Integer.toString(Basic.DEFAULT_INT_2)).trim();
            int cInt2 = Integer.parseInt(csInt2);
            String csFloat1 = this.config.getProperty("mbean." + mbName + ".float1",
                                                      Float.toString(Basic.DEFAULT_FLOAT_1)).trim();
            float cFloat1 = Float.parseFloat(csFloat1);
            String csFloat2 = this.config.getProperty("mbean." + mbName + ".float2",
                                                      Float.toString(Basic.DEFAULT_FLOAT_2)).trim();
            float cFloat2 = Float.parseFloat(csFloat2);

            // With domain jtests, name foo and no category key this builds
            // "jtests:type=Basic,category=default,name=foo". Characters that ObjectName rejects
            // cause an exception that the catch below handles.
            String sObjName = domain + ":type=Basic,category=" + category + ",name=" + mbName;
            try
            {
                Basic mbean = new Basic(mbName, cIncrement, cAmplitude, cStep, cInt1, cInt2, cFloat1, cFloat2);
                ObjectName objName = new ObjectName(sObjName);
                this.jmxService.registerMBean(mbean, objName);
                // The name is added only after registration succeeds, so stop never unregisters a
                // name that failed.
                this.mbeansList.add(objName);
                System.out.println("++ ObjectName = " + objName.toString());
                System.out.println("   MBean      = " + mbean.toString());
            }
            catch (Exception e)
            {
                // The failure is logged and the loop moves on to the next name.
                System.out.println("== ERROR: Cannot register the MBean with name '" + sObjName +
                    "' (" + e.toString() + ")");
            }
        }

        // Register the composite MXBean
        String sObjName = domain + ":type=Complex,name=hjo";
        // Runs after the Basic loop whether or not any of those registrations failed, using the
        // same catch-and-log handling.
        try
        {
            Address addr = new Address("1 Example Street", 12345, "Sampletown");
            Integer[] children = { 1987, 1990 };
            Complex mbean = new Complex("Alice", "Example", Sexe.FEMALE, addr, 1959, children);
            ObjectName objName = new ObjectName(sObjName);
            this.jmxService.registerMBean(mbean, objName);
            this.mbeansList.add(objName);
            System.out.println("++ ObjectName = " + objName.toString());
            System.out.println("   MBean      = " + mbean.toString());
        }
        catch (Exception e)
        {
            System.out.println("== ERROR: Cannot register the MXBean with name '" + sObjName +
                               "' (" + e.toString() + ")");
        }
    }

    /**
     * Stop method.
     */
    public void stop()
        throws Exception
    {
        System.out.println(">> Stoping the Dummy MBean Service ...");

        for (ObjectName element : this.mbeansList)
        {
            // An exception here propagates and ends the loop, so any names later in the list stay
            // registered, and the list is not cleared.
            this.jmxService.unregisterMBean(element);
        }
    }

    /**
     * Load the configuration properties of the dummy MBean Service
     */
    private void loadConfiguration()
    {
        InputStream fis = null;
        // The system property gives only a file name. With jonas.base=B and
        // dummy-mbeans.conf=x.properties, the path becomes B/conf/x.properties. If jonas.base is
        // unset, concatenation produces a path starting with "null".
        String confFileName =  System.getProperty(CONF_FILE_PROPERTY_NAME);
        if (confFileName != null)
        {
            confFileName = System.getProperty(JONAS_BASE_PROPERTY_NAME) + File.separator +
                "conf" + File.separator + confFileName;
            try
            {
                fis = new FileInputStream(confFileName);
            }
            catch (Exception e)
            {
                System.out.println("** ERROR: Cannot find the configuration file '" +
                                   confFileName + "' ! (" + e.getMessage() + ")");
                fis = null;
            }
        }
        // Reached when no file name was configured or the file could not be opened; falls back to
        // the bundled default resource.
        if (fis == null)
        {
            confFileName = DEFAULT_PROPERTIES_FILE_NAME;
            fis = this.getClass().getClassLoader().getResourceAsStream(confFileName);
        }

        // If neither source exists, config stays empty. start then uses every default and, with no
        // mbeans.list, registers only the Complex MXBean.
        if (fis == null)
        {
            System.out.println("** ERROR: Cannot find the configuration properties file !");
        }
        else
        {
            System.out.println(">> Configuration file used: " + confFileName);
            try
            {
                this.config.load(fis);
            }
            catch (IOException e)
            {
                System.out.println("** ERROR: exception when loading " +
                                   "configuration properties file ! (" + e.getMessage() + ")");
            }
            finally
            {
                // Closing in finally releases the stream even when load fails; errors on close are
                // ignored.
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    
    /**
     * Set the JMX Service
     *
     * @param jmxService JMX Service
     */
    public void setJmxService(JmxService jmxService)
    {
        // Must be set before start or stop, which call this service directly.
        this.jmxService = jmxService;
    }
}
