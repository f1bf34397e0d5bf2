// Stand-in for a shrunk library class: hands a result on.
package Qd;

import be.ResultHolder;

public interface ResultDispatcher {
    void dispatch(ResultHolder holder);
}
