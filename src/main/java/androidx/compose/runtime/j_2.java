/*
 * Static helpers that each do one step of building strings, Parcel output, provider registrations
 * or ASN.1 structures, plus an OkHttp logger that hands each log message to RestClientFactory.b.
 * Several helpers use up what the caller has built so far and return a fresh empty container for
 * the next round.
 */
package androidx.compose.runtime;

import android.os.Parcel;


import java.util.Iterator;
import java.util.List;

import logging.LogWriter;

import okhttp3.logging.HttpLoggingInterceptor;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import zendesk.conversationkit.android.internal.rest.RestClientFactory;

public final class j_2 implements HttpLoggingInterceptor.Logger {
    public static String a(int capacity, String text, int value) {
        // Capacity only presizes the buffer; a(16, "id=", 7) gives "id=7".
        return (new StringBuilder(capacity)).append(text).append(value).toString();
    }

    public static String b(String first, String second, String third) {
        return (new StringBuilder(first)).append(second).append(third).toString();
    }

    // Registers the algorithm under the builder's prefix plus the OID, then starts a new key.
    public static StringBuilder c(StringBuilder builder, ASN1ObjectIdentifier identifier, ConfigurableProvider provider, String className, String nextPrefix) {
        builder.append(identifier);
        // The key is the builder's existing text followed by the OID's dotted form.
        provider.addAlgorithm(builder.toString(), className);
        return new StringBuilder().append(nextPrefix);
    }

    public static Iterator d(Parcel parcel, int value, List list) {
        parcel.writeInt(value);
        // Writes the value and then the list size; the caller must write exactly that many items
        // from the returned iterator so a reader can match them.
        parcel.writeInt(list.size());
        return list.iterator();
    }

    public static ASN1EncodableVector e(ASN1EncodableVector vector, ASN1EncodableVector target) {
        target.add(new DERSequence(vector));
        // The returned empty vector replaces the one just wrapped.
        return new ASN1EncodableVector();
    }

    public static void f(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        LogWriter.write(tag, builder.toString());
    }

    public static Object[] g(String name, float[] first, float[] second, androidx.compose.ui.graphics.FunctionDoubleOperator firstFunction, androidx.compose.ui.graphics.FunctionDoubleOperatorAlt secondFunction, float min, float max) {
        return new Object[]{name, first, second, firstFunction, secondFunction, min, max};
    }

    @Override
    public void log(String message) {
        RestClientFactory.b(message);
    }
}
