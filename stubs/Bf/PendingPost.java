// Stand-in for an event-bus internal under the name the shrunk build gives it (EventBus keeps its own private):
// an event waiting to be delivered to a subscriber.
package Bf;

public class PendingPost {
    public final Object event;
    public final Object subscriber;

    public PendingPost(Object event, Object subscriber) { this.event = event; this.subscriber = subscriber; }
}
