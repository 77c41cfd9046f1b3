/*
 * Round-trips a short string through the static AesCipher encrypt and decrypt under Robolectric.
 * The ciphertext must be non-null, must differ from the input, and must decrypt back to it.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void encryptsAndDecryptsWithTheKeyFromRawHs() {
        String encrypted = AesCipher.encrypt("T0001");
        assertNotNull(encrypted);
        assertNotEquals("T0001", encrypted);
        assertEquals("T0001", AesCipher.decrypt(encrypted));
    }
}
