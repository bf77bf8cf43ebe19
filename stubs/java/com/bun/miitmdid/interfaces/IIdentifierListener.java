/* Stand-in for the MSA mdid library's com.bun.miitmdid.interfaces.IIdentifierListener (not on Maven Central). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
