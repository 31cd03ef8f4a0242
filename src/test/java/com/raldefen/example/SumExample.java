package com.raldefen.example;

import android.content.Intent;
import android.os.Parcel;

import com.raldefen.he.EncryptionParameters;
import com.raldefen.he.HomoInteger;
import com.raldefen.he.RSAModel;
import com.raldefen.intent.PolyIntent;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The code an app would write: two encrypted numbers travel on a PolyIntent to
 * another component, which adds them without decrypting; then a short text goes
 * through RSAModel. Run it with: mvn -B -q test -Dtest=SumExample
 */
@RunWith(RobolectricTestRunner.class)
public class SumExample {

    @Test
    public void run() throws Exception {
        // With s = 1, plaintexts and their sum must stay below n. 1234 + 4321 = 5555 fits a
        // 256-bit n.
        EncryptionParameters params = new EncryptionParameters(256, 1);
        PolyIntent sent = new PolyIntent(new Intent("com.raldefen.example.SUM"));
        sent.putExtra("a", new HomoInteger(BigInteger.valueOf(1234), params));
        sent.putExtra("b", new HomoInteger(BigInteger.valueOf(4321), params));

        // the receiving component gets the intent back out of a Parcel
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts where writing began.
        parcel.setDataPosition(0);
        PolyIntent received = PolyIntent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The cast needs the extra to come back as the HomoInteger that was put in.
        HomoInteger a = (HomoInteger) received.getBigIntegerExtra("a");
        HomoInteger b = (HomoInteger) received.getBigIntegerExtra("b");
        // Adds the two ciphertexts without the secret key. Only decrypt uses it.
        HomoInteger sum = a.plus(b);
        System.out.println("1234 + 4321 = " + sum.decrypt(params.getSecretKey()));

        // Built before the static keyPair is read on the next lines.
        new RSAModel(1024);
        String encrypted = RSAModel.encrypt("secret text", RSAModel.keyPair.getPublic());
        System.out.println("RSA Base64: " + encrypted.trim());
        System.out.println("RSA decrypted: " + RSAModel.decrypt(encrypted, RSAModel.keyPair.getPrivate()));
    }
}
