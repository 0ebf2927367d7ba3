/*
 * Two Robolectric checks. Gson must fill ChallengeResponse from snake_case keys, and several
 * generated resource ids must equal fixed integers, with the butterknife R progress id equal to
 * the app's.
 */
package nl.talvenix.app;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import nl.talvenix.app.core.network.retrofit.model.ChallengeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's own facts: real Gson names on the pairing model, and the ids the code holds as numbers. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void pairingAnswerParsesWithItsSerializedNames() {
        ChallengeResponse response = new Gson().fromJson(
                "{\"client_id\":\"id1\",\"client_secret\":\"secret1\",\"client_key\":\"key1\"}", ChallengeResponse.class);
        assertEquals("id1", response.getClientId());
        assertEquals("secret1", response.getClientSecret());
        assertEquals("key1", response.getClientKey());
    }

    @Test
    public void pinnedIdsKeepTheNumbersTheCodeHolds() {
        // These literals must be changed together with any change to resource generation that
        // moves these ids.
        assertEquals(2131362715, R.id.progress);
        assertEquals(2131362071, R.id.contentContainer);
        assertEquals(2131362975, R.id.titleDescription);
        assertEquals(R.id.progress, butterknife.R.id.progress);
    }
}
