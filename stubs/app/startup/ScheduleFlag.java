// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); a condition a scheduled upload waits for.
package app.startup;

public enum ScheduleFlag {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
