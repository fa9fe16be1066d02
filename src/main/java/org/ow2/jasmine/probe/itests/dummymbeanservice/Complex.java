package org.ow2.jasmine.probe.itests.dummymbeanservice;

public class Complex implements ComplexMXBean
{
    /**
     * Person, seen as CompositeData through JMX
     */
    private Person person;

    /**
     * Structure with one field, the first name of the person
     */
    private StructOneField structOneField;

    public Complex(String firstName, String lastName, Sexe sexe, Address address,
                   int yearOfBirth, Integer[] children)
    {
        this.person = new Person(firstName, lastName, sexe, address, yearOfBirth, children);
        this.structOneField = new StructOneField(firstName);
    }

    /**
     * @return Person
     */
    public Person getPerson()
    {
        return this.person;
    }

    /**
     * @return Structure with one field
     */
    public StructOneField getStructOneField()
    {
        return this.structOneField;
    }

    public String toString()
    {
        return "Complex(person = " + this.person + ", structOneField = " + this.structOneField + ")";
    }
}
