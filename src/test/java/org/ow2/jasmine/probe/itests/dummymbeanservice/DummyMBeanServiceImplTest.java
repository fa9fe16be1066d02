/*
 * Tests DummyMBeanServiceImpl through the JVM's platform MBeanServer, as a JMX client would. Each
 * test builds a fresh service wired to a JmxService, starts it, and checks registrations and
 * attribute values. The settings file is chosen through the system properties jonas.base and
 * dummy-mbeans.conf: useConfFile writes one under a temporary base, and otherwise the classpath
 * file is used. setUp takes a snapshot of the system properties, and tearDown stops the service
 * and then restores that snapshot.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ow2.jonas.jmx.JmxService;

public class DummyMBeanServiceImplTest
{
    /**
     * Serves as the jonas.base directory; JUnit creates it before each test and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder jonasBase = new TemporaryFolder();

    /**
     * JmxService registers into this same server, so lookups here see the service's MBeans.
     */
    private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

    /**
     * Needed because tests set jonas.base and dummy-mbeans.conf, which would otherwise carry over
     * into later tests.
     */
    private Properties savedProperties;

    private DummyMBeanServiceImpl service;

    /**
     * basic2 of the classpath settings file: increment 10, amplitude 50, step 10
     */
    private ObjectName basic2;

    /**
     * ObjectName of the Complex MXBean that the classpath settings register.
     */
    private ObjectName hjo;

    @Before
    public void setUp()
        throws Exception
    {
        // The clone keeps later setProperty calls from changing the snapshot.
        this.savedProperties = (Properties) System.getProperties().clone();
        // Without this, a value set outside the JVM could redirect start() away from the classpath
        // file in tests that never call useConfFile.
        System.clearProperty("dummy-mbeans.conf");
        this.service = new DummyMBeanServiceImpl();
        this.service.setJmxService(new JmxService());
        this.basic2 = new ObjectName("jtests:type=Basic,category=cat2,name=basic2");
        this.hjo = new ObjectName("jtests:type=Complex,name=hjo");
    }

    @After
    public void tearDown()
        throws Exception
    {
        // Runs even after a failed test, so the next start() does not hit already-registered
        // ObjectNames.
        this.service.stop();
        System.setProperties(this.savedProperties);
    }

    private void useConfFile(String content)
        throws IOException
    {
        // newFolder throws if conf already exists, so useConfFile can be called at most once per
        // test.
        File conf = this.jonasBase.newFolder("conf");
        try (FileWriter w = new FileWriter(new File(conf, "test.properties")))
        {
            w.write(content);
        }
        // With these two properties the service reads conf/test.properties under the temporary
        // root.
        System.setProperty("jonas.base", this.jonasBase.getRoot().getPath());
        System.setProperty("dummy-mbeans.conf", "test.properties");
    }

    private boolean registered(String name)
        throws Exception
    {
        return this.server.isRegistered(new ObjectName(name));
    }

    private int count(String pattern)
        throws Exception
    {
        // A null query keeps every name matching the pattern; for example, "jtests:*" counts all
        // MBeans in that domain.
        return this.server.queryNames(new ObjectName(pattern), null).size();
    }

    // ---- start, stop and the settings file ----

    @Test
    public void startRegistersTheClasspathMBeansAndStopUnregistersThem()
        throws Exception
    {
        this.service.start();
        assertTrue(registered("jtests:type=Basic,category=cat1,name=basic1"));
        assertTrue(registered("jtests:type=Basic,category=cat2,name=basic2"));
        assertTrue(registered("jtests:type=Complex,name=hjo"));
        this.service.stop();
        // Zero proves stop() unregistered all three classpath MBeans.
        assertEquals(0, count("jtests:*"));
        // stop() has run: tearDown stops a service that registered nothing
        this.service = new DummyMBeanServiceImpl();
    }

    @Test
    public void confFileUnderJonasBaseReplacesTheClasspathFile()
        throws Exception
    {
        // Lists only Basic "one" in category c, yet the Complex hjo is still registered, under the
        // file's domain.
        useConfFile("domain.name=mine\nmbeans.list=one\nmbean.one.category=c\n");
        this.service.start();
        assertTrue(registered("mine:type=Basic,category=c,name=one"));
        assertTrue(registered("mine:type=Complex,name=hjo"));
        // Shows that the file replaces the classpath settings instead of adding to them.
        assertEquals(0, count("jtests:*"));
    }

    @Test
    public void missingConfFileFallsBackToTheClasspathFile()
        throws Exception
    {
        System.setProperty("jonas.base", this.jonasBase.getRoot().getPath());
        // No such file exists under the temporary base, so start() uses the classpath settings.
        System.setProperty("dummy-mbeans.conf", "absent.properties");
        this.service.start();
        assertTrue(registered("jtests:type=Basic,category=cat1,name=basic1"));
    }

    @Test
    public void categoryWithColonSkipsThatMBeanAlone()
        throws Exception
    {
        // An unquoted ObjectName value may not contain a colon, so "bad" cannot be registered;
        // "good" gets category default.
        useConfFile("domain.name=mine\nmbeans.list=bad, good\nmbean.bad.category=a:b\n");
        this.service.start();
        assertTrue(registered("mine:type=Basic,category=default,name=good"));
        assertTrue(registered("mine:type=Complex,name=hjo"));
        // Two means "good" plus hjo, and nothing for "bad".
        assertEquals(2, count("mine:*"));
    }

    @Test
    public void nonNumericValueThrowsOutOfStart()
        throws Exception
    {
        // Step "five" is not a number, so parsing "second" throws after "first" has been handled.
        useConfFile("domain.name=mine\nmbeans.list=first, second\nmbean.second.step=five\n");
        try
        {
            this.service.start();
            fail("start() should throw");
        }
        catch (NumberFormatException e)
        {
            // expected
        }
        // "first" stays registered and hjo is never reached, so start() registers in list order
        // and does not undo earlier registrations.
        assertTrue(registered("mine:type=Basic,category=default,name=first"));
        assertFalse(registered("mine:type=Complex,name=hjo"));
    }

    // ---- Basic MBean, through the MBeanServer as a JMX client uses it ----

    private int readBasic2(String attribute)
        throws Exception
    {
        // getAttribute returns Object; the int attributes come back boxed as Integer.
        return (Integer) this.server.getAttribute(this.basic2, attribute);
    }

    @Test
    public void sinusoidalTurnsAtTheAmplitude()
        throws Exception
    {
        this.service.start();
        // basic2 has amplitude 50 and step 10, so each read moves by 10 and turns at +50 and -50.
        int[] expected = { 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0, -10, -20, -30, -40, -50, -40, -30 };
        for (int value : expected)
        {
            // Each read advances the value, so these reads must happen in this order.
            assertEquals(value, readBasic2("VSinusoidal"));
        }
    }

    @Test
    public void incrementedCountsUpAndRestartsAtZeroAfterReset()
        throws Exception
    {
        this.service.start();
        // With increment 10, the reads return 0, then 10, then 20.
        assertEquals(0, readBasic2("VIncremented"));
        assertEquals(10, readBasic2("VIncremented"));
        assertEquals(20, readBasic2("VIncremented"));
        // Goes through setCIncrement; after reset() the count restarts at 0, and the next read
        // adds the new increment 3.
        this.server.setAttribute(this.basic2, new Attribute("CIncrement", 3));
        this.server.invoke(this.basic2, "reset", null, null);
        assertEquals(0, readBasic2("VIncremented"));
        assertEquals(3, readBasic2("VIncremented"));
        assertEquals("Basic: incr=3, ampl=50, step=10", this.server.getAttribute(this.basic2, "VDescription"));
    }

    // ---- Complex MXBean: composite data ----

    @Test
    public void personIsCompositeData()
        throws Exception
    {
        this.service.start();
        // The MXBean mapping turns Person into CompositeData, the enum into its name and Address
        // into nested CompositeData, while Integer[] stays an array.
        CompositeData person = (CompositeData) this.server.getAttribute(this.hjo, "Person");
        assertEquals("Alice", person.get("firstName"));
        assertEquals("Example", person.get("lastName"));
        assertEquals("FEMALE", person.get("sexe"));
        assertEquals(1959, person.get("yearOfBirth"));
        assertArrayEquals(new Integer[] { 1987, 1990 }, (Integer[]) person.get("children"));
        CompositeData address = (CompositeData) person.get("address");
        assertEquals("Sampletown", address.get("city"));
        assertEquals(12345, address.get("code"));
    }

    @Test
    public void proxyRebuildsPersonAndStructOneField()
        throws Exception
    {
        this.service.start();
        // The proxy converts the CompositeData back into Person and StructOneField, rebuilding the
        // enum from its name.
        ComplexMXBean proxy = JMX.newMXBeanProxy(this.server, this.hjo, ComplexMXBean.class);
        Person person = proxy.getPerson();
        assertEquals(Sexe.FEMALE, person.getSexe());
        assertEquals("1 Example Street", person.getAddress().getAddr());
        assertEquals("Alice", proxy.getStructOneField().getField1());
    }
}
