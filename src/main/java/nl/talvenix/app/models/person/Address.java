package nl.talvenix.app.models.person;

/**
 * Element type of Addresses, which nothing reads; it has no members of its own.
 */
public class Address {
}
