/*
 * Builds a one-time password from a server challenge by passing Ocra.generateResponse a
 * hex-encoded secret, the question and a hex-encoded five-minute time step.
 */
package nl.talvenix.app.auth;

import nl.talvenix.app.MijnTalvenixApplication;

import timber.log.Timber;

public class OtpGenerator {

    /**
     * Hex-encodes each char through a byte cast without padding: 'A' (65) gives "41", a tab gives
     * "9", and a char above 127 sign-extends, so 0xE9 gives "ffffffe9".
     */
    private String toHex(String arg) {
        StringBuffer stringBuffer = new StringBuffer();
        char[] chars = arg.toCharArray();

        for (char aChar : chars) {
            String s = Integer.toHexString((byte) aChar);
            stringBuffer.append(s);
        }

        return stringBuffer.toString();
    }

    public String generateOtp(String question) {

        String secret = "OCRA_SECRET_PLACEHOLDER_1";

        // Start counts 1 and 2 each select a secret; any other count keeps the default.
        if (MijnTalvenixApplication.getInstance().getStartCount() == 1) {
            secret = "OCRA_SECRET_PLACEHOLDER_1";
        } else if (MijnTalvenixApplication.getInstance().getStartCount() == 2) {
            secret = "OCRA_SECRET_PLACEHOLDER_2";
        }

        long entitlement = System.currentTimeMillis();
        Timber.d("This is the entitlement: %s", Long.toString(entitlement));
        // time steps of five minutes
        String timeReference = Long.toString(entitlement / (5 * 60 * 1000));
        Timber.d("this is the timeReference: %s", timeReference);
        String response = Ocra.generateResponse("OCRA-1:HOTP-SHA256-8:QA64-T5m",
                toHex(secret),
                "",
                question,
                "",
                "",
                toHex(timeReference));

        Timber.d(response);

        return response;
    }

}
