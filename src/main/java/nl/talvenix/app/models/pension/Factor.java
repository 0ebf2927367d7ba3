/*
 * Year and value pair held as Strings, with package-private fields and no accessors.
 */
package nl.talvenix.app.models.pension;

public class Factor {
    String year;
    String value;
}
