package nl.talvenix.app.models.insurance_advisor;

/**
 * The residential address of Addresses: same keys and getters as CorrespondenceAddress.
 */
public class ResidentialAddress extends CorrespondenceAddress {
}
