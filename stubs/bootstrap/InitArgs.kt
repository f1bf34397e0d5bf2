// Stand-in for the arguments an SDK initializer hands its startup task (SDK internal under a build-given name); the
// task reads none of them.
package bootstrap

class InitArgs
