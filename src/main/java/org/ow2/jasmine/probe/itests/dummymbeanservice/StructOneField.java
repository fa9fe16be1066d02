/*
 * Read-only structure holding a single string, whose @ConstructorProperties tie the one
 * constructor argument to getField1 so an MXBean mapping can rebuild it.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

import java.beans.ConstructorProperties;

// ============================================================================
// StructOneField
// ============================================================================

public class StructOneField
{
    private String field1;

    @ConstructorProperties({"field1"})
    public StructOneField(String f1)
    {
        this.field1 = f1;
    }

    public String getField1() { return this.field1; }

    public String toString()
    {
        return "(field1='" + this.field1 + "')";
    }
}
