package com.bun.miitmdid.interfaces;

/** Stand-in for the device id service's id holder (see MdidSdkHelper). */
public interface IdSupplier {
    String getOAID();
}
