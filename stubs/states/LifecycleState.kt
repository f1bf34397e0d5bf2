// Stand-in for an activity-state tracker's states (library under shrunk names, not served): the last lifecycle
// state seen for an activity.
package states

enum class LifecycleState { CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }
