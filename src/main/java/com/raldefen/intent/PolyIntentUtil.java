package com.raldefen.intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PolyIntentUtil {

    /**
     * Deserializes an object
     * @param rep the serialized object
     * @return an object of type Java Object
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws InterruptedException
     */
    public static Object unserialize(byte[] rep) throws IOException,
            ClassNotFoundException, InterruptedException {
        ByteArrayInputStream oais = new ByteArrayInputStream(rep);
        ObjectInputStream ois = new ObjectInputStream(oais);
        Object back = ois.readObject();
        return back;
    }

    /**
     * Serializes an object
     * @param o the object to serialize
     * @return the serialized bytes of the object
     * @throws IOException
     * @throws ClassNotFoundException
     * @throws InterruptedException
     */
    public static byte[] serialize(Object o) throws IOException,
            ClassNotFoundException, InterruptedException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(o);
        oos.flush();
        oos.close();
        byte[] rep = baos.toByteArray();
        return rep;
    }

}
