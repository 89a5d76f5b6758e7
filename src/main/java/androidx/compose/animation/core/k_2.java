/*
 * Groups small static helpers with three callback implementations. The helpers append a list or
 * map plus a suffix to a caller's builder and return its text, test an element against a
 * predicate, snapshot a map as read-only, or log an exception message. The callbacks map a cursor
 * to one long, hand JSON parsing to JsonParsers.parseObject, and create a component with the
 * factory of TransportRegistrar's second registered component.
 */
package androidx.compose.animation.core;

import android.database.Cursor;
import android.util.JsonReader;

import com.google.firebase.datatransport.TransportRegistrar;
import com.huawei.hms.support.log.HMSLog;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import eventstore.EventRecordStore;
import jsonparsing.JsonParsers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class k_2 implements EventRecordStore.ValueMapper, JsonParsers.ObjectParser, ComponentFactory {

    public static boolean a(androidx.compose.ui.Modifier.Element element, kotlin.jvm.functions.Function1 predicate) {
        // Unboxing the result throws NullPointerException if the predicate returns null.
        return (Boolean)predicate.invoke(element);
    }

    public static String d(StringBuilder builder, List list, String suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static String e(StringBuilder builder, Map map, char suffix) {
        builder.append(map);
        builder.append(suffix);
        return builder.toString();
    }

    public static Map g(HashMap map) {
        // Copying first keeps later changes to the argument out of the returned view, which
        // rejects writes.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static void h(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        HMSLog.e(tag, builder.toString());
    }

    // Reads the first column of the next row as a long, or null when there are no more rows.
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor)input;
        return !cursor.moveToNext() ? null : cursor.getLong(0);
    }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseObject(reader);
    }

    @Override
    public Object create(ComponentContainer container) {
        return new TransportRegistrar().getComponents().get(1).getFactory().create(container);
    }

}
