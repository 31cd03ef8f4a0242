/*
 * Tests PolyIntent, which carries BigInteger and HomoInteger extras on an Android Intent: direct
 * put and get, null for missing or non-BigInteger extras, refusal to deserialize other classes,
 * survival through a Parcel, and the PolyIntentUtil serialize round trip. Robolectric supplies
 * Intent and Parcel off-device.
 */
package com.raldefen.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;

import com.raldefen.he.EncryptionParameters;
import com.raldefen.he.HomoInteger;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolyIntentTest {

    /**
     * JUnit 4 makes a new instance per test method, so each test builds its own 128-bit key set.
     */
    private final EncryptionParameters params = new EncryptionParameters(128, 1);

    @Test
    public void bigIntegerAndHomoIntegerExtrasComeBack() {
        PolyIntent intent = new PolyIntent(new Intent("sum"));
        intent.putExtra("plain", BigInteger.valueOf(7));
        intent.putExtra("secret", new HomoInteger(BigInteger.valueOf(42), params));
        assertEquals(BigInteger.valueOf(7), intent.getBigIntegerExtra("plain"));
        // The extra comes back as a HomoInteger, not just a BigInteger, so the cast holds and it
        // can be decrypted.
        HomoInteger secret = (HomoInteger) intent.getBigIntegerExtra("secret");
        assertEquals(BigInteger.valueOf(42), secret.decrypt(params.getSecretKey()));
    }

    @Test
    public void missingOrUnreadableExtraGivesNull() {
        PolyIntent intent = new PolyIntent(new Intent("sum"));
        intent.putExtra("bytes", new byte[] {1, 2, 3});
        assertNull(intent.getBigIntegerExtra("missing"));
        // Raw bytes that are not a serialized BigInteger give null, just as a missing key does.
        assertNull(intent.getBigIntegerExtra("bytes"));
    }

    /**
     * Its readObject sets the static flag whenever Java deserialization reaches it, so a test can
     * tell whether bytes were deserialized.
     */
    static class Marker implements Serializable {
        static boolean read;

        private void readObject(ObjectInputStream in) {
            read = true;
        }
    }

    @Test
    public void extraOfAnotherClassIsNotDeserialized() throws Exception {
        PolyIntent intent = new PolyIntent(new Intent("sum"));
        // The Marker is stored as serialized bytes; getBigIntegerExtra must return null without
        // ever running Marker.readObject.
        intent.putExtra("other", PolyIntentUtil.serialize(new Marker()));
        assertNull(intent.getBigIntegerExtra("other"));
        assertFalse(Marker.read);
    }

    @Test
    public void parcelKeepsActionAndExtras() {
        PolyIntent intent = new PolyIntent(new Intent("sum"));
        intent.putExtra("secret", new HomoInteger(BigInteger.valueOf(42), params));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel after writing so createFromParcel reads from its start.
        parcel.setDataPosition(0);
        PolyIntent back = PolyIntent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("sum", back.getAction());
        HomoInteger secret = (HomoInteger) back.getBigIntegerExtra("secret");
        assertEquals(BigInteger.valueOf(42), secret.decrypt(params.getSecretKey()));
    }

    @Test
    public void utilSerializesAnySerializable() throws Exception {
        List<String> list = new ArrayList<>(List.of("a", "b"));
        // Any Serializable survives, compared with List.equals on contents and order.
        assertEquals(list, PolyIntentUtil.unserialize(PolyIntentUtil.serialize(list)));
    }
}
