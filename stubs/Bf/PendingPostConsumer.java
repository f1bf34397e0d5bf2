// Stand-in for an event-bus internal under the name the shrunk build gives it: delivers a pending post.
package Bf;

public interface PendingPostConsumer {
    void consume(PendingPost post);
}
