package com.raldefen.intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * Wrappers that convert between objects and byte arrays using Java object serialization.
 */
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
        // The constructor reads the stream header, so an empty or truncated array throws
        // IOException here. This overload resolves any class the stream names.
        ObjectInputStream ois = new ObjectInputStream(oais);
        Object back = ois.readObject();
        return back;
    }

    /**
     * Deserializes an object whose stream holds only the given classes
     * @param rep the serialized object
     * @param allowed the classes that the stream may hold
     * @return an object of type Java Object
     * @throws IOException also when the stream names another class
     * @throws ClassNotFoundException
     * @throws InterruptedException
     */
    public static Object unserialize(byte[] rep, final Class<?>... allowed) throws IOException,
            ClassNotFoundException, InterruptedException {
        ByteArrayInputStream oais = new ByteArrayInputStream(rep);
        ObjectInputStream ois = new ObjectInputStream(oais) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
                    ClassNotFoundException {
                // Called for every class descriptor, superclasses included, before any instance is
                // made. Names must match exactly; for example, byte[] is "[B".
                for (Class<?> c : allowed) {
                    if (c.getName().equals(desc.getName())) {
                        return super.resolveClass(desc);
                    }
                }
                // InvalidClassException is an IOException, so callers that catch IOException also
                // handle a rejected class.
                throw new InvalidClassException(desc.getName(), "class not allowed");
            }
        };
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
        // toByteArray only sees what has reached baos, so buffered block data must be flushed
        // first.
        oos.flush();
        oos.close();
        byte[] rep = baos.toByteArray();
        return rep;
    }

}
