// Stand-in for Firebase Sessions' SessionEvent under its shrunk name: the event type and session id.
package uc

class M_2(val eventType: String, val sessionId: String)
