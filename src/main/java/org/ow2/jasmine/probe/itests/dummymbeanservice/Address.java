/*
 * Read-only holder of a street line, numeric postal code and city. The @ConstructorProperties
 * names let an MXBean mapping rebuild an instance from the values of its three getters.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

import java.beans.ConstructorProperties;

// ============================================================================
// Address
// ============================================================================

public class Address
{
	private String addr;
	private int    code;
	private String city;

	/**
	 * The names must follow the constructor's parameter order, since each one ties an argument to
	 * the getter property of the same name.
	 */
	@ConstructorProperties({"addr", "code", "city"})
	public Address(String addr, int code, String city)
	{
		this.addr = addr;
		this.code = code;
		this.city = city;
	}

	public String getAddr() { return addr; }
	public int getCode()    { return code; }
	public String getCity() { return city; }

	public String toString()
	{
		return "(addr='" + addr + "',code='" + code + "',city='" + city + "')";
	}
}
