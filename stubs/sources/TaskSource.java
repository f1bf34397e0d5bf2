// Stand-in for a Firebase Installations internal as the shrunk build names it (not served here): gives the
// installation token and id as tasks.
package sources;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TaskSource {
    public String token;
    public String id;

    public Task<String> tokenTask() { return Tasks.forResult(token); }

    public Task<String> idTask() { return Tasks.forResult(id); }
}
