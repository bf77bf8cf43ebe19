/* Stand-in for the MSA mdid library's com.bun.miitmdid.interfaces.IdSupplier (not on Maven Central). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
