// Stand-in for the JSR-120 API (javax.wireless.messaging), which no registry serves:
// only the members this MIDlet calls.
package javax.wireless.messaging;

public interface MessageListener {

    void notifyIncomingMessage(MessageConnection conn);
}
