/*
 * Checks the OCRA response generator against published question-only vectors, and checks the app's
 * own suite. For that suite the answer must have eight digits, repeat for the same inputs and
 * change when only the timestamp argument changes.
 */
package nl.talvenix.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The pairing answer is an RFC 6287 OCRA response; checked against the RFC's own test values. */
public class OcraTest {

    /**
     * 40 hex digits, so a 20-byte key; every case uses it.
     */
    private static final String KEY20 = "3132333435363738393031323334353637383930";

    @Test
    public void questionSuiteGivesTheRfcValues() {
        // Counter, password, session and timestamp are empty, so only the question is hashed, as
        // QN08 asks for a numeric question alone.
        assertEquals("237653", Ocra.generateResponse("OCRA-1:HOTP-SHA1-6:QN08", KEY20, "", "0", "", "", ""));
        assertEquals("243178", Ocra.generateResponse("OCRA-1:HOTP-SHA1-6:QN08", KEY20, "", "A98AC7", "", "", ""));
    }

    @Test
    public void theAppsSuiteAnswersInEightDigitsThatFollowTheTimeStep() {
        String suite = "OCRA-1:HOTP-SHA256-8:QA64-T5m";
        // The last argument is the timestamp in hex; raising it by one, from 5a1f3c to 5a1f3d,
        // must change the answer.
        String now = Ocra.generateResponse(suite, KEY20, "", "1234567890", "", "", "5a1f3c");
        assertEquals(8, now.length());
        assertEquals(now, Ocra.generateResponse(suite, KEY20, "", "1234567890", "", "", "5a1f3c"));
        assertNotEquals(now, Ocra.generateResponse(suite, KEY20, "", "1234567890", "", "", "5a1f3d"));
    }
}
