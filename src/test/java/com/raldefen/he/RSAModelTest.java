/*
 * Tests RSAModel's instance byte encryption, its static encrypt and decrypt for bytes and Base64
 * text with given keys, and its byte, string and hex conversions. One 512-bit model is built
 * before any test and shared by all of them.
 */
package com.raldefen.he;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAModelTest {

    private static final byte[] PLAIN = "hello".getBytes(StandardCharsets.UTF_8);
    private static RSAModel model;

    @BeforeClass
    public static void makeKeys() throws Exception {
        model = new RSAModel(512);
    }

    @Test
    public void instanceEncryptsAndDecryptsBytes() throws Exception {
        byte[] encrypted = model.encrypt(PLAIN);
        assertFalse(Arrays.equals(PLAIN, encrypted));
        assertArrayEquals(PLAIN, model.decrypt(encrypted));
    }

    @Test
    public void secondInstanceLeavesFirstInstanceKeys() throws Exception {
        byte[] encrypted = model.encrypt(PLAIN);
        // Building another RSAModel must not change the keys model decrypts with.
        new RSAModel(512);
        assertArrayEquals(PLAIN, model.decrypt(encrypted));
    }

    @Test
    public void staticEncryptAndDecryptWithGivenKeys() throws Exception {
        byte[] encrypted = RSAModel.encrypt(PLAIN, RSAModel.keyPair.getPublic());
        // Both keys come from RSAModel.keyPair within one test, so the round trip holds whichever
        // pair that field holds then.
        assertArrayEquals(PLAIN, RSAModel.decrypt(encrypted, RSAModel.keyPair.getPrivate()));
        String base64 = RSAModel.encrypt("hello", RSAModel.keyPair.getPublic());
        assertEquals("hello", RSAModel.decrypt(base64, RSAModel.keyPair.getPrivate()));
    }

    @Test
    public void conversions() {
        byte[] data = {0, 15, -1, 42};
        assertArrayEquals(data, model.str2byte(model.byte2str(data)));
        // Each byte gives two upper-case digits: 0 to 00, 15 to 0F, -1 to FF, 42 to 2A.
        assertEquals("000FFF2A", model.byte2hex(data));
        // hex2byte accepts lower case, and null or the odd-length "a" both give an empty array.
        assertArrayEquals(data, model.hex2byte("000fff2a"));
        assertArrayEquals(new byte[0], model.hex2byte(null));
        assertArrayEquals(new byte[0], model.hex2byte("a"));
    }
}
