package nl.talvenix.app.models.insurance_advisor;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

/**
 * Either address may be absent, so check it with the matching has method before reading.
 */
public class Addresses {
    @c_2("correspondenceAddress")
    @a_2
    private CorrespondenceAddress correspondenceAddress;

    @c_2("residentialAddress")
    @a_2
    private ResidentialAddress residentialAddress;

    public CorrespondenceAddress getCorrespondenceAddress() {
        return correspondenceAddress;
    }

    public ResidentialAddress getResidentialAddress() {
        return residentialAddress;
    }

    /**
     * True only for a non-null correspondenceAddress.
     */
    public boolean hasCorrespondenceAddress() { return correspondenceAddress != null; }

    public boolean hasResidentialAddress() { return residentialAddress != null; }
}
