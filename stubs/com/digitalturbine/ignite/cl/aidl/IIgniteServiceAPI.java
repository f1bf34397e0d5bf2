// Stand-in for Digital Turbine Ignite's service interface (bound over AIDL on devices that carry
// the Ignite service); nothing here calls into it.
package com.digitalturbine.ignite.cl.aidl;

public interface IIgniteServiceAPI {
}
