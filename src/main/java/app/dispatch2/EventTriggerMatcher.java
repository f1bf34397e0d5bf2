/*
 * Wraps a single string that is used three ways, depending on which interface the caller holds the
 * object as. As a Predicate, it tests whether a campaign event is triggered by that string, either
 * as the foreground marker or as a trigger's event or target name. As an n9_2, it forwards a fetch
 * result together with the string to cr.a. As an h_2, it parses the string and writes the result
 * to a file when enabled.
 */
package app.dispatch2;

import campaign.Event;

import com.facebook.internal.instrument.InstrumentUtility;
import com.google.protobuf.Internal;

import condition.Trigger;

import java.util.Iterator;
import java.util.function.Predicate;

import p.haeg.mediation.cr;
import p.haeg.mediation.k_2;
import p.haeg.mediation.n9_2;
import p.haeg.mediation.o9_2;

import parsing.Parser;

public final class EventTriggerMatcher implements n9_2, Predicate, com.facebook.internal.h_2 {
    public final String value;

    @Override // com.facebook.internal.h_2
    public final void d(boolean enabled) {
        String str = this.value;
        if (enabled) {
            try {
                Parser parser = new Parser(str);
                // A file is written only if the parsed result has both a message and a timestamp;
                // a disabled call, a parse failure or any exception while writing is silently
                // dropped.
                if ((parser.message != null && parser.timestamp != null ? 1 : 0) != 0) {
                    InstrumentUtility.writeFile(parser.name, parser.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override // p.haeg.w.n9_2
    public final void a(o9_2 fetchStatus, String str, Object obj) {
        cr.a(this.value, fetchStatus, str, (k_2) obj);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object model) {
        Event event = (Event) model;
        String str = this.value;
        // ON_FOREGROUND matches without looking at triggers, but only when the event reports
        // foreground; otherwise the string is still checked against the triggers below.
        if (str.equals("ON_FOREGROUND") && event.isForeground()) {
            return true;
        }
        Iterator<Trigger> it = ((Internal.ProtobufList<Trigger>) event.getTriggers()).iterator();
        while (it.hasNext()) {
            Trigger next = it.next();
            // A match on either the trigger's event text or its target's name is enough, and the
            // loop stops at the first match; an event with no triggers returns false.
            if (next.getEvent().toString().equals(str) || next.getTarget().getName().equals(str)) {
                com.facebook.appevents.h_2.y("The event " + str + " is contained in the list of triggers");
                return true;
            }
        }
        return false;
    }

    public EventTriggerMatcher(String str) {
        this.value = str;
    }
}
