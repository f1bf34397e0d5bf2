// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a reference into a repo at a path.
package db

import core.Path
import core.Repo

class DatabaseRef(val repo: Repo, val path: Path)
