package nl.talvenix.app.models.personal_info;

/**
 * A Person's correspondence address: the same keys as the home Address.
 */
public class CorrespondenceAddress extends Address {
}
