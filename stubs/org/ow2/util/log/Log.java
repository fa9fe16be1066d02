// Stand-in for the logging library's Log, which is not served here. Nothing calls a member of it.
package org.ow2.util.log;

public interface Log
{
}
