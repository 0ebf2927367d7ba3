/*
 * Lists six host names as a public static array whose entries stay mutable.
 */
package nl.talvenix.app;

public final class AppHosts {
    public static final String[] hosts = {"online.insurer.example", "api.insurer.example", "api.talvenix.nl", "www.insurer.example", "s3-eu-west-1.amazonaws.com", "appconfig.insurer.example"};
}
