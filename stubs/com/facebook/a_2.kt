// Stand-in for the Facebook SDK's access-token cache under its shrunk name (the SDK is not a dependency).
package com.facebook

class a_2
