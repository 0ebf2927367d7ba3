/*
 * Declares one method that takes any number of string arguments and returns a String.
 */
package nl.talvenix.app;

public interface StringFormatter {

    String format(String... arguments);
}
