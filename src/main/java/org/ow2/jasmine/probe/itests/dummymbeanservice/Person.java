/*
 * Read-only composite of names, a Sexe value, an Address, a birth year and an Integer array of
 * children. The @ConstructorProperties names let an MXBean mapping rebuild it from its getters.
 */
package org.ow2.jasmine.probe.itests.dummymbeanservice;

import java.beans.ConstructorProperties;

// ============================================================================
// Person
// ============================================================================

public class Person 
{
	private String   firstName;
	private String   lastName;
	private Sexe     sexe;
	private Address  address;
	private int      yearOfBirth;
	private Integer[] children;

	@ConstructorProperties(
	{
		"firstName", "lastName", "sexe", "address", "yearOfBirth", "children"
	})
	public Person(String fn, String ln, Sexe s, Address addr, int dob, Integer[] c)
	{
		firstName = fn;
		lastName = ln;
		sexe = s;
		yearOfBirth = dob;
		address = addr;
		// The array reference is stored as given and returned as is by getChildren, so a caller's
		// later changes to it show through.
		children = c;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public Sexe getSexe()
	{
		return sexe;
	}

	public Address getAddress()
	{
		return address;
	}
	
	public int getYearOfBirth()
	{
		return yearOfBirth;
	}

	public Integer[] getChildren()
	{
		return children;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// children must not be null here. Each element is followed by a comma, so {1987, 1990}
		// prints as "1987,1990,".
		for (Integer elt : children)
		{
			sb.append(elt + ",");
		}
		return "(firstName='" + firstName + "',lastName='" + lastName + "'," +
			   "sexe='" + sexe + "',yearOfBirth='" + yearOfBirth + "'," +
			   "address='" +  address  + "',children='" + sb + "')";

	}
}
