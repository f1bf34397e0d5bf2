// Stand-in for an in-app messaging triggering condition under the shrunk build's name (Firebase In-App Messaging is
// not a dependency of this build): the app event it names and the analytics event (target) it names.
package condition;

public class Trigger {
    private final String event;
    private final Target target;

    public Trigger(String event, String targetName) {
        this.event = event;
        this.target = new Target(targetName);
    }

    public Object getEvent() {
        return event;
    }

    public Target getTarget() {
        return target;
    }

    public static class Target {
        private final String name;

        public Target(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
