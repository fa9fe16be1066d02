// Stand-in for the logging library's LogFactory, which is not served here.
package org.ow2.util.log;

public class LogFactory
{
    /**
     * @param clazz Class that logs
     * @return A Log for that class
     */
    public static Log getLog(Class<?> clazz)
    {
        return new Log() { };
    }
}
