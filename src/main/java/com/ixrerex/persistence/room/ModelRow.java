/*
 * Holds one row of the objects table and converts a Serializable object to and from its encrypted
 * payload. serialize writes the object with Java serialization through an AES/CBC/PKCS5Padding
 * cipher stream built from the session key and vector. deserialize reverses that chain, so reading
 * data back needs the same key and vector. Any failure in either direction is logged and rethrown
 * as IOException.
 */
package com.ixrerex.persistence.room;

import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.IOUtils;
import com.ixrerex.core.mvp.model.Model;
import com.ixrerex.sdk.models.CredentialsModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public class ModelRow implements Model, Serializable {
    /**
     * An id of 0 marks a row not yet stored, and the DAO insert turns 0 into NULL so the database
     * assigns one.
     */
    public int id;

    /**
     * The payload holds ciphertext only after serialize succeeds, and a null value is stored as
     * SQL NULL.
     */
    public byte[] binaryData;

    public String key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(byte[] binaryData) {
        this.binaryData = binaryData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    // Encrypts the serialized object with the session key and stores the result in binaryData.
    public <T extends Serializable> void serialize(T object, CredentialsModel.SessionKey sessionKey) throws IOException{
        ObjectOutputStream oosEncrypted = null;
        try{
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sessionKey.getKey(),sessionKey.getVector());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(baos,cipher);
            oosEncrypted = new ObjectOutputStream(cipherOutputStream);
            oosEncrypted.writeObject(object);

            oosEncrypted.flush();
            // The stream is closed before toByteArray because closing the cipher stream writes the
            // final padded block; reading the buffer earlier would lose it. The later quiet close
            // in finally has nothing left to flush.
            oosEncrypted.close();

            binaryData = baos.toByteArray();
        }catch (Exception e){
            Log.w("ModelRow","error in serialize()",e);
            throw new IOException(e);
        }finally {
            if(oosEncrypted!=null) IOUtils.closeQuietly(oosEncrypted);
        }
    }

    // Decrypts binaryData with the session key and reads the stored object back.
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T deserialize(CredentialsModel.SessionKey sessionKey) throws IOException {
        ObjectInputStream oisDecrypted = null;
        try{
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sessionKey.getKey(), sessionKey.getVector());
            // A null payload makes this constructor throw, and the catch rethrows that as
            // IOException.
            ByteArrayInputStream bais = new ByteArrayInputStream(binaryData);
            CipherInputStream cipherInputStream = new CipherInputStream(bais,cipher);
            oisDecrypted = new ObjectInputStream(cipherInputStream);

            // Because of erasure the cast is not checked here, so a wrong T fails with
            // ClassCastException where the caller uses the result.
            return (T) oisDecrypted.readObject();
        }catch (Exception e){
            Log.w("ModelRow","error in deserialize()",e);
            throw new IOException(e);
        }finally {
            if(oisDecrypted!=null) IOUtils.closeQuietly(oisDecrypted);
        }
    }
}
