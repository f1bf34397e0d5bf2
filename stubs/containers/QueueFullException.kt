// Stand-in for the Criteo publisher SDK (not served): the queue has no room for another item.
package containers

class QueueFullException : RuntimeException("Queue is full")
