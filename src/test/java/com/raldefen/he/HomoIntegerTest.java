/*
 * Checks key setup in EncryptionParameters and that HomoInteger values decrypt back to their
 * plaintext after encryption, sum and scalar product. Most tests share one static key set and
 * decrypt through the cast helper, while tests needing another s build their own parameters.
 */
package com.raldefen.he;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import org.junit.Test;

public class HomoIntegerTest {

    /**
     * With s = 1 plaintexts must stay below n, so small values like 42 fit.
     */
    private static final EncryptionParameters PARAMS = new EncryptionParameters(128, 1);

    /**
     * Throws ClassCastException unless the value is a HomoInteger encrypted under PARAMS.
     */
    private static BigInteger decrypt(BigInteger value) {
        return ((HomoInteger) value).decrypt(PARAMS.getSecretKey());
    }

    @Test
    public void keySetupMakesPublicKeyFromSecretKey() {
        EncryptionParameters params = new EncryptionParameters(128, 2);
        assertEquals(128, params.n.bitLength());
        // With s = 2 the ring n^(s+1) is n^3.
        assertEquals(params.n.pow(3), params.getAnillo());
        assertEquals(params.g.modPow(params.getSecretKey(), params.getAnillo()), params.getPublicKey());
    }

    @Test
    public void encryptThenDecrypt() {
        assertEquals(BigInteger.valueOf(42), decrypt(new HomoInteger(BigInteger.valueOf(42), PARAMS)));
    }

    @Test
    public void decryptsValuesAboveNWhenSIsLarger() {
        EncryptionParameters params = new EncryptionParameters(64, 2);
        // n^2 - 1 is the largest plaintext for s = 2 and is bigger than n.
        BigInteger m = params.n.pow(2).subtract(BigInteger.ONE);
        assertEquals(m, new HomoInteger(m, params).decrypt(params.getSecretKey()));
    }

    @Test
    public void plusAndAddGiveTheSum() {
        HomoInteger a = new HomoInteger(BigInteger.valueOf(20), PARAMS);
        HomoInteger b = new HomoInteger(BigInteger.valueOf(22), PARAMS);
        assertEquals(BigInteger.valueOf(42), decrypt(a.plus(b)));
        assertEquals(BigInteger.valueOf(42), decrypt(a.add(b)));
        // Adding a plain BigInteger instead of a HomoInteger yields null.
        assertNull(a.add(BigInteger.TEN));
    }

    @Test
    public void multiplyGivesTheProduct() {
        HomoInteger a = new HomoInteger(BigInteger.valueOf(6), PARAMS);
        assertEquals(BigInteger.valueOf(42), decrypt(a.multiply_1(BigInteger.valueOf(7))));
        assertEquals(BigInteger.valueOf(42), decrypt(a.multiply(BigInteger.valueOf(7))));
    }
}
