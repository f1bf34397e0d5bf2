/*
 * A member-less abstract base class. Concrete subclasses have to fulfil both the Component and the
 * RecordingsAdapter contracts.
 */
package media.base;

import core.Component;
import app.database.RecordingsAdapter;

public abstract class BaseSource implements Component, RecordingsAdapter{
}
