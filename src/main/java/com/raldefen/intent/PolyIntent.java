package com.raldefen.intent;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.raldefen.he.HomoInteger;

import java.io.IOException;
import java.math.BigInteger;

/**
 * An Intent whose BigInteger extras are stored as Java-serialized byte arrays, so parceling stays
 * in the plain Intent format.
 */
public class PolyIntent extends Intent {

    private static final boolean DEBUG = false;
    
    /**
     * Simple constructor
     * @param baseIntent create polyintent from base intent
     */
	public PolyIntent(Intent baseIntent) {
		super(baseIntent);
	}
	
	    
    /**
     * Construct a PolyIntent from a Parcel that was previously written
     * with {@link #writeToParcel}, returning an instance that is equivalent
     * to the original object.
     *
     * @param in The Parcel containing the previously written Intent,
     * positioned at the location in the buffer where it was written.
     */
    protected PolyIntent(Parcel in) {
    	// The superclass no-argument constructor runs first, and the fields are then filled from
    	// the parcel. CREATOR calls this.
    	readFromParcel(in);
    }
    
    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Writes nothing beyond Intent's fields, so the parcel layout is exactly Intent's.
    	super.writeToParcel(dest, flags);
    }
    
    /**
     * Sets the contents of this intent as read from a parcel, delegating to
     * {@link android.content.Intent#readFromParcel}.
     * 
     * @param in
     *            The parcel representing an intent
     */
    @Override
    public void readFromParcel(Parcel in) {
    	super.readFromParcel(in);    			
    } 
	  
    
    /**
     * Support for extra with BigInteger. Note that the value of
     * {@code BigInteger} may actually represent the class HomoInteger.
     * 
     * @param name
     *            The name of the extra data, with package prefix.
     * @param value
     *            The BigInteger data value.
     * 
     * @return Returns the same Intent object, for chaining multiple calls into
     *         a single statement.
     */
    public Intent putExtra(String name, BigInteger value) {
    	byte[] homoByte = null;
    	try {        
	        homoByte = PolyIntentUtil.serialize(value);
    	} catch (IOException ex) {
    		Log.d("putExtra", "IOException thrown");
    	} catch (ClassNotFoundException ex) {
    		Log.d("putExtra", "ClassNotFoundException thrown");
    	} catch (InterruptedException ex) {
    		Log.d("putExtra", "InterruptedException thrown");
    	}
        // If serialization threw, homoByte is still null and a null byte array is stored under
        // name.
        return super.putExtra(name, homoByte);
    }
        
    /**
     * Support for fetching extra with BigInteger. Note that the value of
     * {@code BigInteger} may actually represent the class HomoInteger.
     * 
     * @param name
     *            The name of the extra data to retrieve, with package prefix.
     * 
     * @return Returns the stored BigInteger (possibly a HomoInteger), or null
     *         if the extra is missing or cannot be deserialized
     */
    public BigInteger getBigIntegerExtra(String name) {
        byte[] homoByte = super.getByteArrayExtra(name);
        if (homoByte == null) {
            return null;
        }
        Object value = null;
        try {
            // Only these class names may appear in the stream: Number for BigInteger's
            // serializable superclass and byte[] for its serialized magnitude. Any other name,
            // including an unlisted subclass, raises InvalidClassException, which is logged below.
            value = PolyIntentUtil.unserialize(homoByte, HomoInteger.class,
                    BigInteger.class, Number.class, byte[].class);           
            // HomoInteger is a BigInteger subtype, so both branches return the same object
            // unchanged.
            if (value instanceof HomoInteger) {
                return (HomoInteger)value;
            }
	        else if (value instanceof BigInteger) {
	        	return (BigInteger)value;
	        }
	        else {
	        	// A stored null, or a bare byte[], ends up here.
	        	return null;
	        }
    	} catch (IOException ex) {
    		Log.d("getBigIntegerExtra", "IOException thrown");
    	} catch (ClassNotFoundException ex) {
    		Log.d("getBigIntegerExtra", "ClassNotFoundException thrown");
    	} catch (InterruptedException ex) {
    		Log.d("getBigIntegerExtra", "InterruptedException thrown");
    	}
        return null;
    }
    
    /** Creator for the PolyIntent parcelable class */
    public static final Parcelable.Creator<PolyIntent> CREATOR = new Parcelable.Creator<PolyIntent>() {
        // Lets a Parcel rebuild a PolyIntent rather than a plain Intent.
        public PolyIntent createFromParcel(Parcel in) {
            return new PolyIntent(in);
        }

        public PolyIntent[] newArray(int size) {
            return new PolyIntent[size];
        }
    };
    
}
