// Stand-in for library configuration types under shrunk names (not served): held only.
package config

class ConfigHolder

class Source
