/*
 * Calls DDNLicenseUtil against the test backend's licence endpoint and checks that a refusal
 * reaches the caller in both ways: getLicenseEx throws a DocumentNormalizerException, and
 * getDLSAuthSend returns a string.
 */
package com.talreren.ddn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cydanex.mylab.coviself.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DDNLicenseUtilTest {

    /** The licence server refuses: getLicenseEx throws its error, getDLSAuthSend hands back the refusal. */
    @Test
    public void licenceServerRefusalReachesTheCaller() {
        BackendServer server = TestBackend.server();
        JSONObject request = new JSONObject();

        DocumentNormalizerException refused = assertThrows(DocumentNormalizerException.class,
                () -> DDNLicenseUtil.getLicenseEx(server.licenceUrl(), request));
        assertEquals(EnumDDNErrorCode.DM_LICENSE_INVALID, refused.getErrorCode());
        assertEquals("License is invalid.", refused.getMessage());

        String answer = new DDNLicenseUtil().getDLSAuthSend(server.licenceUrl() + "/auth/");
        // The returned string ends with the status code 403. Passing it as the assertion message
        // shows the whole string on failure.
        assertTrue(answer, answer.endsWith("403"));
        // Both calls reached the server, one request each.
        assertEquals(2, server.received("licence").size());
    }
}
