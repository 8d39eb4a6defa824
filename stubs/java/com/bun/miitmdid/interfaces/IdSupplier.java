// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid.interfaces.IdSupplier): the
// device's identifiers as the SDK hands them over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
