/*
 * Simulates an MBean whose attributes change on every read, so a probe always sees moving data.
 * Each getVIncremented read adds the configured increment to a running counter. Each
 * getVSinusoidal read moves a value by a step whose sign reverses once the amplitude is reached.
 * getVPeriod reports the whole seconds since its previous call. The running values are shared
 * state guarded by the synchronized methods, so results depend on how many reads came before.
 * reset returns the counters to their starting points.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

import org.ow2.util.log.Log;
import org.ow2.util.log.LogFactory;

public class Basic implements BasicMBean
{
    // Logging
    protected static Log logger = LogFactory.getLog(Basic.class);

    /**
     * Used both to initialise the fields below and by the service as fallbacks when a
     * configuration key is missing.
     */
    public static final int DEFAULT_INCREMENT = 1;
    public static final int DEFAULT_AMPLITUDE = 100;
    public static final int DEFAULT_STEP      = 5;
    public static final int DEFAULT_INT_1     = 2000;
    public static final int DEFAULT_INT_2     = 50;
    public static final float DEFAULT_FLOAT_1 = 2000.0f;
    public static final float DEFAULT_FLOAT_2 = 50.0f;

    /**
     * MBean Name
     */
    private String name;

    /**
     * Configurable increment
     */
    private int cIncrement = DEFAULT_INCREMENT;

    /**
     * Configurable amplitude
     */
    private int cAmplitude = DEFAULT_AMPLITUDE;

    /**
     * Configurable step
     */
    private int cStep = DEFAULT_STEP;

    /**
     * Variable step, its sign flips when the amplitude is reached
     */
    private int vStep = DEFAULT_STEP;

    /**
     * Incremented value
     */
    private int vIncremented = -1;

    /**
     * Sinusoidal value
     */
    private int vSinusoidal = -DEFAULT_STEP;

    /**
     * Timestamp
     */
    private long vTimestamp;

    /**
     * MBean configurable int 1
     */
    private int cInt1 = DEFAULT_INT_1;

    /**
     * MBean cofigurable int 2
     */
    private int cInt2 = DEFAULT_INT_2;

    /**
     * MBean configurable float 1
     */
    private float cFloat1 = DEFAULT_FLOAT_1;

    /**
     * MBean configurable float 2
     */
    private float cFloat2 = DEFAULT_FLOAT_2;


    public Basic(String name, int increment, int amplitude, int step, 
                 int i1, int i2, float f1, float f2)
    {
        this.name = name;
        this.cIncrement = increment;
        this.cAmplitude = amplitude;
        this.cStep = step;
        // vStep is the running copy whose sign flips, while cStep keeps the configured value.
        this.vStep = step;
        // Starting one increment below zero makes the first getVIncremented return 0; with
        // increment 1 the reads give 0, 1, 2, and so on.
        this.vIncremented = - this.cIncrement;
        // Starting one step below zero makes the first getVSinusoidal return 0.
        this.vSinusoidal = -this.cStep;
        this.vTimestamp = System.currentTimeMillis();
        this.cInt1 = i1;
        this.cInt2 = i2;
        this.cFloat1 = f1;
        this.cFloat2 = f2;
    }

    /**
     * @return MBean name
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * @return Configurable increment
     */
    public int getCIncrement()
    {
        return this.cIncrement;
    }

    /**
     * @param increment New configurable increment
     */
    public synchronized void setCIncrement(int increment)
    {
        // Takes effect on the next getVIncremented read; the running counter is not reset.
        this.cIncrement = increment;
    }

    /**
     * @return Configurable amplitude
     */
    public int getCAmplitude()
    {
        return this.cAmplitude;
    }

    /**
     * @param amplitude New configurable amplitude
     */
    public synchronized void setCAmplitude(int amplitude)
    {
        // Takes effect at the next amplitude comparison in getVSinusoidal.
        this.cAmplitude = amplitude;
    }

    /**
     * @return Configurable step
     */
    public int getCStep()
    {
        return this.cStep;
    }

    /**
     * @param step New configurable step
     */
    public synchronized void setCStep(int step)
    {
        // Only cStep changes, so the new value is used as the starting offset by reset; the
        // running vStep keeps its current magnitude.
        this.cStep = step;
    }

    /**
     * @return MBean description
     */
    public String getVDescription()
    {
        return "Basic: incr=" + this.cIncrement + ", ampl=" + this.cAmplitude +
            ", step=" + this.cStep;
    }

    /**
     * @return Period in seconds since the last call for getVPeriod()
     */
    public synchronized int getVPeriod()
    {
        long ts = System.currentTimeMillis();
        // The first call measures from construction or from the last reset. Math.round on seconds
        // as a float turns 1499 ms into 1 and 1500 ms into 2.
        int period = Math.round((ts - this.vTimestamp) / 1000f);
        this.vTimestamp = ts;
        return period;
    }

    /**
     * @return Incremented value
     */
    public synchronized int getVIncremented()
    {
        this.vIncremented += this.cIncrement;
        return this.vIncremented;
    }

    /**
     * @return Sinusoidal value
     */
    public synchronized int getVSinusoidal()
    {
        this.vSinusoidal += this.vStep;
        // With amplitude 100 and step 5, reads give 0, 5, and so on up to 100. At 100, abs >= 100
        // flips the step, so the reads continue 95 down to -100, where it flips again. If the step
        // does not divide the amplitude, the value passes it before flipping; with amplitude 10
        // and step 4 the reads are 0, 4, 8, 12, 8.
        if (Math.abs(this.vSinusoidal) >= this.cAmplitude)
        {
            this.vStep = -this.vStep;
        }
        return this.vSinusoidal;
    }

    public int getCInt1() { return this.cInt1; }
    public int getCInt2() { return this.cInt2; }
    public float getCFloat1() { return this.cFloat1; }
    public float getCFloat2() { return this.cFloat2; }

    /**
     * After this, the next reads of the counters return 0 again and the period restarts. vStep
     * keeps its current sign and size.
     */
    public synchronized void reset()
    {
        this.vIncremented = - this.cIncrement;
        this.vSinusoidal = -this.cStep;
        this.vTimestamp = System.currentTimeMillis();
    }

    public String toString()
    {
        return "Basic(name = " + this.name + ", increment = " + this.cIncrement +
            ", amplitude = " + this.cAmplitude + ", step = " + this.cStep +
            ", int1 = " + this.cInt1 + ", int2 = " + this.cInt2 +
            ", float1 = " + this.cFloat1 + ", float2 = " + this.cFloat2 + ")";
    }
}
