// Stand-in for the JSR-120 API (javax.wireless.messaging), which no registry serves:
// only the members this MIDlet calls.
package javax.wireless.messaging;

import java.util.Date;

public interface Message {

    String getAddress();

    Date getTimestamp();
}
