/*
 * Checked exception whose only payload is the LoginErrorCode in error.
 */
package nl.talvenix.app.network.api;

import nl.talvenix.app.auth.LoginErrorCode;

public class ApiException extends Exception {

    public final LoginErrorCode error;

    public ApiException(LoginErrorCode error){
        super();

        this.error = error;
    }
}
