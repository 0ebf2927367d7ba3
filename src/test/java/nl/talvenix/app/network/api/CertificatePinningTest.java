/*
 * Starts two replacement servers on free ports, the second with another key store read from a
 * system property. It then points ServerRedirect.SETTING at each server in turn. A challenge
 * request to the first must succeed. The request to the second must fail, with an SSLException
 * somewhere in the cause chain. The after method clears the redirect and stops both servers.
 */
package nl.talvenix.app.network.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import javax.net.ssl.SSLException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.server.ReplacementServer;

/** The app's clients speak HTTPS to the replacement and trust only the certificate they bundle. */
@RunWith(RobolectricTestRunner.class)
public class CertificatePinningTest {

    private ReplacementServer replacement;
    private ReplacementServer other;

    @After
    public void stop() {
        System.clearProperty(ServerRedirect.SETTING);
        replacement.stop();
        other.stop();
    }

    @Test
    public void theBundledCertificateIsTrustedAndAnotherIsRefused() throws Exception {
        // Port 0 lets the system choose a free port, which port() reads back.
        replacement = ReplacementServer.start(0);
        System.setProperty("replacement.keys", "src/test/resources/other-server.p12");
        other = ReplacementServer.start(0);
        // Cleared straight after the second start, so only that server uses the other key store.
        System.clearProperty("replacement.keys");

        System.setProperty(ServerRedirect.SETTING, "https://127.0.0.1:" + replacement.port());
        assertNotNull(new AuthApiClient().getChallenge().blockingGet());

        System.setProperty(ServerRedirect.SETTING, "https://127.0.0.1:" + other.port());
        // Built after the setting changed, so it talks to the other server.
        AuthApiClient client = new AuthApiClient();
        RuntimeException refused = assertThrows(RuntimeException.class, () -> client.getChallenge().blockingGet());
        Throwable cause = refused;
        // blockingGet wraps the failure in a RuntimeException, so the handshake error is found by
        // walking down the causes.
        while (cause != null && !(cause instanceof SSLException)) {
            cause = cause.getCause();
        }
        assertTrue(String.valueOf(refused), cause instanceof SSLException);
    }
}
