// Stand-in for facebook-core's error report data under the shrunk build's name (the served class keeps its fields
// private): Parser(message) stamps the message with the time in seconds and names its report file after it;
// toString() is the report's JSON.
package parsing;

import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
    public final String message;
    public final Long timestamp;
    public final String name;

    public Parser(String message) {
        this.message = message;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.name = "error_log_" + timestamp + ".json";
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("error_message", message);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
