// Stand-in for an event-bus internal under the name the shrunk build gives it: the queue of pending posts, with
// the poster kind it serves.
package f8;

import Bf.PendingPost;
import java.util.ArrayDeque;

public class PostQueue {
    public final int kind;
    private final ArrayDeque<PendingPost> posts = new ArrayDeque<>();

    public PostQueue(int kind) { this.kind = kind; }

    public synchronized void enqueue(PendingPost post) { posts.add(post); }

    public synchronized PendingPost pollPending() { return posts.poll(); }
}
