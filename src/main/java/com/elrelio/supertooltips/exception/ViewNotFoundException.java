/*
 * Unchecked exception with a fixed message for a missing view resource.
 */
package com.elrelio.supertooltips.exception;

public class ViewNotFoundException extends RuntimeException {
    public ViewNotFoundException() {
        super("View not found for this resource id. Are you sure it exists?");
    }
}
